package lighteffect;

import android.graphics.Canvas;

/**
 * Clip callback of a light: before the light draws, the owner clips the canvas to its shape
 * (a light's setClipCallback takes it; KNBaseManager kind 7 clips to a BorderHighLightEffect).
 */
public interface ActionListener {
    void clipToShape(Canvas canvas);
}
