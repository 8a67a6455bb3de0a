/*
 * Stacks two full-size layers in a FrameLayout: the gradient transition view, added first and
 * hidden, and a circle-search SmearView drawn above it. The SmearView reports to a
 * CircleSearchSmearListener built on this view. The private state switch can be reached from
 * outside only through the static applyStatType.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圈中即搜视图
 */
@Deprecated
public class CircleToSearchView extends FrameLayout {

    public CircleSearchTransitionView circleSearchView;
    public SmearView smearView;

    public CircleToSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CircleToSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public SmearView getmSmearView() {
        return smearView;
    }

    public final void initViews(Context context) {
        /*过场背景材质动效*/
        circleSearchView = new CircleSearchTransitionView(context);
        // The one-argument constructor does no setup, so the two-argument constructor's steps are
        // repeated here in the same order, with the path and blur strength set before init().
        circleSearchView.resultPath = new Path();
        circleSearchView.blurStrength = 30;
        circleSearchView.init();
        circleSearchView.setVisibility(GONE);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        circleSearchView.setLayoutParams(layoutParams);
        addView(circleSearchView);
        /*描边光效动效*/
        smearView = new SmearView(context);
        smearView.setSmearType(SmearView.SmearType.CIRCLE_SEARCH);
        LayoutParams smearViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        smearView.setLayoutParams(smearViewLayoutParams);
        addView(smearView);
        smearView.setOnSmearStateListener(new CircleSearchSmearListener(this));
        setStatType(State.CIRCLE);
    }

    public void setOnCircleSearchStateListener(SmearCallback listener) {
    }

    private void setStatType(State state) {
        switch (state) {
            case LOADING:
                // Only LOADING has an effect: the smear layer fades to transparent over 1000 ms
                // and then the posted end action runs; CIRCLE, passed from initViews, changes
                // nothing.
                smearView.animate().alpha(0f).setDuration(1000).withEndAction(new androidx.activity.PostedTaskDispatcher(this, 20)).start();
                break;
        }
    }

    public static void applyStatType(CircleToSearchView smearView, CircleToSearchView.State state) {
        smearView.setStatType(state);
    }

    public enum State {
        CIRCLE,
        LOADING,
    }
}
