package com.vivo.weather;

/**
 * One action of the city manager (locate, refresh, update, add, delete, sort, exit), as the slots
 * of app.weather.attr.CityManagerAdapter name them. No action is assigned in this version.
 */
public final class CityAction {
}
