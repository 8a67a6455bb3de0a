/*
 * Declares a method-less interface that types can implement only as a marker.
 */
package app.weather.attr;

public interface CityItemActionListener {
}
