package loader;

import androidx.lifecycle.ViewModel;

import collection.IntKeyArray;

import com.vivo.weather.utils.WarmUpSdkManager;

public final class LoaderViewModel extends ViewModel {
    public static final WarmUpSdkManager logger;
    public final IntKeyArray loaders;
    public boolean mHasRun;
    
    static {
        logger = new WarmUpSdkManager();
    }
    
    public LoaderViewModel() {
        super();
        this.loaders = new IntKeyArray();
        this.mHasRun = false;
    }
    
    /**
     * Destroys every stored LoaderInfo, then empties the array in place.
     */
    @Override
    public final void b() {
        IntKeyArray loaders = this.loaders;
        for (int count = loaders.size(), i = 0; i < count; ++i) {
            ((LoaderInfo)loaders.valueAt(i)).cancelAndReset(true);
        }
        // drop all stored loaders
        int size = loaders.count;
        Object[] values = loaders.values;
        for (int j = 0; j < size; ++j) {
            values[j] = null;
        }
        // Slots were nulled so the values can be collected. Zero count and no garbage mark the
        // array as empty.
        loaders.count = 0;
        loaders.garbage = false;
    }
}
