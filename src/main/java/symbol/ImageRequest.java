package symbol;

import android.graphics.drawable.Drawable;

/**
 * What to draw with the symbol icon engine: the symbol's code, its size in pixels, colour (or a
 * palette tint), font weight and glyph options, and the drawable that stands in for the symbol
 * when the engine can't draw it (fallbackDrawable, else fallbackResId).
 */
public class ImageRequest {
    public int symbolCode;
    public int size;
    public int color;
    public boolean colorSet;
    /** Palette tint such as "palette/white#100%". */
    public String tint;
    public int weight;
    public int maxFontLevel;
    public boolean enabled;
    public boolean autoFit;
    public boolean compact;
    public boolean tintable;
    public boolean autoDarkMode;
    public Object symbolType;
    public Object colorType;
    public int fallbackResId;
    public Drawable fallbackDrawable;
    /** Fade-in of the loaded icon in ms (0: shown at once). */
    public int fadeDuration;
    /** The caller allows a cached drawable; this loader builds each drawable anew. */
    public boolean useCache;

    public void setColor(int color) {
        this.color = color;
        this.colorSet = true;
    }
}
