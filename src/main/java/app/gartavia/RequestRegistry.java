/*
 * Exposes one static, unsynchronized raw map shared across the whole process.
 */
package app.gartavia;

import java.util.HashMap;

public abstract class RequestRegistry {
    public static final HashMap requests = new HashMap();

}
