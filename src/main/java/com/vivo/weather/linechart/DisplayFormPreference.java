/*
 * Shows a settings row whose right-hand label names the chosen daily-forecast display form, list
 * or line chart, read from a stored int. onCreateView inflates the row and adjusts its height and
 * title sizing for large-text and small-screen modes. onBindView then caches the label view and
 * calls updateDisplayForm. Callers can also call updateDisplayForm later to refresh the label and
 * the row's spoken description after the stored value changes. Before the first bind it does
 * nothing.
 */
package com.vivo.weather.linechart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.weather.R;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

public class DisplayFormPreference extends Preference {
    /**
     * Set only in onBindView, so it is null until the row has been bound once.
     */
    private TextView titleView;

    public DisplayFormPreference(Context context) {
        this(context, null);
    }

    public DisplayFormPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisplayFormPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DisplayFormPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setLayoutResource(R.layout.settings_display_form_item);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        titleView = (TextView) view.findViewById(R.id.display_form_title);
        updateDisplayForm();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected View onCreateView(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the root layout params generated by the
        // parent without attaching it; the height edits below read those params.
        View Inflater_view = LayoutInflater.from(getContext()).inflate(R.layout.settings_display_form_item, parent, false);
        if (WeatherUtils.isLargeTextMode()) {
            ViewGroup.LayoutParams params = Inflater_view.getLayoutParams();
            params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.setting_item_height);
            Inflater_view.setLayoutParams(params);
            // The max-width cap on the title applies only in large-text mode on screens that are
            // not large.
            if (!WeatherUtils.isLargeScreen(getContext())) {
                TextView mTitleView = (TextView) Inflater_view.findViewById(R.id.title);
                int maxWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.settings_display_form_item_max_width);
                mTitleView.setMaxWidth(maxWidth);
            }
        }
        // This check runs after the large-text one, so when both hold, the 48dp height here
        // replaces the large-text height.
        if (WeatherUtils.isSmallScreen()) {
            TextView title = (TextView) Inflater_view.findViewById(R.id.title);
            title.setTextSize(15.0F);
            title.setTextColor(ContextCompat.getColor(getContext(),R.color.color_setting_item));
            TextView titleOfList = (TextView) Inflater_view.findViewById(R.id.display_form_title);
            titleOfList.setTextSize(12.0F);
            ViewGroup.LayoutParams params = Inflater_view.getLayoutParams();
            params.height = WeatherUtils.dpToPx(getContext(), 48f);
            Inflater_view.setLayoutParams(params);
        }
        return Inflater_view;
    }

    public void updateDisplayForm() {
        if(titleView == null){
            return;
        }
        // A stored 0 means list, and 0 is also the default when nothing is saved; any other value
        // selects the line-chart label.
        if (PreferenceUtils.getInt2("daily_forecast_display_form", 0) == 0) {
            titleView.setText(R.string.setting_list);
        } else {
            titleView.setText(R.string.line_chart_guide_title);
        }
        // The description goes on the label's parent so the whole row is read as one item, in the
        // form "<section title>,<form label>".
        if(titleView.getParent() != null){
            String displayForm = getContext().getString(R.string.title_daily_forecast_display);
            String displayFormText = titleView.getText().toString();
            String content = displayForm + ("," + displayFormText);
            ((View)titleView.getParent()).setContentDescription(content);
        }
        // Reports the change to the preference's listener so the hosting screen can refresh the
        // row.
        notifyChanged();

    }
}
