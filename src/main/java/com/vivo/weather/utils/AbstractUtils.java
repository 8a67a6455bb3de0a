/*
 * Empty abstract class with no members, so it cannot be instantiated.
 */
package com.vivo.weather.utils;

public abstract class AbstractUtils {
}
