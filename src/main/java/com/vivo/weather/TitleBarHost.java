package com.vivo.weather;

/**
 * Activity that shows the title of the fragment it hosts (older fragments such as
 * EarthquakeWebFragment and EarthquakeApplicableAreaFragment set it when they open).
 */
public interface TitleBarHost {
    void setTitle(CharSequence title);

    void setTitleText(String text);

    void setTitleVisibility(int visibility);

    void setTitleBarVisibility(int visibility);
}
