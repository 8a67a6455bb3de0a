package app.ui.image;

import android.widget.ImageView;

import com.quadedor.news.bundle.R;

/**
 * Defaults: fallbackRadius is -1, and both the placeholder and error drawable use the
 * same cover image.
 */
public final class ImageOptionsBuilder {
    public boolean hasBorder;
    public int corner;
    public boolean centerCrop = true;
    public boolean fitWidth = true;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public int fallbackRadius;
    public int placeholderId;

    public int errorId;

    public ImageOptionsBuilder() {
        fallbackRadius = -1;
        errorId = R.drawable.kn_base_no_img_cover;
        placeholderId = R.drawable.kn_base_no_img_cover;
    }

    public final ImageOptions build() {
        return new ImageOptions(this);
    }
}
