/*
 * Gives each thread its own PostingThreadState, created on first get.
 */
package eventbus;

public final class PostingThreadStateHolder extends ThreadLocal<PostingThreadState> {
    @Override
    public PostingThreadState initialValue() {
        return new PostingThreadState();
    }
}
