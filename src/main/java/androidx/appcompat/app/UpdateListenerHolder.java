package androidx.appcompat.app;

import android.content.Context;

import animation2.OnUpdateListener;
import app.lighting.KeyboardLightPaint;

/**
 * Holder whose s is read back by its users, and update listener; r chooses the role.
 * Kinds: 0 download-server context (one-argument constructor), 7 frame scheduler, 11 news lock
 * callback, 18 spring animation frame callback, 19 KeyboardLightPaint (scale follows the update
 * fraction), 21 EarthquakeHistoryFragment (history list click host), 22 hover view listener; the
 * floating action button reads its shadow delegate's view through s.
 */
public final class UpdateListenerHolder implements OnUpdateListener {
    public final int r;
    public final Object s;

    public UpdateListenerHolder(Context context) {
        this.r = 0;
        this.s = context.getApplicationContext();
    }

    public UpdateListenerHolder(Object obj, int i) {
        this.r = i;
        this.s = obj;
    }

    @Override // animation2.OnUpdateListener
    public final void onUpdate(float fraction) {
        if (this.r == 19) {
            ((KeyboardLightPaint) this.s).setShaderScale(fraction);
        }
    }
}
