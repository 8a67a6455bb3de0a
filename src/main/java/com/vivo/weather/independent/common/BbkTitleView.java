/*
 * Builds the title bar in code rather than from a layout. The constructor creates a left button, a
 * centred text view and a right button, pins them to the start, centre and end of this
 * RelativeLayout, and hides both buttons. Callers then reach the children through the getters or
 * the few setters here.
 */
package com.vivo.weather.independent.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.weather.R;

/**
 * Title bar of the older screens: a left button, a centred title and a right button. Both buttons
 * start hidden.
 */
public class BbkTitleView extends RelativeLayout {
    /** Left button icon type of the back button. */
    public static final int TITLE_BTN_BACK = 2;

    private final Button leftButton;
    private final Button rightButton;
    private final TextView centerView;

    public BbkTitleView(Context context) {
        this(context, null);
    }

    public BbkTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftButton = new Button(context);
        rightButton = new Button(context);
        centerView = new TextView(context);
        centerView.setGravity(Gravity.CENTER);
        // 18 is in scaled pixels, the unit setTextSize(float) uses.
        centerView.setTextSize(18);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // START and END rules are used rather than LEFT and RIGHT, so in a right-to-left layout
        // the two buttons swap sides.
        left.addRule(RelativeLayout.ALIGN_PARENT_START);
        left.addRule(RelativeLayout.CENTER_VERTICAL);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(RelativeLayout.ALIGN_PARENT_END);
        right.addRule(RelativeLayout.CENTER_VERTICAL);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Children are added left, centre, right. RelativeLayout draws them in that order, so if
        // they overlap, the right button is drawn over the title.
        addView(leftButton, left);
        addView(centerView, center);
        addView(rightButton, right);
        // Both buttons stay hidden until a caller shows them, as VivoTitleImpl's
        // initTitleLeftButton and initTitleRightButton do as their last step.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getCenterView() {
        return centerView;
    }

    public void showLeftButton() {
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * TITLE_BTN_BACK shows the back button, which carries the word "Back".
     */
    public void setLeftButtonIcon(int icon) {
        // Any other value is ignored, leaving the button's text as it was.
        if (icon == TITLE_BTN_BACK) {
            leftButton.setText(R.string.back);
        }
    }

    public void setCenterText(CharSequence text) {
        centerView.setText(text);
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}
