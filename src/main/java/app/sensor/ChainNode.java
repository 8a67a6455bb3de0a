/*
 * Keeps one lazily created shared ChainNode behind a double-checked class lock. releaseChain walks
 * the next link recursively and stops at the first null link.
 */
package app.sensor;

public final class ChainNode {

    public static volatile ChainNode instance;
    public String next;

    public static ChainNode getInstance() {
        if (instance == null) {
            synchronized (ChainNode.class) {
                if (instance == null) {
                    instance = new ChainNode();
                }
            }
        }

        return instance;
    }

    public final void releaseChain() {
        ChainNode n = (ChainNode) (Object) next;
        if (n != null)
            n.releaseChain();
    }

}
