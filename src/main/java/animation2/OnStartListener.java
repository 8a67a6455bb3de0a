package animation2;

/**
 * Called for each item when its group is added and activated.
 */
public interface OnStartListener {
    /**
     * Notify animation start.
     */
    void onStart();
}
