package refresh;

/**
 * Marks the view that a refresh layout takes as its pull-to-refresh header (its first child).
 */
public interface RefreshHeaderView {
}
