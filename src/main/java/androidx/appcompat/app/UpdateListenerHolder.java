package androidx.appcompat.app;

import android.content.Context;

import animation2.OnUpdateListener;
import app.lighting.KeyboardLightPaint;

/**
 * Holder whose target is read back by its users, and update listener; kind chooses the role.
 * Kinds: 0 download-server context (one-argument constructor), 7 frame scheduler, 11 news lock
 * callback, 18 spring animation frame callback, 19 KeyboardLightPaint (scale follows the update
 * fraction), 21 EarthquakeHistoryFragment (history list click host), 22 hover view listener; the
 * floating action button reads its shadow delegate's view through target.
 */
public final class UpdateListenerHolder implements OnUpdateListener {
    public final int kind;
    public final Object target;

    public UpdateListenerHolder(Context context) {
        this.kind = 0;
        this.target = context.getApplicationContext();
    }

    public UpdateListenerHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // animation2.OnUpdateListener
    public final void onUpdate(float fraction) {
        if (this.kind == 19) {
            ((KeyboardLightPaint) this.target).setShaderScale(fraction);
        }
    }
}
