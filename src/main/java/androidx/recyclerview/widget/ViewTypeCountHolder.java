package androidx.recyclerview.widget;

/**
 * The news list's entry per view type in ScrapViewCleaner.scrapViewsInUse: the view type and the number of
 * its views kept (KNNewsBaseView puts type 0 -> 6 and the load-more type -1 -> 1).
 */
public final class ViewTypeCountHolder {
    public final int viewType;
    public final int count;

    public ViewTypeCountHolder(int viewType, int count) {
        this.viewType = viewType;
        this.count = count;
    }
}
