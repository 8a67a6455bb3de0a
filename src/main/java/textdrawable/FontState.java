/*
 * Holds the paint, size, appearance and dirty flag for drawing text, with a weak link to the
 * owning target so this state does not keep it alive.
 */
package textdrawable;

import android.graphics.Paint;
import android.text.TextPaint;

import app.text.TextAppearance;

import java.lang.ref.WeakReference;

public final class FontState {
    public final TextPaint textPaint;
    public Paint paint;
    public WeakReference target;
    public final FontLoadCallback loadCallback;
    public boolean dirty;
    public float textSize;
    public TextAppearance fontInfo;

    public FontState(StatefulTarget statefulTarget) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        loadCallback = new FontLoadCallback(this);
        // Starts dirty, the same flag FontLoadCallback sets when a font arrives or fails.
        dirty = true;
        target = new WeakReference<>(null);
        this.target = new WeakReference<>(statefulTarget);
    }
}
