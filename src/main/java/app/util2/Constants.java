/*
 * Holds one shared MultiRoleHolder constructed with a null argument.
 */
package app.util2;

import com.google.common.reflect.MultiRoleHolder;

public abstract class Constants {
    public static final MultiRoleHolder sentinel = new MultiRoleHolder((Object) null);
}
