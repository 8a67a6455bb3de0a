/*
 * Callback for network state changes, taken by NetworkChangeMonitor.register.
 */
package app.talralin;

public interface ChangeListener {
    void onStateChanged(int stateCode);

    void onReset();
}
