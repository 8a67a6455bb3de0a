/*
 * A preference group shown as a non-interactive divider row that inflates one fixed layout and
 * rejects nesting another divider. Every constructor chains to the four-argument one, which alone
 * calls init, so every path sets the layout. The two-argument path takes its default style from
 * the platform's category style through ReflectionUtils.
 */
package com.vivo.weather.independent.preference;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.util.AttributeSet;

import com.vivo.weather.independent.utils.ReflectionUtils;

public class PreferenceDividerCategory extends PreferenceGroup {
    private static final String TAG = "PreferenceDividerCategory";

    // A divider is never interactive.
    @Override
    public boolean isEnabled() {
        return false;
    }

    public PreferenceDividerCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public PreferenceDividerCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreferenceDividerCategory(Context context, AttributeSet attrs) {
        this(context, attrs, ReflectionUtils.getInternalAttrResId("preferenceCategoryStyle"));
    }

    public PreferenceDividerCategory(Context ctx) {
        this(ctx, null);
    }

    private void init() {
        setLayoutResource(2131361876);
    }

    @Override
    protected boolean onPrepareAddPreference(Preference preference) {
        // Any other preference goes through the base group checks, but adding a divider throws
        // instead.
        if (!(preference instanceof PreferenceDividerCategory)) {
            return super.onPrepareAddPreference(preference);
        }
        throw new IllegalArgumentException("Cannot add a PreferenceDividerCategory directly to a PreferenceDividerCategory");
    }

    @Override
    public boolean shouldDisableDependents() {
        // This reads the base isEnabled, since the override always returns false, so dependents
        // follow the group's real enabled state.
        return !super.isEnabled();
    }
}
