/*
 * Settings screen with one switch that turns the weather background animation on or off. onCreate
 * builds the toolbar, finds the switch inside the list row, sets it from the enabled flag in
 * WeatherUtils and registers this activity as its listener. onStateChanged then writes each new
 * state to that flag and to preferences and, outside the overseas build, reports the change.
 * Nested scrolling toggles the title divider, setTopBlur handles the blur alpha, and onDestroy
 * reports the page visit with its referrer.
 */
package com.vivo.weather;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.listitem.VListBase;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import app.fragment.GridDelegate;
import app.log.LogHelper;
import app.zalrinix.BlurCallback;
import app.zalrinix.ScrollViewZalriNix;
import switches.listeners.ToggleCallback;
import ui.scroll.SpringEffectHelper;

public class WeatherBgAnimSetting extends Activity implements BlurCallback, ToggleCallback {
    private static final String TAG = "WeatherBgAnimSetting";
    public LinearLayout mContainer;
    public VToolbar mToolbar;
    public VLoadingMoveBoolButton mSwitch;
    public VFastScrollView mScrollView;
    public VListContent mListContent;
    public int mSpacing;
    public final ScrollViewZalriNix mHelper = new ScrollViewZalriNix();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (WeatherUtils.overseas) {
            WeatherUtils.applyActivityTheme(this);
        }

        setContentView(R.layout.activity_weather_bg_anim_setting);

