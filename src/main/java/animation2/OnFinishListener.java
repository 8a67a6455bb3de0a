package animation2;

/**
 * Called after each frame that passes the dispatcher's interval check.
 */
public interface OnFinishListener {
    /**
     * Notify that a frame has been processed.
     */
    void onFinish();
}
