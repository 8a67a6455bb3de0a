/*
 * Base adapter whose notifyDataSetChanged tells three parties in turn: the single observer field,
 * the local dataSetObservable, then the androidx base class. Subclasses supply the count, item
 * creation and removal, and view matching; the other hooks do nothing by default.
 */
package pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's pager adapter base; it is an androidx PagerAdapter, so ViewPager can show it.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();
    /**
     * Single observer set from outside, read and called under the adapter's lock.
     */
    public DataSetObserver observer;

    public abstract int getCount();

    /**
     * -1 equals POSITION_UNCHANGED in the androidx base.
     */
    public int getItemPosition() {
        return -1;
    }

    public abstract Object instantiateItem(ViewGroup viewGroup, int i);

    public abstract boolean isViewFromObject(View view, Object object);

    public final void notifyDataSetChanged() {
        // The lock covers only the observer read and call; the other two notifications run outside
        // it.
        synchronized (this) {
            DataSetObserver dataSetObserver = this.observer;
            if (dataSetObserver != null) {
                dataSetObserver.onChanged();
            }
        }
        this.dataSetObservable.notifyChanged();
        // The ViewPager showing this adapter listens through the androidx base.
        super.notifyDataSetChanged();
    }

    public void startUpdate() {
    }

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void finishUpdate(ViewGroup viewGroup) {
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }
}
