/*
 * Relays font results from TextAppearance.fetchFontAsync to the caller's callback. On success it
 * first applies the typeface to the stored paint, so the paint is up to date when the caller hears
 * of it. A failure is forwarded unchanged and leaves the fallback already on the paint.
 */
package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

import textdrawable.FontLoadCallback;

public final class TypefaceResultCallback extends TextAppearanceFontCallback {
    public final TextAppearanceFontCallback callback;
    public final TextAppearance appearance;
    public final TextPaint paint;

    public TypefaceResultCallback(TextAppearance appearance, TextPaint paint,FontLoadCallback callback) {
        this.appearance = appearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean isFallback) {
        this.appearance.updatePaint(this.paint, typeface);
        this.callback.onFontRetrieved(typeface, isFallback);
    }
}
