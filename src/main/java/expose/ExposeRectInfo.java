/*
 * Holds a view's visible area inside its list parent: the parent's Rect, offsets there and visible
 * width and height.
 */
package expose;

import android.graphics.Rect;

public final class ExposeRectInfo {

    public com.vivo.expose.root.Exposable exposeRoot;
    // 位置父布局的可见区域Rect
    public Rect listViewRect;
    public int leftInListView;
    public int topInListView;
    // 可见区域的可见宽高
    public int currentWidth;
    public int currentHeight;

    public ExposeRectInfo() {
    }


    /**
     * listViewRect must be non-null, since its right and bottom are printed.
     */
    public String toString() {
        return "leftInListView:" + this.leftInListView + ",topInListView:" + this.topInListView + ",currentWidth:" + this.currentWidth + ",currentHeight:" + this.currentHeight + ",widthListView" + this.listViewRect.right + ",heightListView" + this.listViewRect.bottom;
    }


}
