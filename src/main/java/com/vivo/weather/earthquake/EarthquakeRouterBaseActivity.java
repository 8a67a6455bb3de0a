/*
 * Base activity that places a subclass's content under a common title bar. When useVivoCommonTitle
 * is true, onCreate removes the window's own title, inflates a wrapper layout, installs it as the
 * real content and finds the frame inside it. After that, the setContentView overrides put each
 * later layout inside that frame instead of replacing the wrapper. The IVivoTitle methods forward
 * to a VivoTitleImpl created with this activity and bound to the wrapper in initViews. A subclass
 * must call super.onCreate before its own setContentView; otherwise the frame is still null and
 * the overrides fall back to plain Activity behaviour.
 */
package com.vivo.weather.earthquake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.weather.R;
import com.vivo.weather.independent.app.IVivoTitle;
import com.vivo.weather.independent.app.SavePowerActivity;
import com.vivo.weather.independent.app.VivoTitleImpl;
import com.vivo.weather.independent.common.BbkTitleView;
import com.vivo.weather.independent.common.VivoHook;

@VivoHook(hookType = VivoHook.VivoHookType.PUBLIC_API_CLASS)
public class EarthquakeRouterBaseActivity extends SavePowerActivity implements IVivoTitle {
    /**
     * The frame with id android.R.id.content inside the wrapper; it is null until onCreate has run
     * with the common title on.
     */
    private FrameLayout contentFrame;
    /**
     * Set only in onCreate; setContentView(int) reads it only when contentFrame is set, and both
     * are set in the same branch.
     */
    private LayoutInflater inflater;
    private BbkTitleView titleView;
    private VivoTitleImpl titleImpl = new VivoTitleImpl(this);

    /**
     * The lookups are scoped to the inflated wrapper, so they find its own content frame and title
     * bar. The activity's current title, when there is one, is copied to the centre text so the
     * bar shows it from the start.
     */
    private void initViews(View view) {
        this.contentFrame = (FrameLayout) view.findViewById(android.R.id.content);
        this.titleImpl.init(view);
        this.titleView = (BbkTitleView) view.findViewById(R.id.title_bar);
        CharSequence title = super.getTitle();
        if (title != null) {
            this.titleImpl.setTitleCenterText(title);
        }
    }

    /**
     * Like the other title-bar getters and setters in this class, this only forwards to titleImpl.
     */
    @Override
    public TextView getTitleCenterView() {
        return this.titleImpl.getTitleCenterView();
    }

    @Override
    public Button getTitleLeftButton() {
        return this.titleImpl.getTitleLeftButton();
    }

    @Override
    public Button getTitleRightButton() {
        return this.titleImpl.getTitleRightButton();
    }

    /**
     * Null when useVivoCommonTitle is false or before onCreate, because initViews is the only
     * place that sets it.
     */
    public BbkTitleView getTitleView() {
        return this.titleView;
    }

    @Override
    public void hideTitleLeftButton() {
        this.titleImpl.hideTitleLeftButton();
    }

    @Override
    public void hideTitleRightButton() {
        this.titleImpl.hideTitleRightButton();
    }

    @Override
    public void initTitleLeftButton(CharSequence text, int iconResId, View.OnClickListener listener) {
        this.titleImpl.initTitleLeftButton(text, iconResId, listener);
    }

    @Override
    public void initTitleRightButton(CharSequence text, int iconResId, View.OnClickListener listener) {
        this.titleImpl.initTitleRightButton(text, iconResId, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before any content is set on the window, so it comes
        // first. The wrapper goes through super.setContentView so that the override does not route
        // it into a frame that does not exist yet.
        if (useVivoCommonTitle()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.inflater = LayoutInflater.from(this);
            ViewGroup contentView = (ViewGroup) this.inflater.inflate(R.layout.vivo_activity_content_with_title, null);
            super.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            initViews(contentView);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Uses the normal behaviour when the common title is off or the frame has not been found
        // yet; otherwise the view is added inside the frame and the title bar stays in place.
        if (!useVivoCommonTitle() || this.contentFrame == null) {
            super.setContentView(view, params);
        } else {
            this.contentFrame.addView(view, params);
        }
    }

    @Override
    public void setOnTitleClickListener(View.OnClickListener listener) {
        this.titleImpl.setOnTitleClickListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates both the bar and the activity's own title, so the two stay in step.
        this.titleImpl.setTitle(title);
        super.setTitle(title);
    }

    @Override
    public void setTitleCenterText(CharSequence s) {
        this.titleImpl.setTitleCenterText(s);
    }

    @Override
    public void setTitleLeftButtonClickListener(View.OnClickListener click) {
        this.titleImpl.setTitleLeftButtonClickListener(click);
    }

    @Override
    public void setTitleLeftButtonEnable(boolean enable) {
        this.titleImpl.setTitleLeftButtonEnable(enable);
    }

    @Override
    public void setTitleLeftButtonIcon(int resId) {
        this.titleImpl.setTitleLeftButtonIcon(resId);
    }

    @Override
    public void setTitleLeftButtonText(CharSequence s) {
        this.titleImpl.setTitleLeftButtonText(s);
    }

    @Override
    public void setTitleRightButtonClickListener(View.OnClickListener click) {
        this.titleImpl.setTitleRightButtonClickListener(click);
    }

    @Override
    public void setTitleRightButtonEnable(boolean enable) {
        this.titleImpl.setTitleRightButtonEnable(enable);
    }

    @Override
    public void setTitleRightButtonIcon(int resId) {
        this.titleImpl.setTitleRightButtonIcon(resId);
    }

    @Override
    public void setTitleRightButtonText(CharSequence s) {
        this.titleImpl.setTitleRightButtonText(s);
    }

    @Override
    public void showTitleLeftButton() {
        this.titleImpl.showTitleLeftButton();
    }

    @Override
    public void showTitleRightButton() {
        this.titleImpl.showTitleRightButton();
    }

    @Override
    public void setOnTitleClickListener(View view) {
        this.titleImpl.setOnTitleClickListener(view);
    }

    @Override
    public void setOnTitleClickListener() {
        this.titleImpl.setOnTitleClickListener();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with the frame as root attaches the new layout to the frame.
        if (!useVivoCommonTitle() || this.contentFrame == null) {
            super.setContentView(layoutResID);
        } else {
            this.inflater.inflate(layoutResID, this.contentFrame);
        }
    }

    /**
     * Always true here; a subclass that returns false skips the wrapper, and then every
     * setContentView call goes straight to the activity.
     */
    public boolean useVivoCommonTitle() {
        return true;
    }
}
