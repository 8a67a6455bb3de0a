/*
 * Base for actions that receive an Android Context through handle.
 */
package app.contexthandler;

import android.content.Context;

public abstract class ContextHandler {
    public abstract void handle(Context context);
}
