/*
 * A callback contract for reacting when a target view is hidden, shown, updated or moved. It also
 * carries a public animator holder.
 */
package com.vivo.widget.hover.base;

import app.news.report.DelegateHolder;
import com.vivo.widget.hover.view.TargetView;

public abstract class HoverStateHandler {

    public DelegateHolder animator;

    public abstract void onTargetHide(TargetView targetView);

    public abstract void onTargetShow(TargetView targetView);

    public abstract void onTargetUpdate(TargetView targetView);

    public abstract void onTargetMove(TargetView targetView, int i, int i2, float f, float f2);
}
