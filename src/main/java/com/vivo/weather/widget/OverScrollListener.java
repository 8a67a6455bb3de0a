package com.vivo.weather.widget;

/**
 * Life page listener for the sticky layout's overscroll distances; StickyNavLayout keeps it as its
 * LifeCardCallback.
 */
public interface OverScrollListener extends LifeCardCallback {
    void onOverScroll(int deltaY);

    void onOverScrollEnd(int deltaY);
}
