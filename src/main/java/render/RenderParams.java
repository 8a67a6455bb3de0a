/*
 * Mutable holder of drawing settings that start visible, with unit scale and alpha and a repeat
 * count of one; the constructor ignores the manager passed in.
 */
package render;

public final class RenderParams {
    public final boolean[] visibility = new boolean[]{true, true, true, true};
    public float scale = 1.0f;
    public float alpha = 1.0f;

    public float[] vertices;
    public float[] texCoords;

    public int cellX;
    public int cellY;
    public int cellWidth;
    public int cellHeight;
    public int repeatCount = 1;

    public RenderParams(HazyRenderManager manager) {
    }
}
