package app.earthquake;

import app.activity.AppListener;

/**
 * Only stores a target and a mode; it adds nothing to AppListener.
 */
public final class TaggedListener implements AppListener {
    public final int mode;
    public final Object target;

    public TaggedListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }
}
