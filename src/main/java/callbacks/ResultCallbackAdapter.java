package callbacks;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import app.text.TextAppearance;
import app.text.TypefaceResultCallback;

/**
 * The font fetch callback of app.text.TextAppearance (kind 1): the fetched font is kept in the
 * appearance's text style and marked loaded, then handed on; a failure also marks it loaded, so it
 * is not fetched again.
 */
public final class ResultCallbackAdapter extends ResourcesCompat.FontCallback {
    public final TextAppearance appearance;
    public final int kind;
    public final TypefaceResultCallback callback;

    public ResultCallbackAdapter(TextAppearance appearance, int kind, TypefaceResultCallback callback) {
        this.appearance = appearance;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        this.appearance.typeface = Typeface.create(typeface, this.appearance.textStyle);
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrieved(this.appearance.typeface, false);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }
}
