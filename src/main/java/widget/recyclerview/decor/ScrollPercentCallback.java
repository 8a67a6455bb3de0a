package widget.recyclerview.decor;

/**
 * The scroll listener a common layout hands to its VRecyclerView (VRecyclerView.setScrollTopExpandListener):
 * app.blur.CommonBlurLogic, whose layout the list re-expands when a scroll back to the top ends.
 */
public interface ScrollPercentCallback {
}
