/*
 * Hosts the weather settings as a popup window and chooses its theme and size from the orientation
 * and split-screen state. onCreate sets the theme before the window is built, sets up the layouts
 * and toolbar, and places WeatherSettingsFragment in the content container. It can also push a
 * fragment whose class name arrives in the intent. onStart plays a scale-and-fade entry whose
 * pivot comes from ToolPopupUtil. Orientation and multi-window changes run applyWindowMode, which
 * resizes the popup or closes it once the screen is portrait and not split. Back presses and
 * activity results go to a showing FAQ fragment's web view first.
 */
package com.vivo.weather;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.fragment.app.Fragment;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.widget.hover.app.HoverFragmentActivity;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;
import com.vivo.widget.popup.ToolPopupUtil;

import faq.FaqFragment;
import helper.DebugLog;

public class WeatherSettingDialogActivity extends HoverFragmentActivity {

    public androidx.fragment.app.FragmentManager fragmentManager = null;

    public ViewGroup contentLayout; // 弹窗内容布局
    public ViewGroup innerLayout;
    public ViewGroup parentLayout; // 外层容器
    public VToolbar toolbar;

    public WeatherSettingsFragment settingsFragment = null;
    public boolean launchFromWeather = false;
    /**
     * When true, finish returns RESULT_OK with an empty intent to the caller.
     */
    public boolean shouldSetResult = false;
    /**
     * Its orientation and position decide the pivot of the entry animation in onStart.
     */
    public ToolPopupUtil popupUtil;

    public boolean inSplitMode = false; // 是否为分屏模式
    public boolean wasLandscape = false; // 当前是否为横屏

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        WeatherLog.info("WeatherSettingDialogActivity", "onCreate");
        // The window feature, theme and background must all be set before super.onCreate and
        // setContentView, because they shape the window being created. Landscape uses
        // settings_dialog_theme and portrait uses the portrait variant.
        boolean isLand = WeatherUtils.isLandscape(this);
        wasLandscape = isLand;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int theme = isLand ? R.style.settings_dialog_theme : R.style.settings_dialog_theme_portrait;
        getTheme().applyStyle(theme, true);
        getWindow().setBackgroundDrawable(null);
        setFinishOnTouchOutside(false); // 禁用因为点击外部被收起
        super.onCreate(savedInstanceState);

        // If inflating or looking up the views fails, the layout fields stay null.
        // updateLayoutSize and updateWindowSize check contentLayout and then do nothing.
        try {
            setContentView(R.layout.settings_dialog);

            popupUtil = new ToolPopupUtil(); // 创建弹窗工具实例 (orientation ORIENTATION_NONE)
            contentLayout = findViewById(R.id.layout_container);
            innerLayout = findViewById(R.id.children_container);
            parentLayout = (ViewGroup) contentLayout.getParent();
            // Turning off clipping lets the entry animation's pivot and scale draw past the
            // parent's bounds.
            parentLayout.setClipChildren(false); // 允许内容溢出至边界外
            parentLayout.setClipToPadding(false); // 或者内边距区域
            setStatusBarStyle();
        } catch (Exception e) {
            WeatherLog.warn("WeatherSettingDialogActivity", e.getMessage());
        }

