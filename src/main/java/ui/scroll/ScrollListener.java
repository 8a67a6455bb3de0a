/*
 * Receives a progress value and new and old scroll offsets.
 */
package ui.scroll;

public interface ScrollListener {

    void onProgress(float progress);

    void onScrolled(int x, int y, int oldX, int oldY);
}
