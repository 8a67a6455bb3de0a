package app.shape;

/**
 * Two roles (R8 merged them): the shape builder that shape2.ShapeAppearanceModel.toBuilder() fills
 * (corner treatments, corner sizes and edges, shared by reference), and the view holder of a
 * feedback menu row (FeedbackMenuAdapter), whose views the adapter casts back from Object.
 */
public final class ShapeBuilder {
    public final int kind;

    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    public Object topLeftTreatment;
    public Object topRightTreatment;
    public Object bottomRightTreatment;
    public Object bottomLeftTreatment;
    public Object topEdge;
    public Object rightEdge;
    public Object bottomEdge;
    public Object leftEdge;

    public Object owner;
    public Object itemView;
    public Object titleView;
    public Object dividerView;
    public Object leftIconView;
    public Object rightIconView;
    public Object rightSelectedIconView;
    public Object itemContentView;
    public Object itemContentWithDotView;
    public Object itemRootLayout;
    public Object dotView;
    public Object secondItemLayout;

    public ShapeBuilder() {
        this(0);
    }

    public ShapeBuilder(int kind) {
        this.kind = kind;
    }
}