        Intent intent = getIntent();
        int pos = 0;
        // Each missing extra falls back to its default. If reading throws, pos goes back to 0 and
        // the launch flag keeps whatever was read before the failure.
        try {
            launchFromWeather = intent.getBooleanExtra("launch_from_weather", false);
            pos = intent.getIntExtra("pos", 0);
        } catch (Exception exception) {
            androidx.room.ErrorLogUtils.p(exception, new StringBuilder("onCreate getIntent Exception"), "WeatherSettingDialogActivity");
            pos = 0;
        }

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.setting_title));
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 3));
            // The final title depends on launchFromWeather, the same choice setToolbarTitle(null)
            // makes.
            if (launchFromWeather) {
                toolbar.setTitle(getString(R.string.app_name_weather));
            } else {
                toolbar.setTitle(getString(org.libpag.R.string.app_name));
            }
            toolbar.setHoverEffect(getHoverEffect());
            toolbar.setNavigationContentDescription(getString(R.string.hover_bread_back));
        }
        // Sizes the popup for the current orientation before any fragment is placed.
        updateLayoutSize();

        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putBoolean("launch_from_weather", launchFromWeather);
        fragmentManager = getSupportFragmentManager();
        settingsFragment = (WeatherSettingsFragment) fragmentManager.findFragmentByTag("WeatherSettingDialogActivity");
        settingsFragment = new WeatherSettingsFragment();
        settingsFragment.setArguments(args);
        androidx.fragment.app.FragmentManager manager = fragmentManager;
        androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();

        // The fragment is placed only on a fresh start. After recreation the fragment manager
        // restores the container's fragment itself.
        if (savedInstanceState == null) {
            try {
                ft.replace(R.id.content_container, settingsFragment, "WeatherSettingDialogActivity");
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                WeatherLog.warn("WeatherSettingDialogActivity", e.getMessage());
            }
        }
        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(intent);
        // The "page" extra is a fully qualified Fragment class name created by reflection, so the
        // class needs a public no-argument constructor. A wrong name or type is logged and the
        // settings page stays. showFragment puts the page on the back stack, so Back returns to
        // settings.
        if (savedInstanceState == null && getIntent().hasExtra("page")) {
            String page = getIntent().getStringExtra("page");
            try {
                Fragment f = (Fragment) Class.forName(page).newInstance();
                if (f != null) {
                    showFragment(f);
                }
            } catch (Exception e) {
                androidx.room.ErrorLogUtils.p(e, new StringBuilder("error "), "WeatherSettingDialogActivity");
            }
        }
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new SettingsInsetsListener(this));
        // Runs after updateLayoutSize so that, in portrait, the split-screen state can override
        // the popup size.
        updateWindowSize();
    }

    // 更新该dialog的大小（是否分屏、横竖屏的判断）
    public final void updateWindowSize() {
        // Only portrait is handled. For example, with HORIZONTAL_ONE_THIRD and a width of 1200 px
        // the popup gets 1140 px, and with VERTIVAL_ONE_THIRD and a height of 2000 px it gets 1800
        // px. Integer division truncates both results.
        if (!WeatherUtils.isLandscape(this) && contentLayout != null) {
            // 判断是否为分屏模式
            inSplitMode = ActivityWindowUtils.isInSplitScreenMode(this);

            // 分屏窗口状态
            ActivityWindowUtils.ActivityWindowState nowWindowState = ActivityWindowUtils.getWindowState(this);

            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            if (nowWindowState == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                params.width = getResources().getDisplayMetrics().widthPixels * 19 / 20;
                params.height = getResources().getDimensionPixelSize(R.dimen.cl_popup_height);
            } else if (nowWindowState == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_THIRD) {
                params.width = getResources().getDimensionPixelSize(R.dimen.cl_popup_width);
                params.height = getResources().getDisplayMetrics().heightPixels * 9 / 10;
            } else {
                params.width = getResources().getDimensionPixelSize(R.dimen.cl_popup_width);
                params.height = getResources().getDimensionPixelSize(R.dimen.cl_popup_height);
            }

            contentLayout.setLayoutParams(params);
        }
    }

    // 更新布局大小 按 横竖屏
    public final void updateLayoutSize() {
        // If setContentView failed, this returns early. When contentLayout is set, innerLayout is
        // assumed to be set too.
        if (contentLayout == null) {
            return;
        }
        // 获取两个布局的布局参数
        ViewGroup.LayoutParams outerParams = contentLayout.getLayoutParams();
        ViewGroup.LayoutParams innerParams = innerLayout.getLayoutParams();

        // In landscape both layouts take the whole window, and the toolbar drops 35 dp from the
        // top. In portrait only the outer layout takes the popup size, the inner keeps its current
        // parameters, and the toolbar margin goes back to 0.
        if (WeatherUtils.isLandscape(this)) {
            // 内外两层布局尺寸一致
            outerParams.width = innerParams.width = WeatherUtils.getWindowWidth(this);
            outerParams.height = innerParams.height = WeatherUtils.getWindowHeight(this);

            int toolbarHeight = WeatherUtils.dpToPx(this, 35.0f);
            WeatherUtils.setTopMargin(toolbarHeight, toolbar);
        } else {
            // 设置外层布局尺寸
            outerParams.width = getResources().getDimensionPixelSize(R.dimen.cl_popup_width);
            outerParams.height = getResources().getDimensionPixelSize(R.dimen.cl_popup_height);

            WeatherUtils.setTopMargin(0, toolbar);
        }

        // 应用参数变更
        innerLayout.setLayoutParams(innerParams);
        contentLayout.setLayoutParams(outerParams);
    }

    @Override
    public final void onStart() {
        // Replays on every start, including a return from the background. Without fill-after the
        // view ends at scale 1 and full alpha, which is its normal state anyway.
        super.onStart();
        ToolPopupUtil animManager = popupUtil;
        View targetView = parentLayout;

        // 根据弹出方向选择动画类型
        ToolPopupUtil.Orientation direction = animManager.orientation;
        float offset = animManager.position;

        AnimationSet animSet = new AnimationSet(false);
        Animation scaleAnim;

        // The pivot is a fraction of the parent size (RELATIVE_TO_PARENT). With RIGHT it sits on
        // the right edge at height position. With BOTTOM it sits on the bottom edge at 1 −
        // position across. With NONE and a position of 0.5 it is the parent's centre.
        switch (direction) {
            case ORIENTATION_RIGHT:
                scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        Animation.RELATIVE_TO_PARENT, 1.0f,
                        Animation.RELATIVE_TO_PARENT, offset);
                break;
            case ORIENTATION_BOTTOM:
                scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        Animation.RELATIVE_TO_PARENT, 1.0f - offset,
                        Animation.RELATIVE_TO_PARENT, 1.0f);
                break;
            case ORIENTATION_LEFT:
                scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 1.0f - offset);
                break;
            case ORIENTATION_TOP:
                scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        Animation.RELATIVE_TO_PARENT, offset,
                        Animation.RELATIVE_TO_PARENT, 0.0f);
                break;
            case ORIENTATION_NONE:
            default:
                scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                        Animation.RELATIVE_TO_PARENT, offset,
                        Animation.RELATIVE_TO_PARENT, offset);
        }

        scaleAnim.setDuration(300);
        scaleAnim.setInterpolator(new PathInterpolator(0.28f, 0.85f, 0.3f, 1.0f));

        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(300);
        alphaAnim.setInterpolator(new PathInterpolator(0.28f, 0.85f, 0.3f, 1.0f));

        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(alphaAnim);
        targetView.startAnimation(animSet);

    }

    /**
     * 设置标题
     * @param title 为null时显示默认标题
     */
    public final void setToolbarTitle(String title) {
        // A null title restores the default chosen by launchFromWeather. Without a toolbar nothing
        // happens.
        if (toolbar != null) {
            if (title != null) {
                toolbar.setTitle(title);
            } else {
                if (launchFromWeather) {
                    toolbar.setTitle(getString(R.string.app_name_weather));
                } else {
                    toolbar.setTitle(getString(org.libpag.R.string.app_name));
                }
            }
        }
    }
    /**
     * Takes a View visibility constant and does nothing when there is no toolbar.
     */
    public final void setToolbarVisibility(int visibility) {
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
    }
    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        WeatherLog.verbose("WeatherSettingDialogActivity", "onMultiWindowModeChanged isInMultiWindowMode=" + isInMultiWindowMode);
        // Outside-touch dismissal is turned off again, and the split flag is stored before
        // applyWindowMode reads it.
        setFinishOnTouchOutside(false);
        inSplitMode = isInMultiWindowMode;
        applyWindowMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The theme and layout are re-applied only when the orientation actually flips. The window
        // size is then updated on every change.
        if (wasLandscape != (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            applyWindowMode(WeatherUtils.isLandscape(this));
            wasLandscape = WeatherUtils.isLandscape(this);
        }
        updateWindowSize();
        ContentResolver resolver = WeatherUtils.contentResolver;
    }
    // 处理横竖屏切换
    public final void applyWindowMode(boolean isLandscape) {
        // 分屏或横屏时更新Activity主题和布局
        if (inSplitMode || isLandscape) {
            int theme = isLandscape ? R.style.settings_dialog_theme : R.style.settings_dialog_theme_portrait;
            getTheme().applyStyle(theme, true);
            updateLayoutSize();
        } else if (!inSplitMode && !isLandscape) { // 非分屏且竖屏，关闭界面
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        WeatherLog.verbose("WeatherSettingDialogActivity", "onBackPressed");

        // Pops a page pushed by showFragment first and closes the activity only when the back
        // stack is empty.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return;
        }
        finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // When the FAQ page is showing, Back first tries to step back inside its web view. The key
        // is consumed only if that succeeds.
        if (fragment instanceof FaqFragment && keyCode == KeyEvent.KEYCODE_BACK) {
            CommonWebView webView = ((FaqFragment) fragment).webView;
            if (webView != null && webView.goBackToCorrectPage(-1)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void finish() {
        // The result must be set before super.finish so the caller receives it.
        if (shouldSetResult) {
            Intent data = new Intent();
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The trace event is sent only when WeatherUtils.overseas is false.
        if (!WeatherUtils.overseas) {
            VcdcTracker.getInstance().sendTraceEvent("006|003|02|014", null);
        }
    }

    @Override
    public final HoverEventHelper setHoverEventHelper() {
        // Returns a new MultiShadowHelper bound to this activity as the hover helper
        // HoverFragmentActivity asks for.
        return new MultiShadowHelper(this);
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the FAQ web view only when that fragment is in the container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment instanceof FaqFragment) {
            CommonWebView webView = ((FaqFragment) fragment).webView;
            if (webView != null) {
                webView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onDestroy() {
        WeatherLog.warn("WeatherSettingDialogActivity", "onDestroy");
        super.onDestroy();
    }

    // 提取弹窗显示逻辑
    public final void showFragment(Fragment fragment) {
        // Does nothing until onCreate has set fragmentManager. The tag and back-stack name are
        // both the fragment's simple class name, and the four animations cover enter, exit,
        // pop-enter and pop-exit.
        if (fragmentManager != null) {
            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.frag_popup_in_slight, R.anim.frag_popup_out_slight,
                    R.anim.frag_popup_pop_in_slight, R.anim.frag_popup_pop_out_slight);
            ft.replace(R.id.content_container, fragment, fragment.getClass().getSimpleName());
            ft.addToBackStack(fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
        }

    }

    public final void setStatusBarStyle() {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            int statusBarColor = getWindow().getStatusBarColor();
            WeatherLog.info("WeatherSettingDialogActivity", "onCreate statusbarcolor " + Integer.toHexString(statusBarColor));
            // A status bar colour with luminance above 0.5 asks for a light status bar so its
            // icons show on it. Layout-fullscreen is set in both cases.
            if (androidx.core.graphics.ColorUtils.calculateLuminance(statusBarColor) > 0.5) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // Reads the current flags and adds one more, so the flags set just above are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x00000010);
        }

    }
}
