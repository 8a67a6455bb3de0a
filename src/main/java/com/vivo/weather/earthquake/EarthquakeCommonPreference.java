/*
 * Preference whose row uses the earthquake_common_item layout; each constructor chains into the
 * four-argument one, so the layout is set however the preference is built.
 */
package com.vivo.weather.earthquake;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.vivo.weather.R;

public class EarthquakeCommonPreference extends Preference {

    public EarthquakeCommonPreference(Context context) {
        // Null attributes and zero style values mean no XML attributes and no default style.
        this(context, null);
    }

    public EarthquakeCommonPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarthquakeCommonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EarthquakeCommonPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs,defStyleAttr,defStyleRes);
        initLayout();
    }

    private void initLayout(){
        setLayoutResource(R.layout.earthquake_common_item);
    }

}
