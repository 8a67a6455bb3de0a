/*
 * Pairs a fixed name with a mutable selected flag, initially false.
 */
package app.weather.handler;

public final class NamedFlag {
    public final String name;
    public boolean selected = false;

    public NamedFlag(final String name) {
        this.name = name;
    }
}
