package animation2;

/**
 * Called once when an active item ends and is deactivated.
 */
public interface OnEndListener {
    /**
     * Notify animation end.
     */
    void onEnd();
}
