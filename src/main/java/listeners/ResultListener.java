/*
 * Callback that delivers a single integer result code.
 */
package listeners;

public interface ResultListener {
    void onResult(int result);
}
