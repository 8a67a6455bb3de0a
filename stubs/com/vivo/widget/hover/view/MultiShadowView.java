// Stand-in for the OEM widget SDK class com.vivo.widget.hover.view.MultiShadowView: the view that draws
// hover shadows around targets (no hover highlight on this platform, see HoverEffect): it follows the
// pointer position it is given and shows the bitmap it is initialised with, but runs no enter/exit
// animation and draws no shadow.
package com.vivo.widget.hover.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.vivo.widget.hover.base.AbsHoverView;

public class MultiShadowView extends AbsHoverView {
    public MultiShadowView(Context context) {
        super(context);
    }

    @Override
    public void actionDown(int x, int y) {
        setAxis(x, y);
    }

    @Override
    public void actionUp(int x, int y) {
        setAxis(x, y);
    }

    @Override
    public void endAnimator() {
    }

    @Override
    public void init(Rect rect, int radius, Bitmap bitmap) {
        setImageBitmap(bitmap);
        if (rect != null) {
            updateLayout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public boolean isInAnimation() {
        return false;
    }

    @Override
    public void updateBackground() {
    }

    @Override
    public void enter(int radius, int currentAxis, int x, Rect targetRect, Rect currentRect) {
    }

    @Override
    public void exit(int radius, int currentAxis, Rect rect) {
    }

    @Override
    public void updateShape(int mode, int currentAxis) {
    }
}
