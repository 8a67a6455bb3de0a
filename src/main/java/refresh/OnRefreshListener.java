package refresh;

/**
 * Observer of a refresh layout's refresh (the layout hands out none yet; see OnLoadMoreListener).
 */
public interface OnRefreshListener {
}
