/*
 * Abstract callbacks for sheet scroll-up changes, resets and state changes.
 */
package app.sheet;

public abstract class SheetCallback {
    public abstract void onCanScrollUpChanged(boolean z);

    public abstract void onReset();

    public abstract void onStateChanged(int i);
}
