package decor;

/**
 * Told of the span layout of a VRecyclerView grid (VRecyclerView.setGridSpanListener); the list
 * keeps no listener, so nothing is told yet.
 */
public interface GridSpanListener {
}
