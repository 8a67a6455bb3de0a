/*
 * Reacts to asynchronous font loading for a FontState. A real font or a failure marks the state
 * dirty and asks its target drawable, if still alive, to redraw; fallback fonts are ignored.
 */
package textdrawable;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontLoadCallback extends TextAppearanceFontCallback {
    public final FontState state;

    public FontLoadCallback(FontState fontState) {
        state = fontState;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean isFallback) {
        if (isFallback)
            return;

        FontState fontState = state;
        fontState.dirty = true;
        // The target must be a Drawable; one already collected is skipped.
        Object target = fontState.target.get();
        if (null != target) {
            ((Drawable) target).invalidateSelf();
        }

    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        FontState fontState = state;
        fontState.dirty = true;
        Object target = fontState.target.get();
        if (null != target) {
            ((Drawable) target).invalidateSelf();
        }
    }
}
