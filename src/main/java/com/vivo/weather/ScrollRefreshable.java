/*
 * Single-method callback contract; each implementer decides what a refresh does.
 */
package com.vivo.weather;

public interface ScrollRefreshable {
    void onRefresh();
}
