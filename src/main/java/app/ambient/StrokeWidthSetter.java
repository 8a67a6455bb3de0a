/*
 * Consumer that doubles its width before storing it as the effect's edgeWidth, so 1.5 becomes 3.0,
 * and applies the same value to edgePaint only when that paint exists.
 */
package app.ambient;

import android.graphics.Paint;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class StrokeWidthSetter implements Consumer {
    public final float width;

    public StrokeWidthSetter(float width) {
        this.width = width;
    }

    @Override
    public void accept(Object o) {
        BorderHighLightEffect e = (BorderHighLightEffect) o;
        float w = width * 2.0f;
        e.edgeWidth = w;
        if (e.edgePaint != null) {
            e.edgePaint.setStrokeWidth(w);
        }
    }
}
