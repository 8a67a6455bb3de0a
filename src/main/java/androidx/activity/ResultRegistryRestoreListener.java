package androidx.activity;

import android.content.Context;

import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Restores the activity result registry's saved state once the context is available (as
 * ComponentActivity does); the context argument is ignored.
 */
public final class ResultRegistryRestoreListener implements OnContextAvailableListener {
    public final ComponentActivity a;

    public ResultRegistryRestoreListener(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Bundle saved = this.a.getSavedStateRegistry().consumeRestoredStateForKey("android:support:activity-result");
        if (saved != null) {
            this.a.getActivityResultRegistry().onRestoreInstanceState(saved);
        }
    }
}
