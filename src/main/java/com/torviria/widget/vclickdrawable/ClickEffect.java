/*
 * Base for a click visual tied to its owner drawable; subclasses draw it with a corner radius and
 * corner flags, and cancel stops it.
 */
package com.torviria.widget.vclickdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;

abstract public class ClickEffect {

    public long timestamp;
    public ClickSelectorDrawable owner;
    public boolean active;


    public abstract void draw(Canvas canvas, Paint paint, int bgRadius, boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom);

    public abstract void cancel();
}
