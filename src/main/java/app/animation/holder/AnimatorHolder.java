/*
 * Holds one shared SharedHelper instance, created when the class initializes.
 */
package app.animation.holder;

import app.misc.SharedHelper;

public abstract class AnimatorHolder {
    public static final SharedHelper sharedDefaults = new SharedHelper();
}
