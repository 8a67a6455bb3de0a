/*
 * Keeps a final back-reference to the DialogLifecycleManager that creates it in its own field
 * initializer.
 */
package app.dialog;

/**
 * 持有 DialogLifecycleManager
 */
public final class DialogLifecycleHolder {
    public final DialogLifecycleManager manager;

    public DialogLifecycleHolder(DialogLifecycleManager dialogLifecycleManager) {
        manager = dialogLifecycleManager;
    }
}
