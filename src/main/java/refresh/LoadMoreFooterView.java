package refresh;

/**
 * Marks the view that a refresh layout takes as its load-more footer (its last child).
 */
public interface LoadMoreFooterView {
}
