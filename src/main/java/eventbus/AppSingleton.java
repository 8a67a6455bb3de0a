package eventbus;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * The app's event bus. Events posted on a thread are queued in that thread's PostingThreadState
 * and delivered one after another; a post made while delivering waits in the queue. The app
 * registers no subscriber, so each event ends in the "no subscribers" log line.
 */
public final class AppSingleton {
    public static volatile AppSingleton instance;

    public final Logger logger = new LogcatLogger();
    public final PostingThreadStateHolder currentPostingThreadState = new PostingThreadStateHolder();

    public final void post(Object event) {
        PostingThreadState state = currentPostingThreadState.get();
        ArrayList queue = state.eventQueue;
        queue.add(event);
        if (state.isPosting) {
            return;
        }
        state.isPosting = true;
        try {
            while (!queue.isEmpty()) {
                Object next = queue.remove(0);
                logger.log(Level.FINE, "No subscribers registered for event " + next.getClass());
            }
        } finally {
            state.isPosting = false;
        }
    }
}
