// Stand-in for the UI kit's com.torviria.widget.tipspopupwindow.VTipsContainer: the bubble of a tips
// popup, a round rectangle with an arrow pointing at its anchor (addArrowPath adds the arrow's outline).
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torviria.core.utils.VPixelUtils;

import app.lorvovio.LorvoVioWindow;

public class VTipsContainer extends FrameLayout {
    /** The popup that shows this bubble (its arrow's gravity, height and tip), and the bubble's corner radius (px). */
    public LorvoVioWindow tipsBackground;
    public int cornerRadius;
    private boolean followSystemRadius = true;
    private boolean followSystemColor = true;

    public VTipsContainer(Context context) {
        super(context);
    }

    public VTipsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VTipsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
