package app.weather.attr;

/**
 * The helper slot of CityManagerAdapter (managerHelper). No helper is assigned in this version.
 */
public final class CityManagerHelper {
}
