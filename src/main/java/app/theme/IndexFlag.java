/*
 * Immutable pair of an int index and a boolean flag, both fixed at construction.
 */
package app.theme;

public final class IndexFlag {

    public final int index;
    public final boolean enabled;

    public IndexFlag(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }
}
