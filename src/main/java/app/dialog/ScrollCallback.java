/*
 * Scroll callback contract: onScrollChanged and onStateChanged must be implemented, while onReset,
 * onEnter and onExit default to no-ops.
 */
package app.dialog;

/**
 * 滚动回调
 */
public interface ScrollCallback {
    /**
     * 滚动变化
     */
    void onScrollChanged();

    default void onReset() {}

    default void onEnter() {}

    default void onExit() {}

    /**
     * 状态变化时触发
     */
    void onStateChanged(boolean state);

}
