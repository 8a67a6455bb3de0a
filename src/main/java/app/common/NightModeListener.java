/*
 * Callback receiving the new night-mode state whenever NightModeTracker sees it flip.
 */
package app.common;

public interface NightModeListener {
  void onNightModeChanged(boolean nightMode);
}
