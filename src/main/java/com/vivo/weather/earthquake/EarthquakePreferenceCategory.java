/*
 * Preference category that sets its row's side padding each time it is bound; the constructors
 * only forward to PreferenceCategory and getOnPreferenceChangeListener returns the inherited
 * listener unchanged.
 */
package com.vivo.weather.earthquake;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherUtils;
public class EarthquakePreferenceCategory extends PreferenceCategory {

    public EarthquakePreferenceCategory(Context context, AttributeSet attrs, int defStyle, int
            defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public EarthquakePreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EarthquakePreferenceCategory(Context context, AttributeSet attrs) { super(context,
            attrs);
    }

    public EarthquakePreferenceCategory(Context context){
        super(context);
    }

    @Override
    public Preference.OnPreferenceChangeListener getOnPreferenceChangeListener() {
		return super.getOnPreferenceChangeListener();
	}

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // A null view skips the padding step.
        if (view!= null) {
            // Padding is cleared only when both the no-argument and the context form of
            // isLargeScreen report a large screen; every other case gets the
            // preference_left_margin and preference_right_margin dimensions left and right, with
            // zero top and bottom.
            if(WeatherUtils.isLargeScreen()) {
                if (WeatherUtils.isLargeScreen(view.getContext())) {
                    view.setPadding(0, 0, 0, 0);
                } else {
                    view.setPadding(
                            view.getContext().getResources().getDimensionPixelSize(R.dimen.preference_left_margin), 0,
                            view.getContext().getResources().getDimensionPixelSize(R.dimen.preference_right_margin), 0);
                }
            }else{
				// Same padding as the inner else branch, so the result depends only on whether
				// both checks pass.
				view.setPadding(
                        view.getContext().getResources().getDimensionPixelSize(R.dimen.preference_left_margin), 0,
                        view.getContext().getResources().getDimensionPixelSize(R.dimen.preference_right_margin), 0);
			}
        }
    }

}
