package androidx.activity;

import android.content.Context;

import contextaware.ContextAvailableListener;

/**
 * Passes the context-available callback to ComponentActivity.t and ignores the context argument.
 */
public final class c_2 implements ContextAvailableListener {
    public final ComponentActivity a;

    public c_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ComponentActivity.t(this.a);
    }
}
