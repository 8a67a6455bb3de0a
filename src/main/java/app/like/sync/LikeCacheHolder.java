/*
 * Wraps a MultiTypeHolder reference in one final, public field.
 */
package app.like.sync;

public final class LikeCacheHolder {

    public final MultiTypeHolder manager;

    public LikeCacheHolder(MultiTypeHolder manager) {
        this.manager = manager;
    }
}
