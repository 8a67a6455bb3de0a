package animation2;

/**
 * Used only when the item has no update listener; gets whole milliseconds.
 */
public interface OnTimeListener {
    /**
     * Notify animation time.
     * @param millis Milliseconds elapsed since the previous processed frame.
     */
    void onTime(int millis);
}
