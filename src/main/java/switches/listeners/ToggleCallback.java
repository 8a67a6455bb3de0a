/*
 * Single-method callback that receives only the new checked state.
 */
package switches.listeners;

@FunctionalInterface
public interface ToggleCallback {
    void onStateChanged(boolean isChecked);
}
