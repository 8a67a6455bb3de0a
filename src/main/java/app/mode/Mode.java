/*
 * Wraps a single immutable int, and BaseMode exposes four shared instances.
 */
package app.mode;

public final class Mode extends BaseMode {
    public final int value;

    public Mode(int value) {
        this.value = value;
    }
}
