package counter;

import java.util.Map;

/**
 * Per-key counters kept in a caller's map (the analytics uploads in flight per module): a key
 * that reaches 0 is removed.
 */
public final class EventCounter {
    private EventCounter() {
    }

    public static void increment(Map<String, Object> map, String key) {
        map.put(key, count(key, map) + 1);
    }

    public static void decrement(String key, Map<String, Object> map) {
        int count = count(key, map) - 1;
        if (count > 0) {
            map.put(key, count);
        } else {
            map.remove(key);
        }
    }

    public static int count(String key, Map<String, Object> map) {
        Object value = map.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }
}
