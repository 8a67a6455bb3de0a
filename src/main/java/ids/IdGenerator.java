package ids;

import java.util.UUID;

/**
 * Report ids (rid) of new analytics event records: a random UUID each, so that no two records
 * share one.
 */
public final class IdGenerator {
    private IdGenerator() {
    }

    public static String nextId() {
        return UUID.randomUUID().toString();
    }
}
