/*
 * Supplies the outline Android uses for a popup menu card's shadow, so the shadow follows the
 * card's shape. Each getOutline call reads the arrow gravity, arrow size, corner radius and
 * popupOrientation fresh from the layout, so changes show the next time the outline is rebuilt. In
 * mode 0 the outline is a path: a rounded card shrunk by arrowHeight on the arrow's side, joined
 * with a triangle whose tip is the layout's arrow top point. In any other mode it is only the
 * shrunk rounded card, with no arrow.
 */
package app.weather.handler;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.widget.feedbackmenu.VFeedbackMenuLayout;

public final class FeedbackMenuOutline extends ViewOutlineProvider {
    /**
     * 0 selects the path outline with the arrow; every other value selects the plain rounded
     * rectangle.
     */
    public final int mode;
    /**
     * Held by reference and read on every getOutline call, so later changes to its arrow settings
     * or radius appear in the next outline.
     */
    public final VFeedbackMenuLayout menuLayout;
    public FeedbackMenuOutline(VFeedbackMenuLayout menuLayout, int mode) {
        this.mode=mode;
        this.menuLayout = menuLayout;
    }
    /**
     * View size comes from the view, not the layout, so the outline follows the view's current
     * bounds. Each call builds new Path and RectF objects, and nothing is kept between calls.
     */
    @Override
    public final void getOutline(View view, Outline outline) {
        // Both branches trim an arrowHeight-deep strip from one side of the view, and pick the
        // same side for each gravity value and popupOrientation.
        switch (mode) {
            case 0:
                // The tip is in the view's own coordinates. Each case puts the arrow's base
                // arrowHeight back from the tip toward the card, spread arrowWidth/2 to either
                // side. For example, with tip (100, 200), arrowWidth 20 and arrowHeight 10, a
                // downward arrow gets a base from (90, 190) to (110, 190).
                PointF arrowTopPoint = menuLayout.getArrowTopPoint();
                Path path = new Path();
                Path arrow = new Path();
                int arrowGravity = menuLayout.arrowGravity;
                int arrowWidth = menuLayout.arrowWidth;
                int arrowHeight = menuLayout.arrowHeight;
                switch (arrowGravity) {
                    case 8388661:
                        // When popupOrientation is 1 the arrow sits on the left edge and points left; otherwise
                        // it hangs below the card and points down.
                        if (menuLayout.popupOrientation == 1) {
                            // The card starts at x = arrowHeight, leaving a strip on the left for
                            // the arrow. With a width of 300 and arrowHeight 10, the card spans x
                            // 10 to 300.
                            path.addRoundRect(new RectF(arrowHeight, 0.0f, view.getWidth(), view.getHeight()), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                            // The base is drawn at tip.x + arrowHeight. If the tip lies on the
                            // view's left edge, the base sits exactly on the card's left edge and
                            // the triangle fills the strip.
                            arrow.moveTo(arrowTopPoint.x + arrowHeight, arrowTopPoint.y - (arrowWidth / 2.0f));
                            arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                            arrow.lineTo(arrowTopPoint.x + arrowHeight, arrowTopPoint.y + (arrowWidth / 2.0f));
                            break;
                        } else {
                            // The bottom arrowHeight strip is left free. The base sits at tip.y -
                            // arrowHeight, so a tip on the view's bottom edge puts the base on the
                            // card's bottom edge.
                            path.addRoundRect(new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight() - arrowHeight), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                            arrow.moveTo(arrowTopPoint.x - (arrowWidth / 2.0f), arrowTopPoint.y - arrowHeight);
                            arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                            arrow.lineTo(arrowTopPoint.x + (arrowWidth / 2.0f), arrowTopPoint.y - arrowHeight);
                            // Both branches break, so this case never falls through, even though
                            // comments sit between the cases.
                            break;
                        }
                    // When popupOrientation is 1 the arrow sits on the right edge and points right; otherwise it
                    // sits above the card and points up.
                    case 8388691:
                        if (menuLayout.popupOrientation == 1) {
                            // The strip is trimmed off the right edge, and the base lies at tip.x
                            // - arrowHeight, on the card's side of the tip.
                            path.addRoundRect(new RectF(0.0f, 0.0f, view.getWidth() - arrowHeight, view.getHeight()), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                            arrow.moveTo(arrowTopPoint.x - arrowHeight, arrowTopPoint.y - (arrowWidth / 2.0f));
                            arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                            arrow.lineTo(arrowTopPoint.x - arrowHeight, arrowTopPoint.y + (arrowWidth / 2.0f));
                            break;
                        } else {
                            // The top arrowHeight strip is left free. The base sits at tip.y +
                            // arrowHeight, below a tip placed on the view's top edge.
                            path.addRoundRect(new RectF(0.0f, arrowHeight, view.getWidth(), view.getHeight()), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                            arrow.moveTo(arrowTopPoint.x - (arrowWidth / 2.0f), arrowTopPoint.y + arrowHeight);
                            arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                            arrow.lineTo(arrowTopPoint.x + (arrowWidth / 2.0f), arrowTopPoint.y + arrowHeight);
                            break;
                        }
                    // The popupOrientation-is-1 branch matches the first case's left arrow, and the other branch
                    // matches the previous case's upward arrow.
                    case 8388693:
                        if (menuLayout.popupOrientation == 1) {
                            path.addRoundRect(new RectF(arrowHeight, 0.0f, view.getWidth(), view.getHeight()), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                            arrow.moveTo(arrowTopPoint.x + arrowHeight, arrowTopPoint.y - (arrowWidth / 2.0f));
                            arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                            arrow.lineTo(arrowTopPoint.x + arrowHeight, arrowTopPoint.y + (arrowWidth / 2.0f));
                            break;
                        } else {
                            path.addRoundRect(new RectF(0.0f, arrowHeight, view.getWidth(), view.getHeight()), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                            arrow.moveTo(arrowTopPoint.x - (arrowWidth / 2.0f), arrowTopPoint.y + arrowHeight);
                            arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                            arrow.lineTo(arrowTopPoint.x + (arrowWidth / 2.0f), arrowTopPoint.y + arrowHeight);
                            break;
                        }
                    // The popupOrientation-is-1 branch matches the right arrow above, and the other branch
                    // matches the first case's downward arrow.
                    case 8388659:
                        if (menuLayout.popupOrientation == 1) {
                            path.addRoundRect(new RectF(0.0f, 0.0f, view.getWidth() - arrowHeight, view.getHeight()), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                            arrow.moveTo(arrowTopPoint.x - arrowHeight, arrowTopPoint.y - (arrowWidth / 2.0f));
                            arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                            arrow.lineTo(arrowTopPoint.x - arrowHeight, arrowTopPoint.y + (arrowWidth / 2.0f));
                            break;
                        } else {
                            path.addRoundRect(new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight() - arrowHeight), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                            arrow.moveTo(arrowTopPoint.x - (arrowWidth / 2.0f), arrowTopPoint.y - arrowHeight);
                            arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                            arrow.lineTo(arrowTopPoint.x + (arrowWidth / 2.0f), arrowTopPoint.y - arrowHeight);
                            break;
                        }
                    // popupOrientation is not checked here: the arrow is always on the right and points right.
                    case 8388611:
                        // This is the same right-hand trim and rightward triangle as the
                        // popupOrientation-is-1 branch of the case above.
                        path.addRoundRect(new RectF(0.0f, 0.0f, view.getWidth() - arrowHeight, view.getHeight()), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                        arrow.moveTo(arrowTopPoint.x - arrowHeight, arrowTopPoint.y - (arrowWidth / 2.0f));
                        arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                        arrow.lineTo(arrowTopPoint.x - arrowHeight, arrowTopPoint.y + (arrowWidth / 2.0f));
                        break;
                    // popupOrientation is not checked here: the arrow is always on the left and points left.
                    case 8388613:
                        // This is the same left-hand trim and leftward triangle as the
                        // popupOrientation-is-1 branch of the first case.
                        path.addRoundRect(new RectF(arrowHeight, 0.0f, view.getWidth(), view.getHeight()), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                        arrow.moveTo(arrowTopPoint.x + arrowHeight, arrowTopPoint.y - (arrowWidth / 2.0f));
                        arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                        arrow.lineTo(arrowTopPoint.x + arrowHeight, arrowTopPoint.y + (arrowWidth / 2.0f));
                        break;
                    // This case trims the bottom and points the arrow down, matching the non-1
                    // branch of the first case.
                    case 48:
                        path.addRoundRect(new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight() - arrowHeight), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                        arrow.moveTo(arrowTopPoint.x - (arrowWidth / 2.0f), arrowTopPoint.y - arrowHeight);
                        arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                        arrow.lineTo(arrowTopPoint.x + (arrowWidth / 2.0f), arrowTopPoint.y - arrowHeight);
                        break;
                    // Every gravity not listed, unknown values included, trims the top and points
                    // the arrow up.
                    default:
                        path.addRoundRect(new RectF(0.0f, arrowHeight, view.getWidth(), view.getHeight()), menuLayout.filletRadius, menuLayout.filletRadius, Path.Direction.CW);
                        arrow.moveTo(arrowTopPoint.x - (arrowWidth / 2.0f), arrowTopPoint.y + arrowHeight);
                        arrow.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                        arrow.lineTo(arrowTopPoint.x + (arrowWidth / 2.0f), arrowTopPoint.y + arrowHeight);
                        break;
                }
                // Closing joins the last base point back to the first, so the triangle becomes a
                // filled area for the union.
                arrow.close();
                // The union merges the triangle into the card as one path. With the union, the
                // shadow covers the arrow as well as the card.
                path.op(arrow, Path.Op.UNION);
                outline.setPath(path);
                return;
            // Any mode other than 0 gives a shadow only for the card. The arrow strip still stays
            // outside the outline, so the card sits in the same place as in mode 0.
            default:
                int arrowGravity2 = menuLayout.arrowGravity;
                int arrowHeight2 = menuLayout.arrowHeight;
                RectF rectF;
                // Keeps the same trimmed side per gravity and popupOrientation as the mode 0 switch. If the two
                // diverge, the card shifts when the mode changes.
                switch (arrowGravity2) {
                    case 8388611:
                        // The right strip is trimmed for this gravity whatever popupOrientation
                        // is, as in mode 0.
                        rectF = new RectF(0.0f, 0.0f, view.getWidth() - arrowHeight2, view.getHeight());
                        break;
                    case 8388613:
                        rectF = new RectF(arrowHeight2, 0.0f, view.getWidth(), view.getHeight());
                        break;
                    case 8388659:
                        if (menuLayout.popupOrientation == 1) {
                            rectF = new RectF(0.0f, 0.0f, view.getWidth() - arrowHeight2, view.getHeight());
                            break;
                        } else {
                            // A popupOrientation other than 1 trims the bottom here, the same as
                            // the mode 0 case's non-1 branch.
                            rectF = new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight() - arrowHeight2);
                            break;
                        }
                    case 8388661:
                        if (menuLayout.popupOrientation == 1) {
                            rectF = new RectF(arrowHeight2, 0.0f, view.getWidth(), view.getHeight());
                            break;
                        } else {
                            rectF = new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight() - arrowHeight2);
                            break;
                        }
                    case 8388691:
                        if (menuLayout.popupOrientation == 1) {
                            rectF = new RectF(0.0f, 0.0f, view.getWidth() - arrowHeight2, view.getHeight());
                            break;
                        } else {
                            rectF = new RectF(0.0f, arrowHeight2, view.getWidth(), view.getHeight());
                            break;
                        }
                    case 8388693:
                        if (menuLayout.popupOrientation == 1) {
                            rectF = new RectF(arrowHeight2, 0.0f, view.getWidth(), view.getHeight());
                            break;
                        } else {
                            rectF = new RectF(0.0f, arrowHeight2, view.getWidth(), view.getHeight());
                            break;
                        }
                    case 48:
                        // This trims the bottom, matching mode 0's case 48.
                        rectF = new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight() - arrowHeight2);
                        break;
                    default:
                        // Unknown gravities trim the top, matching mode 0's default.
                        rectF = new RectF(0.0f, arrowHeight2, view.getWidth(), view.getHeight());
                        break;
                }
                // Every edge comes from an int view size and an int arrowHeight, so the float
                // values are whole numbers and the int casts drop nothing. For example, a height
                // of 200 and arrowHeight 10 give bottom 190.0, which casts to 190.
                Rect rect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                // The corner radius is the same filletRadius used for the path in mode 0, so both
                // modes give the card the same rounding.
                outline.setRoundRect(rect, menuLayout.filletRadius);
                return;
        }
    }
}
