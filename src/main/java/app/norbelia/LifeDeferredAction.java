/*
 * Runnable that performs one of two deferred actions on a LifeIndexTabFragment, chosen by the
 * actionType given at construction.
 */
package app.norbelia;

import com.quadedor.news.view.KNNewsBaseView;

public final class LifeDeferredAction implements Runnable
{
    public final int actionType;
    public final LifeIndexTabFragment owner;

    public LifeDeferredAction(LifeIndexTabFragment onCreateViewRunnable, int actionType) {
        this.actionType = actionType;
        this.owner = onCreateViewRunnable;
    }

    @Override
    public final void run() {
        int i = this.actionType;
        LifeIndexTabFragment fragment = this.owner;
        // Any nonzero type makes newsView visible, and does nothing while newsView is null. Type 0
        // asks the recycler view for a new layout.
        if (i != 0) {
            KNNewsBaseView newsView = fragment.newsView;
            if (newsView != null) {
                newsView.setKNViewVisible(true);
            }
        } else {
            fragment.recyclerView.requestLayout();
        }
    }
}
