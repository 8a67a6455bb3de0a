package app.network.cache;

import com.google.common.reflect.s_2;

/**
 * Holds one shared instance, built when this class is first initialized.
 */
public abstract class CacheHolder {
    public static final s_2 instance = new s_2();
}
