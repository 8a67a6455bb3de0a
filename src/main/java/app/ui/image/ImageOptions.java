/*
 * Holds image-loading options copied from an ImageOptionsBuilder; only centerCrop and fitWidth
 * stay mutable after construction.
 */
package app.ui.image;

import android.widget.ImageView;

public final class ImageOptions {
    public boolean centerCrop;
    public boolean fitWidth;
    public final int placeholderId;
    public final int errorId;
    public final boolean hasBorder;
    public final ImageView.ScaleType scaleType;
    public final int fallbackRadius;
    public final int corner;

    public ImageOptions(ImageOptionsBuilder builder) {
        // These two defaults are overwritten by the builder's values below, so they never survive
        // construction.
        centerCrop = true;
        fitWidth = true;
        placeholderId = builder.placeholderId;
        errorId = builder.errorId;
        centerCrop = builder.centerCrop;
        fitWidth = builder.fitWidth;
        hasBorder = builder.hasBorder;
        scaleType = builder.scaleType;
        fallbackRadius = builder.fallbackRadius;
        corner = builder.corner;
    }
}
