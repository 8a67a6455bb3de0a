package delegate;

/**
 * A shared marker for one mode of the city manager list (app.weather.attr.CityManagerAdapter keeps
 * one for mode 2 and one for mode 3). Nothing reads it beyond its mode.
 */
public final class ModeDelegate {
    public final int mode;

    public ModeDelegate(int mode) {
        this.mode = mode;
    }
}
