package tabs;

/**
 * The tab layout's public selection listener type (setOnTabSelectedListener); the layout keeps it
 * as an OnTabSelectListener.
 */
public interface OnTabSelectedListener extends OnTabSelectListener {
}
