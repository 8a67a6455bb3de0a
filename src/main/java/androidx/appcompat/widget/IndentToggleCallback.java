package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.preference.TwoStatePreference;

import app.scrollbar.IndentProvider;
import com.vivo.weather.banner.WeatherBannerSwitchPreference;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.widget.ContentPromotionPreference;
import settings.userexp.FragmentRef;
import switches.listeners.ToggleCallback;

/**
 * Two roles. Built with (context, view) it is the indent helper of a fast-scroll view, keeping
 * the indent settings the view is given. Built with (preference, kind) it is the switch callback
 * of a switch preference row (kinds 3 banner, 4 earthquake, 5 promotion): the preference takes
 * the new state when its change listener accepts it; the banner and promotion switches store it.
 */
public final class IndentToggleCallback implements IndentProvider, ToggleCallback {
    public final int kind;
    public final Object target;
    public final Context context;
    public boolean leftSplitScreen;
    public boolean gridIndent;
    public int indentType;
    public int customDefaultIndent;
    public int foldPageMargin;
    public boolean splitScreen;
    public int offset;
    public boolean cardStyle;

    public IndentToggleCallback(Context context, View view) {
        this.kind = 0;
        this.target = view;
        this.context = context;
    }

    public IndentToggleCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = null;
    }

    @Override // switches.listeners.ToggleCallback
    public final void onStateChanged(boolean isChecked) {
        if (this.target instanceof TwoStatePreference) {
            TwoStatePreference preference = (TwoStatePreference) this.target;
            if (preference.callChangeListener(isChecked)) {
                preference.setChecked(isChecked);
            }
        }
        // The user-experience screen's switches: the state is kept where the screen, the main page,
        // the backup and the transfer read it, and the screen's flag follows it.
        if (this.kind == 3) {
            PreferenceUtils.putBoolean2("weather_banner_switch_setting", isChecked);
            FragmentRef ref = ((WeatherBannerSwitchPreference) this.target).bannerData;
            if (ref != null) {
                ref.fragment.bannerSwitchEnabled = isChecked;
            }
        } else if (this.kind == 5) {
            PreferenceUtils.putBoolean2("home_page_ad_show_enable", isChecked);
            FragmentRef ref = ((ContentPromotionPreference) this.target).cardHolder;
            if (ref != null) {
                ref.fragment.contentPromotionEnabled = isChecked;
            }
        }
    }

    /**
     * The configuration changed: the view lays its indent out again.
     */
    public final void d(Configuration configuration) {
        if (this.target instanceof View) {
            ((View) this.target).requestLayout();
        }
    }

    @Override
    public final void setLeftSplitScreen(boolean b) {
        this.leftSplitScreen = b;
    }

    @Override
    public final void setGridIndent(boolean b) {
        this.gridIndent = b;
    }

    @Override
    public final void setIndentType(int type) {
        this.indentType = type;
    }

    @Override
    public final void setCustomDefaultIndent(int indent) {
        this.customDefaultIndent = indent;
    }

    @Override
    public final void setFoldPageMargin(int margin) {
        this.foldPageMargin = margin;
    }

    @Override
    public final void setSplitScreen(boolean b) {
        this.splitScreen = b;
    }

    @Override
    public final void setOffset(int value) {
        this.offset = value;
    }

    @Override
    public final void setCardStyle(boolean b) {
        this.cardStyle = b;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final boolean isIndentEnabled() {
        return this.gridIndent;
    }

    @Override
    public final int getCustomDefaultIndent() {
        return this.customDefaultIndent;
    }

    @Override
    public final int getFoldPageMargin() {
        return this.foldPageMargin;
    }

    @Override
    public final int getGridIndent() {
        return this.gridIndent ? this.customDefaultIndent : 0;
    }

    @Override
    public final int getIndentType() {
        return this.indentType;
    }
}
