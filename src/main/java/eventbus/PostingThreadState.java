/*
 * Per-thread posting state: pending events, posting and main-thread flags, current subscription.
 */
package eventbus;

import java.util.ArrayList;

public final class PostingThreadState {
    public final ArrayList eventQueue = new ArrayList();
    public boolean isPosting;
    public boolean isMainThread;
    public Object subscription;
}
