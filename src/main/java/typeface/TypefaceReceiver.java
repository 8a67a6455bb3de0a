package typeface;

import android.graphics.Typeface;

/**
 * Takes the typeface a font request delivers.
 */
public interface TypefaceReceiver {
    void updateTypeface(Typeface typeface);
}
