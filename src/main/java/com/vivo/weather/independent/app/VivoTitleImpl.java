/*
 * Adapts the IVivoTitle calls of a screen onto one BbkTitleView. init looks up the title_bar view
 * inside the layout it is given and keeps it, and every later call reads or changes that view's
 * centre text or one of its two buttons. Until init has run, or if the layout has no title_bar,
 * the getters return null and the setters and show/hide calls are skipped, so init must come first
 * for any title call to have an effect. The activity is kept only so the no-argument title-click
 * listener can find the content list.
 */
package com.vivo.weather.independent.app;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.weather.R;
import com.vivo.weather.independent.common.BbkTitleView;

/**
 * The title bar behind IVivoTitle: works on the BbkTitleView (id title_bar) of the layout given to
 * init. Calls before init do nothing.
 */
public class VivoTitleImpl implements IVivoTitle {
    /**
     * Used only by setOnTitleClickListener(), which searches this activity's content for
     * android.R.id.list.
     */
    private final Activity activity;
    /**
     * Null until init finds a title_bar. Every method checks it, directly or through the getters,
     * before using it.
     */
    private BbkTitleView titleView;

    public VivoTitleImpl(Activity activity) {
        this.activity = activity;
    }

    public void init(View view) {
        // Calling init again replaces the title view. If the layout has no R.id.title_bar,
        // findViewById returns null and all title calls become no-ops.
        titleView = (BbkTitleView) view.findViewById(R.id.title_bar);
    }

    @Override
    public TextView getTitleCenterView() {
        return titleView == null ? null : titleView.getCenterView();
    }

    @Override
    public Button getTitleLeftButton() {
        return titleView == null ? null : titleView.getLeftButton();
    }

    @Override
    public Button getTitleRightButton() {
        return titleView == null ? null : titleView.getRightButton();
    }

    @Override
    public void hideTitleLeftButton() {
        setVisibility(getTitleLeftButton(), View.GONE);
    }

    @Override
    public void hideTitleRightButton() {
        setVisibility(getTitleRightButton(), View.GONE);
    }

    @Override
    public void initTitleLeftButton(CharSequence text, int iconResId, View.OnClickListener listener) {
        // Text, icon and listener are set before the button is shown, because BbkTitleView creates
        // both buttons as GONE. The button therefore appears already configured.
        setTitleLeftButtonText(text);
        setTitleLeftButtonIcon(iconResId);
        setTitleLeftButtonClickListener(listener);
        showTitleLeftButton();
    }

    @Override
    public void initTitleRightButton(CharSequence text, int iconResId, View.OnClickListener listener) {
        // Same order for the right button. Here the icon step does nothing for a zero resource id.
        setTitleRightButtonText(text);
        setTitleRightButtonIcon(iconResId);
        setTitleRightButtonClickListener(listener);
        showTitleRightButton();
    }

    @Override
    public void setOnTitleClickListener(View.OnClickListener listener) {
        if (getTitleCenterView() != null) {
            getTitleCenterView().setOnClickListener(listener);
        }
    }

    /**
     * A click on the title brings the given view back to its top.
     */
    @Override
    public void setOnTitleClickListener(final View view) {
        setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A list is moved by selecting item 0. Any other view is scrolled to offset 0,0. A
                // null view makes the click do nothing.
                if (view instanceof AbsListView) {
                    ((AbsListView) view).setSelection(0);
                } else if (view != null) {
                    view.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * A click on the title brings the first list of the activity's content back to its top.
     */
    @Override
    public void setOnTitleClickListener() {
        // If the content has no android.R.id.list, the view found is null and a title click then
        // does nothing.
        setOnTitleClickListener((View) activity.findViewById(android.R.id.list));
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleCenterText(title);
    }

    @Override
    public void setTitleCenterText(CharSequence s) {
        if (titleView != null) {
            titleView.setCenterText(s);
        }
    }

    @Override
    public void setTitleLeftButtonClickListener(View.OnClickListener click) {
        if (titleView != null) {
            // The left listener goes through BbkTitleView, while the right one is set on the
            // button directly. Both end up as the button's OnClickListener.
            titleView.setLeftButtonClickListener(click);
        }
    }

    @Override
    public void setTitleLeftButtonEnable(boolean enable) {
        if (getTitleLeftButton() != null) {
            getTitleLeftButton().setEnabled(enable);
        }
    }

    @Override
    public void setTitleLeftButtonIcon(int resId) {
        if (titleView != null) {
            // BbkTitleView acts only on TITLE_BTN_BACK (2), which sets the back string as the
            // button text. Any other id leaves the left button unchanged.
            titleView.setLeftButtonIcon(resId);
        }
    }

    @Override
    public void setTitleLeftButtonText(CharSequence s) {
        if (getTitleLeftButton() != null) {
            getTitleLeftButton().setText(s);
        }
    }

    @Override
    public void setTitleRightButtonClickListener(View.OnClickListener click) {
        if (getTitleRightButton() != null) {
            getTitleRightButton().setOnClickListener(click);
        }
    }

    @Override
    public void setTitleRightButtonEnable(boolean enable) {
        if (getTitleRightButton() != null) {
            getTitleRightButton().setEnabled(enable);
        }
    }

    /**
     * A non-zero id is a drawable shown on the button.
     */
    @Override
    public void setTitleRightButtonIcon(int resId) {
        // Zero leaves the current drawable as it is. The drawable goes on the start side, so it
        // follows the layout direction.
        if (getTitleRightButton() != null && resId != 0) {
            getTitleRightButton().setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    @Override
    public void setTitleRightButtonText(CharSequence s) {
        if (getTitleRightButton() != null) {
            getTitleRightButton().setText(s);
        }
    }

    @Override
    public void showTitleLeftButton() {
        setVisibility(getTitleLeftButton(), View.VISIBLE);
    }

    @Override
    public void showTitleRightButton() {
        setVisibility(getTitleRightButton(), View.VISIBLE);
    }

    /**
     * Shared by the show and hide methods. A null button (no title view yet) is ignored.
     */
    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
