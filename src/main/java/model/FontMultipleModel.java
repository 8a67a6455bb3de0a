package model;

/**
 * Font scaling of a web page: whether the page follows the app's font scale, and the system, app and
 * maximum scales it was set up with.
 */
public final class FontMultipleModel {
    public boolean enabled;
    public float sysFontScale;
    public float appFontScale;
    public float maxFontScale;
}
