/*
 * Handles a dialog choice for the night earthquake warning. Option 0 stores the switch as 1 and
 * any other option stores 0, through EarthquakeRepository with the application context. Each
 * branch then rebuilds the accessibility description of the given recycler view from three strings
 * joined by commas; only the last string differs between the on and off cases. When
 * refreshPreference is set, each branch also puts the red-dot widget layout on the fragment's
 * alert setting preference.
 */
package app.earthquake;

import com.vivo.weather.R;
import android.content.DialogInterface;
import android.view.View;

import androidx.preference.Preference;

import earthquake.history.EarthquakeRepository;

import com.torviria.widget.recyclerview.VRecyclerView;

public final class ContentDescriptionClickListener implements DialogInterface.OnClickListener
    {
        /**
         * Fixed at construction rather than taken from the clicked button; the which argument of
         * onClick is never read.
         */
        public final int option;
        public final EarthquakeFragment fragment;
        public final VRecyclerView contentView;
        public final boolean refreshPreference;
    
        public ContentDescriptionClickListener(EarthquakeFragment fragment, VRecyclerView contentView, boolean refreshPreference, int option)
        {
            this.option = option;
            this.fragment = fragment;
            this.contentView = contentView;
            this.refreshPreference = refreshPreference;
        }
    
        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
            int choice = this.option;
            boolean refreshPreference = this.refreshPreference;
            View view = this.contentView;
            EarthquakeFragment fragment = this.fragment;
            switch (choice)
            {
                case 0:
                    EarthquakeRepository.setNightWarningSwitch(1, fragment.activity.getApplicationContext());
                    StringBuilder builder = new StringBuilder();
                    builder.append(fragment.getString(2131690354));
                    builder.append(",");
                    builder.append(fragment.getString(2131690351));
                    builder.append(",");
                    builder.append(fragment.getString(2131690589));
                    // Screen readers get one combined text, so strings a, b and c become "a,b,c".
                    view.setContentDescription(builder.toString());
                    if (refreshPreference)
                    {
                        Preference preference = fragment.alertSettingPreference;
                        // The preference may not exist yet, in which case the widget update is
                        // skipped instead of throwing.
                        if (preference != null)
                        {
                            preference.setWidgetLayoutResource(R.layout.earthquake_red_dot);
                        }
                    }
                    return;
                // Every option other than 0 lands here and turns the warning off.
                default:
                    EarthquakeRepository.setNightWarningSwitch(0, fragment.activity.getApplicationContext());
                    StringBuilder builderOff = new StringBuilder();
                    builderOff.append(fragment.getString(2131690354));
                    builderOff.append(",");
                    builderOff.append(fragment.getString(2131690351));
                    builderOff.append(",");
                    builderOff.append(fragment.getString(2131690588));
                    view.setContentDescription(builderOff.toString());
                    if (refreshPreference)
                    {
                        Preference preference = fragment.alertSettingPreference;
                        if (preference != null)
                        {
                            preference.setWidgetLayoutResource(R.layout.earthquake_red_dot);
                        }
                    }
            }
        }
    }
