// Stand-in for the UI kit's com.torviria.widget.tipspopupwindow.VTipsContainer: the bubble of a tips
// popup, a round rectangle with an arrow pointing at its anchor (addArrowPath adds the arrow's outline).
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;

import app.lorvovio.LorvoVioWindow;

public class VTipsContainer extends FrameLayout {
    /** The popup that shows this bubble (its arrow's gravity, height and tip), and the bubble's corner radius (px). */
    public LorvoVioWindow tipsBackground;
    public int cornerRadius;
    // The kit's fields (R8 names) its theme colour callback app.lorvovio.TipsContainerColorAdapter reads and writes.
    /** The context the bubble's colours resolve with (r). */
    public final Context r;
    /** The bubble's background (s). */
    public final Bubble s = new Bubble();
    /** The bubble's title and icon (u); null while the popup shows other content. */
    public TipsContent u;
    /** Tips kind (x): 0 help tips (light bubble), 1 tool tips (dark bubble). */
    public int x;
    /** Colour mode (y): 0 follows the system colour. */
    public int y;
    /** Bubble colour (z) and title colour (A) the app set; 0 for none (the theme's then). */
    public int z, A;
    /** Icon the app set (B), shown instead of the close icon; null for none. */
    public Drawable B;
    private boolean followSystemRadius = true;
    private boolean followSystemColor = true;

    public VTipsContainer(Context context) {
        super(context);
        r = context;
    }

    public VTipsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        r = context;
    }

    public VTipsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        r = context;
    }

    /** The bubble's fill (the container's background) and its edge colour (kept with the fill). */
    public final class Bubble {
        public int strokeColor;

        public void setBackgroundColor(int color) {
            VTipsContainer.this.setBackgroundColor(color);
        }

        public void setStrokeColor(int color) {
            strokeColor = color;
            invalidate();
        }
    }

    /** The title and icon views of the bubble's content. */
    public static final class TipsContent {
        public TextView titleView;
        public ImageView iconView;
    }

    /** Draws the bubble again with its colours (b). */
    public static void b(VTipsContainer container) {
        container.invalidate();
    }

    /** The popup window's own background follows the bubble colour (c): the window here has none. */
    public static boolean c() {
        return false;
    }

    /** The bubble's corners follow the system's corner level (its own radius otherwise). */
    public void setFollowSystemRadius(boolean follow) {
        followSystemRadius = follow;
        invalidate();
    }

    public boolean isFollowSystemRadius() {
        return followSystemRadius;
    }

    /** The bubble's colour follows the system colour (the colour set by the popup otherwise). */
    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
        invalidate();
    }

    public boolean isFollowSystemColor() {
        return followSystemColor;
    }

    /** Adds to path a triangle whose tip is at arrowTop, its base on the bubble's edge (pointing up or down, by the tip's side of view). */
    public static void addArrowPath(VTipsContainer container, Path path, PointF arrowTop, View view) {
        float half = VPixelUtils.dp2Px(container.getContext(), 8f);
        float height = VPixelUtils.dp2Px(container.getContext(), 6f);
        boolean pointsUp = arrowTop.y <= view.getHeight() / 2f;
        float baseY = pointsUp ? arrowTop.y + height : arrowTop.y - height;
        path.moveTo(arrowTop.x - half, baseY);
        path.lineTo(arrowTop.x, arrowTop.y);
        path.lineTo(arrowTop.x + half, baseY);
        path.close();
    }
}
