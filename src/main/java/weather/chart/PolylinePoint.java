/*
 * Plain holder for one chart point's coordinates, index and visibility flag.
 */
package weather.chart;

public final class PolylinePoint {
    public float x;
    public float y;
    public int index;

    public boolean visible;
}
