/*
 * Holds a target object and a mode value for an app listener and defines no behavior of its own.
 */
package app.earthquake;

import app.activity.AppListener;

public final class TaggedListener implements AppListener {
    public final int mode;
    public final Object target;

    public TaggedListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
