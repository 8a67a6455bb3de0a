/*
 * A fast-scroll view that takes vertical drags away from its children once they pass the touch
 * slop. It forwards each indent and split-screen setter to its indent helper instead of the
 * superclass.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.torviria.widget.scrollbar.VFastScrollView;

public class HotCityScrollView extends VFastScrollView {
    /**
     * The Y of the last ACTION_DOWN.
     */
    public float downY = 0;

    public HotCityScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotCityScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each down resets the reference point, so the distance is measured per gesture.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A vertical move beyond the slop, for example 30 px with a 24 px slop, returns
                // true so this view takes the gesture from its children; a smaller move falls
                // through to the default branch and the superclass decides.
                float dY = ev.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dY) > slop) {
                    return true;
                }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        // Each setter below is silently dropped while getIndentHelper returns null, and none of
        // them calls the superclass version.
        if (getIndentHelper() != null) {
            getIndentHelper().setCardStyle(cardStyle);
        }
    }

    @Override
    public void setCustomDefaultIndent(int mCustomDefaultIndent) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCustomDefaultIndent(mCustomDefaultIndent);
        }
    }

    @Override
    public void setFoldPageMargin(int margin) {
        if (getIndentHelper() != null) {
            getIndentHelper().setFoldPageMargin(margin);
        }
    }

    @Override
    public void setGridIndent(boolean mGridIndent) {
        if (getIndentHelper() != null) {
            getIndentHelper().setGridIndent(mGridIndent);
        }
    }

    @Override
    public void setIndentType(int indentType) {
        if (getIndentHelper() != null) {
            getIndentHelper().setIndentType(indentType);
        }
    }

    @Override
    public void setLeftSplitScreen(boolean mLeftSplitScreen) {
        if (getIndentHelper() != null) {
            getIndentHelper().setLeftSplitScreen(mLeftSplitScreen);
        }
    }

    @Override
    public void setOffset(int offset) {
        if (getIndentHelper() != null) {
            getIndentHelper().setOffset(offset);
        }
    }

    @Override
    public void setSplitScreen(boolean mSplitScreen) {
        if (getIndentHelper() != null) {
            getIndentHelper().setSplitScreen(mSplitScreen);
        }
    }
}
