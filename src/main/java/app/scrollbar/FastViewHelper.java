/*
 * Abstracts a scrollable container for the fast scroller, covering range, position, sizes, overlay
 * and callbacks for style, alpha and scrolling.
 */
package app.scrollbar;

import android.view.ViewGroupOverlay;

import app.ui.image.CompositeBridge;

public interface FastViewHelper {
    void reset();

    int getScrollRange();

    int getPosition();

    void setPosition(final int position, final int offset);

    int getViewHeight();

    int getViewWidth();

    ViewGroupOverlay getOverlay2();

    int getThumbHeight();

    int getThumbWidth();

    int getTrackLength();

    void setStyleCallback(CompositeBridge callback);

    void setThumbAlpha(int alpha);

    void setScrollListener(ScrollAction action);
}
