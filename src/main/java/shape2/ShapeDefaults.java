package shape2;

public abstract class ShapeDefaults {
    public static final DefaultEdgeTreatment DEFAULT_EDGE;

    static {
        // This is one shared instance, created when the class is first initialized.
        DEFAULT_EDGE = new DefaultEdgeTreatment();
    }
}
