/*
 * Interface that declares no methods.
 */
package com.vivo.weather.widget;

public interface LifeCardCallback {
}
