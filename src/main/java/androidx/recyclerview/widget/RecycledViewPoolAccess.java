package androidx.recyclerview.widget;

/**
 * ScrapViewCleaner's access to the pool's package-private scrap table: drops the whole scrap
 * entry of one view type.
 */
public final class RecycledViewPoolAccess {
    private RecycledViewPoolAccess() {
    }

    public static void removeScrap(RecyclerView.RecycledViewPool pool, int viewType) {
        pool.mScrap.remove(viewType);
    }
}
