package request;

/**
 * A network request whose callback hears its failure (a 300 redirect answer is reported as one).
 */
public class RequestTask {
    public Callback callback;

    public interface Callback {
        void onError(int code, String message);
    }
}
