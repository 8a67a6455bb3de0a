package rebound;

/**
 * A listener that ReboundLayout.setOverScrollDistanceListener accepts; the layout doesn't call it.
 */
public interface OverScrollDistanceListener {
}
