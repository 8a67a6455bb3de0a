/*
 * Callback with one no-argument method, signalling that some work has finished.
 */
package app.sound;

public interface ResultCallback2 {

    void onDone();
}
