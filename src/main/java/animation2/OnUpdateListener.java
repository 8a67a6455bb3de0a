package animation2;

/**
 * Receives the interpolated fraction each processed frame; takes precedence over a time listener.
 */
public interface OnUpdateListener {
    /**
     * Notify animation update with mapped fraction.
     * @param fraction Mapped value following animation interpolator.
     */
    void onUpdate(float fraction);
}
