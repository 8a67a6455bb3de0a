// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayoutBase: the frame
// of a collapsing title area; its children carry a collapse mode (LayoutParams.collapseMode: 0 scrolls
// away, 1 pinned, 2 parallax).
package com.torviria.widget.vcoordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VCollapsingToolbarLayoutBase extends FrameLayout {
    public static final int COLLAPSE_MODE_OFF = 0;
    public static final int COLLAPSE_MODE_PIN = 1;
    public static final int COLLAPSE_MODE_PARALLAX = 2;

    public VCollapsingToolbarLayoutBase(Context context) {
        super(context);
    }

    public VCollapsingToolbarLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCollapsingToolbarLayoutBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int collapseMode = COLLAPSE_MODE_OFF;
        public float parallaxMultiplier = 0.5f;
        /** Title of a VToolbar child: 0 as it is, 1 centred, 2 not centred (CollapsingLayoutUtils applies it). */
        public int titleMode;
        /** How the child follows the collapse offset (1: clamped offset, set by CollapsingLayoutUtils). */
        public int layoutPageMode;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
