package loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

public abstract class LoaderManagerBase {
    public abstract void destroyLoader(int id);
    
    /**
     * The owner must also be a ViewModelStoreOwner, or this cast throws ClassCastException.
     */
    public static LoaderManager forLifecycle(LifecycleOwner owner) {
        return LoaderManager.getInstance((LifecycleOwner & ViewModelStoreOwner) owner);
    }
}
