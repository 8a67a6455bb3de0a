/*
 * Holds one shared SingleEventReporter, created when this class is first initialized.
 */
package app.track;

/**
 * 【导读】 单例
 */
public abstract class TrackerHolder {
    public static final SingleEventReporter instance = new SingleEventReporter();
}
