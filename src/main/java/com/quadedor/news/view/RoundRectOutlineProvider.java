/*
 * Supplies a rounded-rectangle outline of the view's bounds with corner radius radius, changed
 * only for four cornerMask values.
 */
package com.quadedor.news.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import org.jetbrains.annotations.NotNull;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {

    public int cornerMask;
    public float radius;

    @Override
    public void getOutline(@NotNull View view, @NotNull Outline outline) {
        // 按 cornerMask 将对应的一边向外扩出半径，使该边的圆角落在视图之外
        int r = (int) Math.ceil(radius);
        int l = 0;
        // With radius 7.5, r is 8, so mask 60 gives left -8 and mask 15 gives bottom height+8;
        // other masks keep plain bounds.
        if (cornerMask == 60) l = -r;
        int t = 0;
        if (cornerMask == 240) t = -r;
        int r2 = view.getWidth();
        if (cornerMask == 195) r2 += r;
        int b2 = view.getHeight();
        if (cornerMask == 15) b2 += r;
        outline.setRoundRect(l, t, r2, b2, radius);
    }

}
