/*
 * Serves two roles through shared fields. As a lazily created singleton it reports whether the
 * system bold font weight setting is on, answering only on overseas builds, reading the setting
 * once and registering a content observer on it. As an insets listener it pads one view at the
 * sides and bottom for the navigation bar, using navigation mode, dock side and rotation, and pads
 * a second view at the top when the bold flag is set.
 */
package app.window.insets;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.fenladex.VModalActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherUtils;
import app.provider.SettingsObserver;

/**
 * As a singleton, tracks the system bold font setting; as an insets listener, pads a view
 * for the navigation bar and another view for the top inset.
 */
public final class WindowInsetsPadder implements OnApplyWindowInsetsListener {
    public boolean initialized;
    public boolean boldFontEnabled;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile WindowInsetsPadder instance;

    public static WindowInsetsPadder getInstance() {
        if (instance == null) {
            synchronized (WindowInsetsPadder.class) {
                if (instance == null) {
                    WindowInsetsPadder padder = new WindowInsetsPadder();
                    padder.initialized = false;
                    instance = padder;
                }
            }
        }
        return instance;
    }

    public final boolean isBoldFontWeightEnabled(Context context) {
        if (VReflectionUtils.isOverSeas()) {
            // Once initialized, the cached value is returned without using the context. A null
            // context before that returns false and leaves initialization to a later call.
            if (this.initialized) {
                return this.boldFontEnabled;
            }
            if (context == null || context.getApplicationContext() == null) {
                VLogUtils.d("VFontWeightManger", "context is null");
                return false;
            } else {
                if (!this.initialized) {
                    this.initialized = true;
                    Context applicationContext = context.getApplicationContext();
                    this.appContext = applicationContext;
                    this.boldFontEnabled = readBoldFontWeightSetting(applicationContext);
                    VLogUtils.d("VFontWeightManger", "isBoldFontWeightOpen init:" + this.boldFontEnabled);
                    // new Handler() binds to the calling thread's Looper, so the first successful
                    // call must come from a thread that has one.
                    this.host = new SettingsObserver(this, new Handler(), 6);
                    ((Context) this.appContext).getContentResolver().registerContentObserver(Settings.Secure.getUriFor("font_weight_adjustment"), false, (ContentObserver) this.host);
                }
                return this.boldFontEnabled;
            }
        }
        return false;
    }

    public static boolean readBoldFontWeightSetting(Context context) {
        try {
            // A missing setting reads as 0, so absent or zero means off and any nonzero value
            // means on. Errors also yield false.
            if (Settings.Secure.getInt(context.getContentResolver(), "font_weight_adjustment", 0) != 0) {
                return true;
            }
        } catch (Exception e) {
            VLogUtils.e("VFontWeightManger", "isBoldFontWeightOpen error" + e.getMessage());
        }
        return false;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(7);
        int topInset = insets.top;
        int naviBarHeight = OsUtils.getNaviBarHeight((Activity) this.host);
        boolean isDockedLeftOrTop = ActivityWindowUtils.isDockedLeftOrTop((Activity) this.host);
        // Gesture navigation off means the navigation bar buttons are shown
        boolean buttonNavigation = Settings.Secure.getInt(((Activity) this.host).getContentResolver(), "navigation_gesture_on", 0) == 0;
        int dockSide2 = ActivityWindowUtils.getDockSide2((Activity) this.host);
        int rotation = ((Activity) this.host).getWindowManager().getDefaultDisplay().getRotation();
        int leftPadding;
        int rightPadding;
        // Side padding applies only with button navigation, a left or top docked window and no
        // freeform window. With a 48 px bar, dock side 3 with rotation 1 gives right padding 48,
        // and dock side 1 with rotation 3 gives left padding 48. Every other combination gives
        // none.
        if (buttonNavigation && isDockedLeftOrTop && !WeatherUtils.isInFreeformWindow((Activity) this.host)) {
            if (dockSide2 == 3 && rotation == 1) {
                leftPadding = 0;
                rightPadding = naviBarHeight;
            } else if (dockSide2 == 1 && rotation == 3) {
                leftPadding = naviBarHeight;
                rightPadding = 0;
            } else {
                leftPadding = 0;
                rightPadding = 0;
            }
        } else {
            leftPadding = 0;
            rightPadding = 0;
        }
        Activity activity = (Activity) this.host;
        int bottom;
        // Modal activities get no bottom padding. Other activities take the bottom inset when
        // buttons are used, when the bar is showing, or when initialized is set.
        if (!(activity instanceof VModalActivity)) {
            boolean needsBottomPadding = WeatherUtils.isNavigationBarShowing(activity);
            if (buttonNavigation || needsBottomPadding || this.initialized) {
                bottom = insets.bottom;
            } else {
                bottom = 0;
            }
        } else {
            bottom = 0;
        }
        view.setPadding(leftPadding, 0, rightPadding, bottom);
        View contentView = (View) this.appContext;
        if (contentView != null && this.boldFontEnabled) {
            contentView.setPadding(0, topInset, 0, 0);
        }
        // Returning CONSUMED leaves child views with no insets from this dispatch, so the padding
        // set here is the whole adjustment.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * onApplyWindowInsets casts this to Activity on every call, so it must hold the activity
     * before insets arrive.
     */
    public Object host;  // settings observer, or the activity when used as an insets listener
    public Object appContext; // application context, or the view padded for the top inset
}
