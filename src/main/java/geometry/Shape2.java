package geometry;

/**
 * Base for shapes; subclasses fill type, bounds and paint helper.
 */
public abstract class Shape2 {
    public int type;
    public sicon.BitmapHelper paint;
    public float top;
    public float bottom;
    public float width;
    public float left;
    public float height;
}
