/*
 * Shows the city-add fragment in a floating rounded card and animates the card in on creation and
 * out on finish. onCreate copies the launch extras into the fragment's arguments and attaches the
 * fragment to the card container. It then sizes the root view's parent to the whole screen and
 * starts the entry animation. onAttachedToWindow reads the popup size and centres the window, and
 * the configuration and multi-window callbacks refresh the stored screen size before placing the
 * root view again. finish only starts the exit animation, and the activity really closes when that
 * animation ends.
 */
package com.vivo.weather;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import cityadd.CityAddFragment;
import helper.DebugLog;
import outline.RoundRectOutlineProvider;

public class WeatherCityAddPadActivity extends FragmentActivity {

    /**第一个动画集合**/
    private static final int FIRST_ANIMATION = 0;
    /**第二个动画集合**/
    private static final int SECOND_ANIMATION = 1;
    /**当前屏幕的宽度**/
    public int screenWidth;
    /**当前屏幕的高度**/
    public int screenHeight;
    /**弹窗的默认宽度**/
    public int popupWidth;
    /**弹窗的默认高度**/
    public int popupHeight;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public ViewGroup cardContainer;
    public Context appContext;
    public ViewGroup rootView = null;
    /**
     * Starts false and is updated only in onConfigurationChanged, when the orientation flips.
     */
    public boolean wasLandscape = false;
    /**当前的fragment**/
    public CityAddFragment cityAddFragment;

    // 退场动画结束后直接关闭界面，不再播放动画
    public static void finishWithoutAnimation(WeatherCityAddPadActivity activity) {
        // Goes straight to the framework finish past the overridden finish, so no second exit
        // animation starts and no new listener is added.
        activity.callSuperFinish();
    }

