package geometry;

/**
 * Base for particle modifiers; subclasses fill type and the value range (left..right, width) with
 * its colour scale (top, height).
 */
public abstract class Shape2 {
    public int type;
    public float top;
    public float bottom;
    public float width;
    public float left;
    public float right;
    public float height;
}
