/*
 * Reacts to global layout passes by running work chosen by kind against a target cast to the
 * matching type. Kinds 6, 7 and 10 and the default branch unregister themselves before doing
 * anything, so they act as one-shot hooks that need measured sizes after the first layout. The
 * other kinds run on every pass and compare against stored state so that repeated passes change
 * nothing. The heavier branches re-anchor popups, size a search container from window bounds,
 * start a bottom sheet's spring and scrim entry, and rewrap a city name character by character to
 * fit its width.
 */
package app.task;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.PopupAccess;
import androidx.core.view.ViewCompat;

import app.animation.SpringAnimation;
import app.dialog.IndexedTag;
import app.search.SearchMenuHelper;
import com.torviria.widget.search.VSearchView;
import app.sheet.SlideListener;
import app.sheet.VBottomSheetDialog;
import spring.SpringForce;

import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigation.NavigationViewAccess;
import com.quadedor.news.ad.download.view.doublecolumn.KNAdTextColorProgressBar;
import com.quadedor.news.player.model.KNPlayerBean;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;
import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.CollapsingLayoutUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.citymanager.CityItem;
import com.vivo.weather.widget.AutoResizeTextView;

/**
 * Global layout listener shared by several views; {@code kind} selects the behaviour
 * applied to {@code target}.
 */
