/*
 * Holds one shared, static CallbackTargetHolder instance for the cache package.
 */
package app.network.cache;

import androidx.appcompat.app.CallbackTargetHolder;

public abstract class DatabaseHolder {
    public static final CallbackTargetHolder instance = new CallbackTargetHolder();
}