    /**
     * <p>
     * 创建进场和退场动画
     * </p>
     */
    public static AnimationSet[] createAnimations() {
        //第一个AnimationSet：进场动画
        AnimationSet set0 = new AnimationSet(false);
        // A Z adjustment of 1 is Animation.ZORDER_TOP, so the card draws above other content while
        // it animates.
        set0.setZAdjustment(1);
        // The pivot sits at 67% of the card's width on its top edge, so the card grows out of that
        // point from 0.6 to 1.02 over 250 ms.
        ScaleAnimation scale1 = new ScaleAnimation(
                0.6f, 1.02f,
                0.6f, 1.02f,
                Animation.RELATIVE_TO_SELF, 0.67f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        scale1.setDuration(250L);
        scale1.setInterpolator(new PathInterpolator(0.37f, 0.56f, 0.48f, 1.0f));

        // Inside an AnimationSet the child scales multiply. This one starts at 250 ms and brings
        // the product to 1.02 × 0.9804 ≈ 1.0, so the card settles at full size after overshooting.
        ScaleAnimation scale2 = new ScaleAnimation(
                1.02f, 0.9804f,
                1.02f, 0.9804f,
                Animation.RELATIVE_TO_SELF, 0.67f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        scale2.setDuration(250L);
        scale2.setStartOffset(250L);
        scale2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.5f, 1.0f));

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(250L);
        alpha.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        set0.addAnimation(scale1);
        set0.addAnimation(scale2);
        set0.addAnimation(alpha);
        // Fill-after keeps the last frame applied once the 250 + 250 ms set is over.
        set0.setFillAfter(true);

        //第二个AnimationSet：退场动画
        PathInterpolator interpolator = new PathInterpolator(0.36f, 0.3f, 0.1f, 1.0f);
        AnimationSet set1 = new AnimationSet(false);
        set1.setZAdjustment(1);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(
                1.0f, 0.6f,
                1.0f, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.67f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation1.setDuration(350);
        scaleAnimation1.setInterpolator(interpolator);

        AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation1.setDuration(350);
        alphaAnimation1.setInterpolator(interpolator);
        set1.addAnimation(scaleAnimation1);
        set1.addAnimation(alphaAnimation1);
        // Keeping the faded final frame stops the card from flashing back at full size before the
        // activity closes.
        set1.setFillAfter(true);
        return new AnimationSet[]{set0, set1};
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ContentResolver resolver = WeatherUtils.contentResolver;
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        setContentView(R.layout.weather_city_add_splitlayout_activity);
        fragmentManager = getSupportFragmentManager();
        rootView = findViewById(R.id.layout_container);
        // Records from the intent where the screen was opened.
        if (getIntent() != null) {
            WeatherUtils.getInstance();
            WeatherUtils.setComeFrom(getIntent());
        }

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        androidx.fragment.app.FragmentManager manager = fragmentManager;
        androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
        // After recreation the fragment manager has already restored a fragment into the card
        // container, so that instance is reused instead of building a second one.
        androidx.fragment.app.Fragment restoredFragment = manager.findFragmentById(R.id.city_add_card);
        cityAddFragment = restoredFragment instanceof CityAddFragment
                ? (CityAddFragment) restoredFragment : new CityAddFragment();
        Intent cityAddIntent = getIntent();
        if (cityAddIntent != null) {
            try {
                // Each missing extra falls back to false or 0, and isDialog is always 1 for this
                // host. Any exception is logged, and the fragment is still added below with
                // whatever arguments it already had.
                boolean notice = cityAddIntent.getBooleanExtra("notice", false);
                boolean otherAppSkip = cityAddIntent.getBooleanExtra("other_app_skip", false);
                int isBack = cityAddIntent.getIntExtra("isBack", 0);
                Bundle bundleCityAdd = new Bundle();
                bundleCityAdd.putBoolean("notice", notice);
                bundleCityAdd.putBoolean("other_app_skip", otherAppSkip);
                bundleCityAdd.putInt("isBack", isBack);
                bundleCityAdd.putInt("isDialog", 1);
                cityAddFragment.setArguments(bundleCityAdd);
            } catch (Exception e) {
                WeatherLog.error("WeatherCityAddPadActivity", "getExtraError!", e);
            }
        }
        // The isAdded check stops a restored fragment from being added to the container a second
        // time.
        if (!cityAddFragment.isAdded()) {
            ft.add(R.id.city_add_card, cityAddFragment, null);
        }
        // Commits even after the state has been saved, accepting that the transaction may be lost
        // on restore.
        ft.commitAllowingStateLoss();

        // The screen size must be stored before updateRootLayoutParams, which sizes the root's
        // parent with these two values.
        screenHeight = WeatherUtils.getScreenHeight(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        updateRootLayoutParams();
        cardContainer = findViewById(R.id.city_add_card);
        // The card is clipped to a rounded rectangle of the city add card radius (given in dp).
        cardContainer.setOutlineProvider(new RoundRectOutlineProvider(this,
                getResources().getDimension(R.dimen.weather_city_add_radius) / getResources().getDisplayMetrics().density));
        cardContainer.setClipToOutline(true);

        if (rootView != null) {
            //设置为false，则子View超出父容器的部分也能呈现出来
            rootView.setClipChildren(false);
            //将padding区域也变为可用绘制内容的区域
            rootView.setClipToPadding(false);
            // createAnimations builds new sets on every call, so the entry and exit animations
            // never share objects.
            Animation first = createAnimations()[FIRST_ANIMATION];
            rootView.startAnimation(first);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        fragmentManager = null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WeatherLog.debug("WeatherCityAddPadActivity", "onConfigurationChanged");
        screenHeight = WeatherUtils.getScreenHeight(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        boolean isLand = WeatherUtils.isLandscape(this);
        // The root view is moved only when the new orientation differs from the remembered one.
        if (wasLandscape != (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            //横屏时全屏显示，否则居中显示
            if (isLand) {
                setWindowBounds(0, 0, popupWidth, popupHeight);
            } else {
                centerWindow();
            }
            wasLandscape = isLand;
        }
        updateRootLayoutParams();
        // centerWindow runs on every change, so it sets the final bounds, and in landscape
        // setWindowBounds turns them into full screen.
        centerWindow();
    }

    @Override
    public final void onAttachedToWindow() {
        WeatherLog.debug("WeatherCityAddPadActivity", "onAttachedToWindow");
        Resources resources = getResources();
        // popupWidth and popupHeight stay 0 until this callback runs. centerWindow and the
        // multi-window path read them.
        popupWidth = resources.getDimensionPixelSize(R.dimen.cl_popup_width);
        popupHeight = resources.getDimensionPixelSize(R.dimen.cl_popup_height);
        resources.getDimensionPixelSize(R.dimen.weather_city_add_popup_bottom_margin);
        centerWindow();
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        WeatherLog.debug("WeatherCityAddPadActivity", "onMultiWindowModeChanged ,newConfig=" + newConfig);
        screenHeight = WeatherUtils.getScreenHeight(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (isInMultiWindowMode) {
            // In multi-window mode the card is pinned to the top-left corner at popup size, or
            // fills the screen in landscape.
            setWindowBounds(0, 0, popupWidth, popupHeight);
        } else {
            centerWindow();
        }
    }

    /**
     * <p>
     * 让Activity居中显示
     * </>
     */
    public final void centerWindow() {
        // Tablets raise the card by 38 dp and other devices by 28 dp. For example, a screen of
        // 1600 × 2560 with a 1000 × 1800 popup and a 76 px offset gives x = 300 and y = 380 − 76 =
        // 304. A popup taller than the screen gives a negative y.
        boolean isTablet = WeatherUtils.isPad();
        int offset = WeatherUtils.dpToPx(appContext, isTablet ? 38.0f : 28.0f);
        int showY = (this.screenHeight - this.popupHeight) / 2 - offset;
        setWindowBounds((this.screenWidth - this.popupWidth) / 2, showY, this.popupWidth, this.popupHeight);
    }

    /**
     * <p>
     * 更新整个Activity界面窗口的大小以及显示的位置
     * </>
     */
    public final void setWindowBounds(int showX, int showY, int popupWidth, int popupHeight) {
        WeatherLog.debug("WeatherCityAddPadActivity",
                DebugLog.newBuilder("changeWindowPosAndSize:height=", popupHeight, ",width=", popupWidth, ",showY=")
                        .append(showY).append(",showX=").append(showX).toString());
        //横屏时铺满整个窗口
        if (WeatherUtils.isLandscape(this)) {
            // A size of -1 is MATCH_PARENT, so in landscape the card fills its parent from the
            // origin whatever bounds were passed in.
            popupWidth = -1;
            popupHeight = -1;
            showX = 0;
            showY = 0;
        }
        // The top and left margins place rootView inside its FrameLayout parent. rootView must
        // already be non-null.
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(popupWidth, popupHeight);
        params.setMargins(showX, showY, 0, 0);
        rootView.setLayoutParams(params);
    }

    /**
     * <p>
     * 更新rootView设置成整个屏幕的大小，防止在其之前设置的宽高导致子View超过边界
     * </p>
     */
    public final void updateRootLayoutParams() {
        // The parent is set to the full screen so the card's margins are measured against the
        // whole screen. The parent also gets the cover colour around the card.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        WeatherLog.debug("WeatherCityAddPadActivity", "setRootLayoutParams parentRoot LayoutParams=" + parent.getLayoutParams());
        parent.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight));
        parent.requestLayout();
        parent.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.weather_city_add_select_cover_bg_color));
    }

    @Override
    public final void finish() {
        WeatherLog.debug("WeatherCityAddPadActivity", "finish");
        // Without a root view there is nothing to animate, so the activity closes at once.
        if (rootView != null) {
            Animation second = createAnimations()[SECOND_ANIMATION];
            // The activity really finishes once the closing animation has run.
            second.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calls the framework finish, not this override, so the exit animation does
                    // not start again.
                    callSuperFinish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            rootView.startAnimation(second);
        } else {
            super.finish();
        }
    }

    /**
     * Gives the anonymous listener and the static helper a way to reach FragmentActivity.finish
     * past the override.
     */
    private void callSuperFinish() {
        super.finish();
    }
}
