/*
 * Shows the earthquake intensity description screen. It passes its key to the host when the host
 * is an EarthquakeRouterActivity, inflates a fixed layout without attaching it to the container,
 * and turns on nested scrolling for the scroll view found in that layout.
 */
package com.vivo.weather.earthquake.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.springkit.nestedScroll.NestedScrollHelper;
import com.vivo.weather.R;

public class EarthquakeIntensityDescriptionFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        if (context != null && (context instanceof EarthquakeRouterActivity)) {
            ((EarthquakeRouterActivity) context).setFragmentKey("key_earthquake_intensity_description");
        }
        this.rootView = inflater.inflate(R.layout.fragment_intensitydescription_main, container, false);
        View scrollView = this.rootView.findViewById(R.id.earthquake_intensity_scroll_main);
        NestedScrollHelper.setupNestedScroll(getContext(), scrollView, true);
        return this.rootView;
    }
}
