package app.webp;

import com.bumptech.glide.integration.webp.b_2;

/**
 * Holds a position and a count. defaults is a single instance shared by every state.
 */
public final class WebpDrawState {
    public static final b_2 defaults = new b_2();
    public float positionX;
    public float positionY;
    public int count;
}
