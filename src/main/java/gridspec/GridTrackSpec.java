package gridspec;

/**
 * Track values of a grid breakpoint read from a view's GridLayout op arrays: scale, level and
 * width (grid/GridManager fills them, in that order of the array).
 */
public final class GridTrackSpec {
    public float scale;
    public int level;
    public int width;
}
