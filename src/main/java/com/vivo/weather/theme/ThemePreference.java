/*
 * Draws a settings row with a title and a right-hand remark, reused for the theme and version rows
 * and told apart by preference key. Each onBindView looks up both views, sizes them, and fills the
 * remark by key. The "weather_background" row gets the current theme name from ThemeHelper, and
 * "check_upgrade" gets a version label plus the app's version name. It can also add a "new" dot
 * beside the title and then builds the row's spoken description. setRemark and updateRemark write
 * into views cached by the last bind, so they depend on onBindView having run.
 */
package com.vivo.weather.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherUtils;
public class ThemePreference extends Preference {
    /**
     * Static, so the small-screen check runs once when the class loads: 15 on small screens,
     * otherwise 16.
     */
    private static int titleTextSize = WeatherUtils.isSmallScreen() ? 15 :16;
    private static int remarkTextSize = 13;
    /**
     * Changed through setNewFlag and read only when the row binds.
     */
    private boolean showNewFlag = false;
    private TextView titleView;
    private TextView remarkView;
    /**
     * Kept from the constructor for resource, drawable and dp lookups during binding.
     */
    private Context context;

    public ThemePreference(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public ThemePreference(Context context) {
        this(context, null);
    }

    public ThemePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemePreference(Context context, AttributeSet attrs,
            int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context) {
        this.context = context;
        setLayoutResource(R.layout.settings_theme_item);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setTextSize(titleTextSize);
        if (WeatherUtils.isLargeTextMode()) {
            if (!WeatherUtils.isLargeScreen(getContext())) {
                titleView.setMaxWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.settings_display_form_item_max_width));
            }
        }
        remarkView = (TextView) view.findViewById(R.id.preference_remark);
        remarkView.setTextSize(remarkTextSize);
        titleView.setText(getTitle());
        // The key must be set, because equals is called on it; other keys leave the remark as the
        // layout provides it.
        if (getKey().equals("weather_background")) {
            updateRemark();
        } else if (getKey().equals("check_upgrade")) {
            String version = context.getResources().getString(R.string.version_flag)+WeatherUtils.getAppVersionName(context, "com.vivo.weather");
            setRemark(version);
        }

        // With no remark, the title may widen to 300dp, replacing the large-text cap set above.
        if(TextUtils.isEmpty(remarkView.getText())){
            titleView.setMaxWidth(WeatherUtils.dpToPx(context,300));
        }

        // The dot is an 8dp square placed after the text in reading order: on the left in
        // right-to-left layouts, on the right otherwise.
        if (showNewFlag) {
            Drawable drawable = context.getDrawable(R.drawable.theme_new_flag);
            int padding = WeatherUtils.dpToPx(context, 8f);
            drawable.setBounds(0, 0, padding, padding);
            if (WeatherUtils.isRtlLayout()) {
                titleView.setCompoundDrawables(drawable, null, null, null);
            } else {
                titleView.setCompoundDrawables(null, null, drawable, null);
            }
            titleView.setCompoundDrawablePadding(WeatherUtils.dpToPx(context, 8f));
        } else {
            // Clearing the drawables matters because bound views can be reused, and a dot from an
            // earlier bind would otherwise stay.
            titleView.setCompoundDrawables(null, null, null, null);
        }

        // Small screens override the text sizes set earlier in this method and fix the row height
        // at 48dp.
        if (WeatherUtils.isSmallScreen()) {
            titleView.setTextSize(15.0F);
            titleView.setTextColor(ContextCompat.getColor(context,R.color.color_setting_item));
            remarkView.setTextSize(12.0F);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = WeatherUtils.dpToPx(context, 48f);
            view.setLayoutParams(params);
        }
        // Example: title "Theme" and remark "Default" give "Theme,Default"; an empty remark gives
        // just "Theme" with no trailing comma.
        String remarkSuffix = TextUtils.isEmpty(remarkView.getText().toString()) ? "" :  "," + remarkView.getText().toString() ;
        view.setContentDescription(titleView.getText().toString()+remarkSuffix);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected View onCreateView(ViewGroup parent) {
        View Inflater_view = LayoutInflater.from(getContext()).inflate(R.layout.settings_theme_item, parent, false);
        if (WeatherUtils.isLargeTextMode()) {
            ViewGroup.LayoutParams params = Inflater_view.getLayoutParams();
            params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.setting_item_height);
            Inflater_view.setLayoutParams(params);
        }
        return Inflater_view;
    }

    /**
     * notifyChanged leads to a rebind, and the flag only takes effect in onBindView.
     */
    public void setNewFlag(boolean show) {
        showNewFlag = show;
        notifyChanged();
    }

    /**
     * Requires a prior bind, since remarkView is set there. The text is not stored, so a later
     * bind of a keyed row overwrites it.
     */
    public void setRemark(CharSequence remark) {
        remarkView.setText(remark);
    }

    public void updateRemark() {
        // Guards against calls before the first bind; titleView and remarkView are assigned
        // together in onBindView.
        if(titleView == null){
            return;
        }
        String remark;
        remark = ThemeHelper.getThemeName(context);
        remarkView.setText(remark);
    }

}
