/*
 * Callbacks through which a home ad view reports dismissal, height, loading, refresh and
 * visibility changes.
 */
package com.vivo.weather.widget;

public interface HomeAdCallback {
     void onDismiss();

     void onHeightChanged(int currentAdHeight);

     void onLoadingChanged(boolean isLoading);

     void onRefresh();

     void onVisibilityChanged(boolean isVisible);
}
