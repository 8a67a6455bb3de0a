package com.vivo.weather.independent.common;

/**
 * Marks a class of the older screens that copies a class of the platform's public API
 * (EarthquakeRouterBaseActivity). It only labels the class.
 */
public @interface VivoHook {
    VivoHookType hookType();

    enum VivoHookType {
        PUBLIC_API_CLASS
    }
}
