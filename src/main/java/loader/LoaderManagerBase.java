package loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LoaderManagerBase {
    public abstract void destroyLoader(int id);
    
    /**
     * The owner must also be a ViewModelStoreOwner, or this cast throws ClassCastException.
     */
    public static AdLinkHelper forLifecycle(LifecycleOwner owner) {
        return new AdLinkHelper(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }
}
