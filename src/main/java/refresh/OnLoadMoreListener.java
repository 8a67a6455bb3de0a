package refresh;

/**
 * Observer of a refresh layout's load-more: the layout's load-more dispatcher hands the event to it.
 */
public interface OnLoadMoreListener {
}
