/*
 * Logging sink for plain messages and for messages carrying a throwable.
 */
package eventbus;

import java.util.logging.Level;

public interface Logger {
    void log(Level level, String msg);

    void logThrowable(Level level, String msg, Throwable throwable);

}
