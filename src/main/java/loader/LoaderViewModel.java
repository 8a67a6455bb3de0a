/*
 * Keeps LoaderInfo entries in a SparseArrayCompat keyed by int. When the ViewModel is cleared,
 * each entry is cancelled and reset with destroy set, and then the array is emptied. mHasRun
 * starts false.
 */
package loader;

import androidx.lifecycle.ViewModel;

import androidx.collection.SparseArrayCompat;

import com.vivo.weather.utils.WarmUpSdkManager;

public final class LoaderViewModel extends ViewModel {
    public static final WarmUpSdkManager logger;
    public final SparseArrayCompat loaders;
    public boolean mHasRun;
    
    static {
        logger = new WarmUpSdkManager();
    }
    
    public LoaderViewModel() {
        super();
        this.loaders = new SparseArrayCompat();
        this.mHasRun = false;
    }
    
    @Override
    public final void onCleared() {
        SparseArrayCompat loaders = this.loaders;
        // Every value must be a LoaderInfo, or the cast throws.
        for (int count = loaders.size(), i = 0; i < count; ++i) {
            ((LoaderInfo)loaders.valueAt(i)).cancelAndReset(true);
        }
        // drop all stored loaders
        loaders.clear();
    }
}
