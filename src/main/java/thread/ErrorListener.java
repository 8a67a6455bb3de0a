package thread;

/**
 * Callback for a Throwable. GlideThreadFactory uses defaultErrorListener.
 */
public interface ErrorListener {
    public static final n8.d_2 defaultErrorListener = new n8.d_2();

    void onError(Throwable th);
}
