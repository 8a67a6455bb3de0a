/*
 * Class loading runs a static initializer that constructs a ConcurrentHashMap.
 */
package eventbus;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapHolder {
    static {
        new ConcurrentHashMap<>();
    }
}
