/*
 * Implements NewsViewMarker and only keeps a reference to its LifeIndexTabFragment.
 */
package app.norbelia;

import com.quadedor.news.view.NewsViewMarker;

public final class NewsCardListener implements NewsViewMarker
{
    public final LifeIndexTabFragment owner;

    public NewsCardListener(LifeIndexTabFragment onCreateViewRunnable) {
        this.owner = onCreateViewRunnable;
    }
}
