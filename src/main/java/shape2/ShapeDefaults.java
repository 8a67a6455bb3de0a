/*
 * Creates one shared plain EdgeTreatment once, when the class loads.
 */
package shape2;

import com.google.android.material.shape.EdgeTreatment;

public abstract class ShapeDefaults {
    public static final EdgeTreatment DEFAULT_EDGE;

    static {
        DEFAULT_EDGE = new EdgeTreatment();
    }
}
