/*
 * Exposes one edge of a View as an animatable int property: edge 0 is top, 1 right, 2 bottom, and
 * any other value left. get and setValue cast the object to View and delegate to getEdge and
 * setEdge, which move the edge directly without requesting a layout.
 */
package app.scrollbar;

import android.util.IntProperty;
import android.view.View;

/**
 * 局部属性类：用于在动画中设置 view 的 top/right/bottom/left。
 */
public final class ViewEdgeProperty extends IntProperty {
    public final int edge;

    public ViewEdgeProperty(String name, int edge) {
        super(name);
        this.edge = edge;
    }

    public Integer getEdge(View view) {
        return switch (edge) {
            case 0 -> view.getTop();
            case 1 -> view.getRight();
            case 2 -> view.getBottom();
            default -> view.getLeft();
        };
    }

    public void setEdge(int value, View view) {
        switch (edge) {
            case 0 -> view.setTop(value);
            case 1 -> view.setRight(value);
            case 2 -> view.setBottom(value);
            default -> view.setLeft(value);
        }
    }

    @Override
    public Object get(Object obj) {
        return getEdge((View) obj);
    }

    @Override
    public void setValue(Object obj, int val) {
        setEdge(val, (View) obj);
    }
}
