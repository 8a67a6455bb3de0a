/*
 * Holds a draw position and a count, plus one GenericPool shared by every instance.
 */
package app.webp;

import com.vivo.symeno.utils.pool.GenericPool;

public final class WebpDrawState {
    public static final GenericPool defaults = new GenericPool();
    public float positionX;
    public float positionY;
    public int count;
}
