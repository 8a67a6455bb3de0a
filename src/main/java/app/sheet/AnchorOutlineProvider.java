/*
 * Supplies view outlines in one of two modes picked by type. Type 0 treats owner as a
 * VBottomSheetBehavior and clips to a rounded rectangle whose height comes from the behavior's
 * fields rather than the view's. Any other type treats owner as a LorvoVioWindow and builds a
 * bubble shape. That shape is a rounded body shrunk by the arrow height on one side, unioned with
 * an arrow path anchored on that side. The bubble is applied only on Android R and later; on
 * earlier releases this method sets nothing on the outline.
 */
package app.sheet;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.lorvovio.LorvoVioWindow;

import com.torviria.widget.sheet.VBottomSheetBehavior;

public final class AnchorOutlineProvider extends ViewOutlineProvider {
    /**
     * Selects the branch in getOutline: 0 means bottom-sheet mode and every other value means
     * arrow-window mode. owner must match the mode, or the cast throws ClassCastException.
     */
    public final int type;

    public final Object owner;
    /**
     * In mode 0 this value is subtracted from the outline height rather than used as a corner; in
     * arrow mode it is the corner radius of the body rectangle.
     */
    public final int radius;

    public AnchorOutlineProvider(int radius, int type, Object owner) {
        this.type = type;
        this.owner = owner;
        this.radius = radius;
    }

    @Override // android.view.ViewOutlineProvider
    public void getOutline(View view, Outline outline) {
        switch (this.type) {
            case 0:
                int width = view.getWidth();
                VBottomSheetBehavior vBottomSheetBehavior = (VBottomSheetBehavior) this.owner;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    vBottomSheetBehavior.getClass();
                }
                int i = ((VBottomSheetBehavior) this.owner).E;
                int i2 = this.radius;
                VBottomSheetBehavior vBottomSheetBehavior2 = (VBottomSheetBehavior) this.owner;
                // Height is E minus radius minus V, with U as the corner radius. Example: E 800,
                // radius 20 and V 30 give an outline 750 tall.
                outline.setRoundRect(0, 0, width, (i - i2) - vBottomSheetBehavior2.V, vBottomSheetBehavior2.U);
                return;
            default:
                LorvoVioWindow lorvoVioWindow = (LorvoVioWindow) this.owner;
                lorvoVioWindow.getClass();
                // The anchor starts at (0,0); an arrowGravity outside the eight handled values
                // leaves it there and also leaves both paths empty.
                PointF pointF = new PointF(0.0f, 0.0f);
                int width2 = view.getWidth();
                int height = view.getHeight();
                int i3 = lorvoVioWindow.arrowGravity;
                // Each handled value puts the anchor on one edge: 3 and 5 at the vertical middle
                // of the left or right edge, 48 and 80 at the top or bottom centre, 51 and 83
                // arrowEdgeOffset from the left, and 53 and 85 arrowEdgeOffset from the right.
                if (i3 != 3) {
                    if (i3 != 5) {
                        if (i3 != 48) {
                            if (i3 != 51) {
                                if (i3 != 53) {
                                    if (i3 != 80) {
                                        if (i3 != 83) {
                                            if (i3 == 85) {
                                                pointF.x = width2 - LorvoVioWindow.arrowEdgeOffset;
                                                pointF.y = height;
                                            }
                                        } else {
                                            pointF.x = LorvoVioWindow.arrowEdgeOffset;
                                            pointF.y = height;
                                        }
                                    } else {
                                        pointF.x = width2 / 2.0f;
                                        pointF.y = height;
                                    }
                                } else {
                                    pointF.x = width2 - LorvoVioWindow.arrowEdgeOffset;
                                    pointF.y = 0.0f;
                                }
                            } else {
                                pointF.x = LorvoVioWindow.arrowEdgeOffset;
                                pointF.y = 0.0f;
                            }
                        } else {
                            pointF.x = width2 / 2.0f;
                            pointF.y = 0.0f;
                        }
                    } else {
                        pointF.x = width2;
                        pointF.y = height / 2.0f;
                    }
                } else {
                    pointF.x = 0.0f;
                    pointF.y = height / 2.0f;
                }
                // arrowOffset then slides the anchor along its edge, down for 3 and 5 and right
                // for the top and bottom values. Example: width 200, height 100, value 85,
                // arrowEdgeOffset 24 and arrowOffset 10 give (186, 100).
                int i4 = lorvoVioWindow.arrowGravity;
                if (i4 == 3 || i4 == 5) {
                    pointF.y += lorvoVioWindow.arrowOffset;
                } else if (i4 == 48 || i4 == 51 || i4 == 53 || i4 == 80 || i4 == 83 || i4 == 85) {
                    pointF.x += lorvoVioWindow.arrowOffset;
                }
                Path path = new Path();
                Path path2 = new Path();
                int i5 = lorvoVioWindow.arrowGravity;
                // The body rectangle is shortened by getArrowHeight on the same side as the
                // anchor, leaving room for the arrow that buildArrowPath draws into path2.
                if (i5 != 3) {
                    if (i5 != 5) {
                        if (i5 != 48 && i5 != 51 && i5 != 53) {
                            if (i5 == 80 || i5 == 83 || i5 == 85) {
                                RectF rectF = new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight() - lorvoVioWindow.getArrowHeight());
                                float cornerRadius = this.radius;
                                path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
                                LorvoVioWindow.buildArrowPath(lorvoVioWindow, path2, pointF, view);
                            }
                        } else {
                            RectF rectF2 = new RectF(0.0f, lorvoVioWindow.getArrowHeight(), view.getWidth(), view.getHeight());
                            float cornerRadius = this.radius;
                            path.addRoundRect(rectF2, cornerRadius, cornerRadius, Path.Direction.CW);
                            LorvoVioWindow.buildArrowPath(lorvoVioWindow, path2, pointF, view);
                        }
                    } else {
                        RectF rectF3 = new RectF(0.0f, 0.0f, view.getWidth() - lorvoVioWindow.getArrowHeight(), view.getHeight());
                        float cornerRadius = this.radius;
                        path.addRoundRect(rectF3, cornerRadius, cornerRadius, Path.Direction.CW);
                        LorvoVioWindow.buildArrowPath(lorvoVioWindow, path2, pointF, view);
                    }
                } else {
                    RectF rectF4 = new RectF(lorvoVioWindow.getArrowHeight(), 0.0f, view.getWidth(), view.getHeight());
                    float cornerRadius = this.radius;
                    path.addRoundRect(rectF4, cornerRadius, cornerRadius, Path.Direction.CW);
                    LorvoVioWindow.buildArrowPath(lorvoVioWindow, path2, pointF, view);
                }
                path2.close();
                // The union merges body and arrow into one path, so the outline covers the arrow
                // as well as the rounded body.
                path.op(path2, Path.Op.UNION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline.setPath(path);
                    return;
                }
                return;
        }
    }
}
