/*
 * Holds the CircleToSearchView that SmearView switches to LOADING when a smear ends.
 */
package com.vivo.systemlighteffect.smear;

public final class CircleSearchSmearListener implements SmearStateListener {
    public final CircleToSearchView circleSearchView;

    public CircleSearchSmearListener(CircleToSearchView circleToSearchView) {
        this.circleSearchView = circleToSearchView;
    }
}
