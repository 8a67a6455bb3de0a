/*
 * Declares one callback that receives whether scrolling is in progress.
 */
package app.zalrinix;

public interface ScrollStateListener {
    void onStateChanged(boolean isScrolling);
}
