package subscriber;

import android.app.Activity;
import android.content.Intent;

import com.vivo.weather.utils.LightWebCallback;

/**
 * When the light web page can't open, the notification's own target is started instead.
 */
public final class IntentSubscriber implements LightWebCallback {
    public final Activity activity;
    public final int from;
    public final Intent intent;

    public IntentSubscriber(Activity activity, int from, Intent intent) {
        this.activity = activity;
        this.from = from;
        this.intent = intent;
    }

    @Override
    public final void onLoadFailed() {
        intent.putExtra("is_from_notify", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
