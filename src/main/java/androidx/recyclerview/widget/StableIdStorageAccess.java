package androidx.recyclerview.widget;

/**
 * Same-package access to RecyclerView's package-private isolated stable-id storage for the app's
 * copy of its id lookup (eventbus/MultiListener kind 2): the storage's next stable id.
 */
public final class StableIdStorageAccess {
    private StableIdStorageAccess() {
    }

    public static long obtainId(Object isolatedStorage) {
        return ((StableIdStorage.IsolatedStableIdStorage) isolatedStorage).obtainId();
    }
}
