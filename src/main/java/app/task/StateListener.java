package app.task;

/**
 * A state change reported as an int (app.wrapper.MultiTypeHolder ignores it).
 */
public interface StateListener {
    void onStateChanged(int value);
}
