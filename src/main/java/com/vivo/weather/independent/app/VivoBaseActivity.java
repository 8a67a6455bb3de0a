/*
 * On create it inflates the titled layout and installs it as the whole window content; later
 * setContentView(int) calls inflate into that layout's inner content frame instead of replacing
 * the window. setTitle and a few title-button methods forward to the VivoTitleImpl built with this
 * activity.
 */
package com.vivo.weather.independent.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.vivo.weather.R;

/**
 * Activity of the older screens with the common title bar: the layout of setContentView goes into
 * the frame under the bar of vivo_activity_content_with_title, and the title calls go to
 * VivoTitleImpl.
 */
public class VivoBaseActivity extends SavePowerActivity {
    private final VivoTitleImpl titleImpl = new VivoTitleImpl(this);
    private FrameLayout contentFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before any content is set, so it has to run ahead
        // of the setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.vivo_activity_content_with_title, null);
        // Calling super skips the override below, and the layout fills the window because -1 is
        // MATCH_PARENT.
        super.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        contentFrame = (FrameLayout) view.findViewById(android.R.id.content);
        titleImpl.init(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Before onCreate has found the frame, calls fall back to the plain Activity behaviour.
        if (contentFrame == null) {
            super.setContentView(layoutResID);
        } else {
            LayoutInflater.from(this).inflate(layoutResID, contentFrame);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleImpl.setTitle(title);
        // Both the custom bar and the window title kept by Activity get the new title.
        super.setTitle(title);
    }

    public void showTitleLeftButton() {
        titleImpl.showTitleLeftButton();
    }

    public void setTitleLeftButtonIcon(int resId) {
        titleImpl.setTitleLeftButtonIcon(resId);
    }

    public void setTitleLeftButtonClickListener(View.OnClickListener click) {
        titleImpl.setTitleLeftButtonClickListener(click);
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        titleImpl.setOnTitleClickListener(listener);
    }
}