        mToolbar = findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, mToolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, mToolbar);
        }

        boolean isOnePlus = OsUtils.isRomVersionAtLeast7();
        if (OsUtils.isRomVersionSupported()) {
            getWindow().findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.select_weather_background));
        }

        // Navigation bar adaption is always enabled outside the overseas build. Overseas, it
        // follows isOnePlus.
        if (WeatherUtils.overseas) {
            mToolbar.setTitleDividerVisibility(!isOnePlus);
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, isOnePlus);
        } else {
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
        }

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(3859);
        mToolbar.setTitle(getString(R.string.bg_anim_title));
        mToolbar.setNavigationOnClickListener(new ClickDispatcher(this, 0));

        mListContent = findViewById(R.id.switch_item_id);
        // The row is a switch row titled by the setting's name (set here: the layout can't use the
        // kit's contentWidgetType attribute).
        mListContent.setWidgetType(VListBase.WIDGET_SWITCH);
        mListContent.setTitle(getString(2131689836));
        VListBase listItem = this.mListContent;
        // mSwitch is set only when the row's switch view is a VLoadingMoveBoolButton. The
        // setChecked call further down needs it to be set.
        if (listItem.getSwitchView() instanceof VLoadingMoveBoolButton) {
            VLoadingMoveBoolButton btn = (VLoadingMoveBoolButton) mListContent.getSwitchView();
            mSwitch = btn;
            mSwitch.setFollowSystemColor(true);
        }

        mSpacing = getResources().getDimensionPixelSize(R.dimen.select_city_list_top_padding);
        NestedScrollLayout nestScroll = findViewById(2131298339);
        // The title divider shows while the content is pulled up or scrolled away from its top.
        nestScroll.setNestedListener(new ui.scroll.ScrollListener() {
            @Override
            public void onProgress(float progress) {
                mToolbar.setTitleDividerVisibility(progress < 0 || (mScrollView != null && mScrollView.getScrollY() > 0));
            }

            @Override
            public void onScrolled(int x, int y, int oldX, int oldY) {
                // onScrolled looks only at the new y: any offset above 0 shows the divider.
                mToolbar.setTitleDividerVisibility(y > 0);
            }
        });

        SpringEffectHelper.setSpringEffectInternal(this, true, nestScroll);
        // The listener is attached after setChecked. Because of this order, setting the initial
        // value neither saves it nor sends a report.
        boolean isOpen = WeatherUtils.getInstance().enabled;
        mSwitch.setChecked(isOpen);
        mSwitch.setCompatCheckedChangedListener(this);

        mScrollView = findViewById(R.id.weather_background_anim_setting_scroll_view);
        // Supported ROM versions show the row as a card that cannot be clicked. Other versions
        // drop the scroll view's padding.
        if (OsUtils.isRomVersionSupported()) {
            if (mListContent != null) {
                mListContent.setCardStyle(1);
                mListContent.setClickable(false);
            }
        } else {
            mScrollView.setPadding(0, 0, 0, 0);
        }

        if (WeatherUtils.overseas) {
            ActivityWindowUtils.setRootBgColor(this, true);
        }

        mToolbar.bringToFront();
        // The toolbar blur starts fully transparent, and setTopBlur changes it later.
        mToolbar.setVToolbarBlureAlpha(0f);
        mToolbar.addTitleCallBack(new ToolbarMenuListener(this, 2), true);
        ActivityWindowUtils.setWindowInsetsListener(this);

        if (mScrollView != null) {
            // Grid indentation needs the indent helper. When the helper exists, a grid delegate of
            // type GridDelegate is set to span all columns.
            mScrollView.initIndentHelper();
            if (mScrollView.getIndentHelper() != null) {
                mScrollView.setGridIndent(true);
                Object vGridDelegate = mScrollView.getVGridDelegate();
                if (vGridDelegate instanceof GridDelegate) {
                    ((GridDelegate) vGridDelegate).setFullColumn(true);
                }
                if (OsUtils.isRomVersionSupported()) {
                    mScrollView.setCardStyle(true);
                }
            }
        }

        mContainer = findViewById(R.id.switch_item_with_text_id);
        // For accessibility, the container reads the title and the description strings joined by a
        // comma.
        mContainer.setContentDescription(this.getString(2131689836)
                + "," + this.getString(2131689835));
        setCustomDescription(mContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!WeatherUtils.overseas) {
            // The visit is reported only outside the overseas build.
            HashMap<String, String> map = new HashMap<>();
            map.put("class_name", getClass().getName());
            map.put("page", getString(R.string.bg_anim_title));
            String from = "";
            // The referrer is only reachable through the hidden Activity field
            try {
                Field refField = Activity.class.getDeclaredField("mReferrer");
                refField.setAccessible(true);
                // Any reflection failure, including a missing field or a value that is not a
                // String, falls back to an empty referrer.
                from = (String) refField.get(this);
            } catch (Exception e) {
                LogHelper.logException("reflectGetReferrer error: ", e, TAG);
                from = "";
            }
            map.put("from", from);
            VcdcTracker.getInstance().sendTraceEvent("014|49|1|7", map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WeatherUtils.overseas && mToolbar != null) {
            mToolbar.post(new UiTask(this, 4));
        }
    }

    @Override
    public void onBackPressed() {
        WeatherLog.verbose(TAG, "onBackPressed()");
        // Back finishes only this screen.
        finish();
    }

    @Override
    public void setTopBlur(float ratio) {
        // Unlike the city screen, this applies in every build.
        if (mToolbar.isBlurSuccess()) {
            mToolbar.setVToolbarBlureAlpha(ratio);
        } else {
            mToolbar.setTitleDividerAlpha(ratio);
        }
    }

    @Override
    public void setBottomBlur(float ratio) {
        return;
    }

    @Override
    public void onStateChanged(final boolean isChecked) {
        WeatherLog.d(TAG, "onCheckedChanged  isChecked = " + isChecked);
        // Both the in-memory flag that onCreate reads and the stored preference take the new
        // state. The report then records it as 1 or 0.
        WeatherUtils.getInstance().enabled = isChecked;
        PreferenceUtils.putBoolean2("weather_bg_animation_settings", isChecked);
        if (!WeatherUtils.overseas) {
            HashMap<String, String> map = new HashMap<>();
            map.put("class_name", getClass().getName());
            map.put("page", getString(R.string.bg_anim_title));
            map.put("sw_name", getString(2131689836));
            map.put("sw_ck", isChecked ? "1" : "0");
            VcdcTracker.getInstance().sendTraceEvent("014|49|1|10", map);
        }
    }

    public void setCustomDescription(View view) {
        if (view == null) {
            return;
        }
        String pName = "";
        // Action 16, the platform's click action, is given the description_button label and bound
        // to WeatherRequestCallback. An accessibility delegate is then installed on the same view.
        androidx.core.view.ViewCompat.replaceAccessibilityAction(view, new AccessibilityActionCompat(16, pName), this.getString(R.string.description_button),
                new WeatherRequestCallback(this));

        androidx.core.view.ViewCompat.setAccessibilityDelegate(view, new androidx.preference.AccessibilityRoleDelegateCompat(this, 10));
    }
}
