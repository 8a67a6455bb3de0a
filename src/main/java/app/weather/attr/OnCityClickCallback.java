package app.weather.attr;

/**
 * Set on a city item (CityItem.setOnClickCallback); a single tap casts it to the city manager's
 * callback, which opens the city. Marker interface, like CityItemActionListener.
 */
public interface OnCityClickCallback {
}