public final class ViewDispatchListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Not final, so the branch can change after construction.
     */
    public int kind;
    public final Object target;

    /**
     * Uses kind 11, which has no case, so the listener runs the default city-name wrapping.
     */
    public ViewDispatchListener(CityItem item) {
        this(item, 11);
    }

    public ViewDispatchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        Object o = target;
        switch (kind) {
            case 0: {
                ColorBuffer panel = (ColorBuffer) o;
                // Acts only on a showing panel whose first entry's toolbar is not modal. If the
                // anchor is still shown, each entry's toolbar is shown again; otherwise the panel
                // is dismissed. A modal first entry leaves everything as is.
                if (panel.isShowing() && panel.menuEntries.size() > 0
                        && !panel.menuEntries.get(0).toolbar.isModal()) {
                    if (panel.anchorView != null && panel.anchorView.isShown()) {
                        for (MenuEntry entry : panel.menuEntries) {
                            entry.toolbar.show();
                        }
                    } else {
                        panel.dismiss();
                    }
                }
            } return;
            case 1: {
                // Same rule as kind 0, for a single popup (appcompat's StandardMenuPopup).
                androidx.appcompat.view.menu.MenuPopupAccess.onGlobalLayout(o);
            } return;
            case 2: {
                ActivityChooserView c = (ActivityChooserView) o;
                // Acts only while the chooser's popup is open. A hidden chooser dismisses the list
                // popup. A visible one shows it again and reports the sub-UI as visible to its
                // provider, if there is one.
                if (c.isShowingPopup()) {
                    if (!c.isShown()) {
                        PopupAccess.getListPopupWindow(c).dismiss();
                    } else {
                        PopupAccess.getListPopupWindow(c).show();
                        androidx.core.view.ActionProvider p = PopupAccess.getProvider(c);
                        if (p != null) p.subUiVisibilityChanged(true);
                    }
                }
            } return;
            case 3: {
                AppCompatSpinner s = (AppCompatSpinner) o;
                // The dropdown is shown again (with the spinner's text direction and alignment)
                // only while it is not showing.
                PopupAccess.showPopupIfHidden(s);
                ViewTreeObserver vto = s.getViewTreeObserver();
                if (vto != null) androidx.appcompat.widget.ViewTreeObserverUtils.a(vto, this);
            } return;
            case 4: {
                // When the anchor is not attached or not visible on screen, the popup is dismissed
                // instead of shown (AppCompatSpinner's dropdown: package-private, see PopupAccess).
                PopupAccess.onDropdownGlobalLayout(o);
            } return;
            case 5: {
                NavigationView ch = (NavigationView) o;
                int[] location = NavigationViewAccess.tmpLocation(ch);
                ch.getLocationOnScreen(location);
                // A y coordinate of 0 means the view starts at the screen's top edge. For example,
                // 0 gives true, while a view placed below a 24-pixel status bar gives false.
                final boolean isTopOfScreen = location[1] == 0;
                final NavigationMenuPresenter menu = NavigationViewAccess.presenter(ch);
                // Padding is touched only when the flag flips, so repeated layouts at the same
                // position leave it alone (the presenter's setBehindStatusBar: the menu's top
                // padding is its default only without a header and at the top, else 0).
                if (menu.isBehindStatusBar() != isTopOfScreen) {
                    menu.setBehindStatusBar(isTopOfScreen);
                }
                // The top scrim is drawn only when the view is at the top and its top scrim is
                // enabled.
                ch.setDrawTopInsetForeground(isTopOfScreen && ch.isTopInsetScrimEnabled());
                android.app.Activity activity = null;
                Context context = ch.getContext();
                // Unwraps ContextWrapper layers until the first Activity is found. With no
                // Activity in the chain, the bottom-inset step is skipped and the bottom
                // foreground keeps its previous setting.
                while (context instanceof android.content.ContextWrapper) {
                    if (context instanceof android.app.Activity) {
                        activity = (android.app.Activity) context;
                        break;
                    }
                    context = ((android.content.ContextWrapper) context).getBaseContext();
                }
                if (activity != null) {
                    boolean isAtBottomOfScreen =
                            activity.findViewById(android.R.id.content).getHeight()
                                    == ch.getHeight();
                    int navigationBarColor = activity.getWindow().getNavigationBarColor();
                    // True when the navigation bar color is not fully transparent.
                    boolean noNavBar = android.graphics.Color.alpha(navigationBarColor) != 0;
                    ch.setDrawBottomInsetForeground(isAtBottomOfScreen && noNavBar && ch.isBottomInsetScrimEnabled());
                }
            } return;
            case 6: {
                KNAdTextColorProgressBar p = (KNAdTextColorProgressBar) o;
                // Unregisters first, so the progress is applied once, after the bar has its size.
                p.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The cast truncates toward zero, so 42.9 becomes 42.
                p.setProgress((int) p.progressPercent);
            } return;
            case 7: {
                KNPlayerAutoPlayBasePlayControlView v = (KNPlayerAutoPlayBasePlayControlView) o;
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (v.playerView != null) {
                    // A known video size takes precedence. Otherwise the bean's width and height
                    // set the aspect ratio. Without a player view, or with neither source, no
                    // sizing happens.
                    if (v.videoWidth != 0 && v.videoHeight != 0) {
                        v.updateVideoDimension();
                    } else {
                        KNPlayerBean playerBean = v.playerBean;
                        if (playerBean != null) {
                            v.updateAspectRatio(playerBean.videoWidth,
                                    playerBean.videoHeight);
                        }
                    }
                }

                // The flag is set whether or not any sizing took place.
                v.autoPlayFlag = true;
            } return;
            case 8: {
                VCustomRoundRectLayout.handleGlobalLayout((VCustomRoundRectLayout) o);
            } return;
            case 9: {
                VSearchView container = (VSearchView) o;
                android.view.ViewGroup.LayoutParams params =
                        container.movingContainer.getLayoutParams();
                Rect bounds = null;
                Configuration configuration =
                        container.contextBridge.getResources().getConfiguration();
                // Reads Configuration's public windowConfiguration field by reflection and calls
                // getBounds on it. Any failure, such as a missing field or method, a null value or
                // a bad cast, is caught and leaves bounds null, which selects the fallback below.
                try {
                    java.lang.reflect.Field field =
                            Configuration.class.getField("windowConfiguration");
                    field.setAccessible(true);
                    Object windowConfiguration = field.get(configuration);
                    Rect appBounds = (Rect) windowConfiguration.getClass().getMethod("getBounds")
                            .invoke(windowConfiguration);
                    // The adjustment applies only to full-screen-width bounds whose height differs
                    // from the parent's measured height. Changes go into a copy, so the Rect
                    // returned by getBounds stays unchanged. Example: bounds height 2400 and a
                    // navigation bar of 120 give 2280.
                    if (appBounds != null && appBounds.width() == VDeviceUtils
                            .getScreenWidth(container.contextBridge)) {
                        if (container.movingContainer != null
                                && ((View) container.movingContainer.getParent())
                                .getMeasuredHeight() != appBounds.height()) {
                            appBounds = new Rect(appBounds);
                            appBounds.bottom -= VNavigationBarUtils
                                    .getNavigationBarHeightV2(container.contextBridge);
                        }
                    }
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("vsearchview_6.0.2.1_de", "appBounds: " + appBounds);
                    }
                    bounds = appBounds;
                } catch (Exception e) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("vsearchview_6.0.2.1_de",
                                "getAppBounds error " + e.getMessage());
                    }
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vsearchview_6.0.2.1_de", "onGlobalLayout bounds " + bounds);
                }

                // No window bounds available: fall back to the stored heights
                if (bounds == null) {
                    if (VLogUtils.sIsDebugOn) {
                        app.log.LogHelper.appendAndLog(new StringBuilder(
                                "onGlobalLayout bounds is null request layout mPreviousActivityHeight:")
                                        .append(container.previousActivityHeight)
                                        .append(" mOriginActivityHeight:"),
                                container.savedLayoutHeight, "vsearchview_6.0.2.1_de");
                    }
                    // Fallback without bounds. On the first pass (previous 0, saved 2000), the
                    // height becomes 2000 and previous becomes 2000. Later, with previous 2200 and
                    // collapse 150, the height becomes 2350 and previous resets to 2000. A
                    // previous value from 1 up to the saved height changes nothing.
                    if (container.previousActivityHeight == 0 || container.previousActivityHeight
                            > container.savedLayoutHeight) {
                        if (container.previousActivityHeight == 0) {
                            container.previousActivityHeight = container.savedLayoutHeight;
                            params.height = container.previousActivityHeight;
                            container.setIncreaseHeightTag(false);
                        } else {
                            params.height = container.previousActivityHeight
                                    + container.collapseDistance;
                            container.previousActivityHeight = container.savedLayoutHeight;
                            container.setIncreaseHeightTag(true);
                        }
                        container.movingContainer.setLayoutParams(params);
                        container.movingContainer.requestLayout();
                    }
                } else {
                    // requestLayout triggers another layout pass and so another call here. Acting
                    // only when the bounds height changes keeps a repeated height from looping.
                    if (bounds.height() != container.previousActivityHeight) {
                        container.previousActivityHeight = bounds.height();
                        if (container.topEnter) {
                            // When entering from the top, collapseDistance is the app bar's total
                            // scroll range if isNearlyEqual reports its offset close to 0, and 0
                            // otherwise.
                            boolean isCollapsed = container.titleView instanceof VAppBarLayout
                                    && CollapsingLayoutUtils
                                    .isNearlyEqual(
                                            ((VAppBarLayout) container.titleView).currentOffset,
                                            0.0f, 10f, true);
                            int newHeight = isCollapsed
                                    ? Math.abs(((VAppBarLayout) container.titleView)
                                    .getTotalScrollRange())
                                    : 0;
                            container.collapseDistance = newHeight;
                        } else {
                            // Otherwise a toolbar or app bar title gives its collapsed height
                            // minus stateMarginTop. Any other title view keeps the previous
                            // distance.
                            container.collapseDistance =
                                    container.titleView instanceof VToolbar
                                            || container.titleView instanceof VAppBarLayout
                                            ? SearchMenuHelper.getCollapsedHeight(
                                            container.titleView) - container.stateMarginTop :
                                            container.collapseDistance;
                        }

                        // Example: a bounds height of 2280 plus a collapse distance of 150 gives
                        // 2430.
                        params.height = bounds.height() + container.collapseDistance;
                        container.setIncreaseHeightTag(true);
                        container.setContainerTranslation(1f);
                        container.movingContainer.setLayoutParams(params);
                        container.movingContainer.requestLayout();
                        if (VLogUtils.sIsDebugOn) {
                            app.log.LogHelper.appendAndLog(new StringBuilder(
                                    "onGlobalLayout mPreviousActivityHeight:")
                                            .append(container.previousActivityHeight)
                                            .append(" mOriginActivityHeight:"),
                                    container.savedLayoutHeight, "vsearchview_6.0.2.1_de");
                        }
                    }
                }

                // While search is active the stored width includes the delta. For example, a width
                // of 1000 with a delta of 80 stores 1080, which never equals 1000, so the sum is
                // recomputed on every pass to the same value.
                int refWidth = container.contentView.getWidth();
                if (refWidth != container.searchFullWidth) {
                    container.searchFullWidth = refWidth;
                    if (container.searchActive) {
                        container.searchFullWidth += container.searchWidthDelta;
                    }
                }
            } return;
            case 10: {
                VBottomSheetDialog dialog = (VBottomSheetDialog) o;
                // Unregisters first, so the entry animation is set up once.
                dialog.roundRectLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View root = (View) dialog.roundRectLayout.getParent();
                int parentHeight = root.getHeight();
                int childHeight = dialog.roundRectLayout.getTop();

                SpringAnimation springAnimation = new SpringAnimation(dialog.roundRectLayout);
                dialog.adapterState = springAnimation;
                // The start offset is the parent height minus the sheet's top. For example, 2400
                // minus 1600 gives 800, which puts the sheet's top at the parent's bottom edge.
                float startValue = springAnimation.value = parentHeight - childHeight;
                springAnimation.startValueSet = true;
                SpringForce spring = springAnimation.spring;
                // The natural frequency is sqrt(800), about 28.28. A damping ratio of 1.1 is above
                // 1, so the spring is overdamped and settles without overshoot.
                spring.naturalFreq = Math.sqrt(800.0F);
                spring.initialized = false;
                spring = dialog.adapterState.spring;
                spring.dampingRatio = 1.1F;
                spring.initialized = false;
                SlideListener slideListener = new SlideListener(this);
                // Listeners may be added only before the animation runs. The contains checks keep
                // each listener from being added twice.
                if (dialog.adapterState.running) {
                    throw new UnsupportedOperationException(
                            "Error: Update listeners must be added beforethe animation.");
                }
                if (!dialog.adapterState.updateListeners.contains(slideListener)) {
                    dialog.adapterState.updateListeners.add(slideListener);
                }
                IndexedTag endListener = new IndexedTag(this, 1);
                if (!dialog.adapterState.endActions.contains(endListener)) {
                    dialog.adapterState.endActions.add(endListener);
                }

                // Moves the sheet to the spring's start value before the animation starts.
                dialog.roundRectLayout.setTranslationY(startValue);

                float scrimAmount;
                // With auto night mode the scrim amount is 0.6 at night and 0.3 otherwise. Without
                // it, dimRatio is used.
                if (dialog.autoNightMode) {
                    scrimAmount = VThemeIconUtils.isNightMode(dialog.themeContext) ? 0.6f : 0.3f;
                } else {
                    scrimAmount = dialog.dimRatio;
                }
                // The alpha target is the amount times 256, truncated: 0.6 gives 153 and 0.3 gives
                // 76. The animation runs from the current scrimAlpha over 300 ms after a 50 ms
                // delay.
                dialog.showAnimator = ValueAnimator.ofInt(dialog.scrimAlpha, (int) (scrimAmount
                        * 256.0F));
                dialog.showAnimator.setDuration(300L);

                CommonUtils.setPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f, dialog.showAnimator);
                dialog.showAnimator.addUpdateListener(
                        new com.google.android.material.appbar.AnimatorUpdateDispatcher(this, 9));
                dialog.showAnimator.setStartDelay(50);

                // A refresh rate is requested only on ROM version 15 or later with API 35
                // (VANILLA_ICE_CREAM) or later, or when isGreaterThanVos6_0 is true.
                if ((VRomVersionUtils.getCurrentRomVersion() >= 15.0F
                        && Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                        || VRomVersionUtils.isGreaterThanVos6_0(dialog.themeContext)) {
                    long refreshResult =
                            RefreshRateRequester.acquire(
                                    "Animation",
                                    "VSheetDialogEnter for SystemAnimation",
                                    -1,
                                    0,
                                    500,
                                    0,
                                    0,
                                    0,
                                    0,
                                    600,
                                    android.os.Process.myPid(),
                                    0,
                                    0,
                                    0);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VBottomSheetDialog",
                                "RefreshRateRequester result =" + refreshResult);
                    }
                    // A result of -1 yields no handle to release. Otherwise release is posted 650
                    // ms later, after the 50 ms delay and the 300 ms scrim animation would have
                    // ended.
                    if (refreshResult != -1) {
                        android.os.Handler handler = dialog.handler;
                        final long handle = refreshResult;
                        handler.postDelayed(() -> RefreshRateRequester.release(handle), 650L);
                    }
                }
                // Posting puts this task in the layout's queue, so it runs after the current
                // layout pass.
                dialog.roundRectLayout.post(new com.bumptech.glide.manager.FlagTaskDispatcher(2, this, true));
            }
            return;
            default: {
                CityItem item = (CityItem) o;
                // Unregisters first, so the text is wrapped once, using the width from the first
                // layout.
                item.cityNameText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Without weatherSettings, showText stays empty and the view's text is left
                // unchanged.
                String showText = "";
                if (item.weatherSettings != null) {
                    AutoResizeTextView textView = item.cityNameText;
                    String text = textView.getText().toString();

                    Paint paint = textView.getPaint();
                    // The usable width is the view's width minus its left and right padding.
                    float width = (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight());

                    // Carriage returns are dropped before splitting. split also discards trailing
                    // empty strings, so "A\n" yields the single line "A".
                    String textLine[] = text.replaceAll("\r", "").split("\n");
                    StringBuilder builder = new StringBuilder();
                    for (String line : textLine) {
                        float textWidth = paint.measureText(line);
                        // A line that fits is appended whole. A longer line is wrapped character
                        // by character.
                        if (textWidth <= width) {
                            builder.append(line);
                        } else {
                            float lineWidth = 0;
                            for (int i = 0; i != line.length(); ++i) {
                                char ch = line.charAt(i);
                                float charWidth = paint.measureText(String.valueOf(ch));
                                lineWidth += charWidth;
                                // A character that alone is wider than the line still gets its own line
                                if (lineWidth <= width || lineWidth == charWidth) {
                                    builder.append(ch);
                                } else {
                                    // On overflow a newline is inserted, the running width resets,
                                    // and i steps back so the same character starts the new line.
                                    // Example: at width 100 with 40-pixel characters, a (40) and b
                                    // (80) fit, c (120) breaks, and c is retried at 40.
                                    builder.append("\n");
                                    lineWidth = 0;
                                    --i;
                                }
                            }
                        }
                        // Every source line ends with a newline in the builder.
                        builder.append("\n");
                    }

                    // The final newline is kept only if the original text ended with one. Empty
                    // text becomes "" plus a newline, which this removes, so the empty result is
                    // never set.
                    if (!text.endsWith("\n")) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    showText = builder.toString();
                }
                if (!TextUtils.isEmpty(showText)) {
                    item.cityNameText.setText(showText);
                }
            }
        }
    }
}
