package loader;

import androidx.lifecycle.v_2;
import androidx.lifecycle.w0_2;

public abstract class LoaderManagerBase {
    public abstract void destroyLoader(int id);
    
    /**
     * The owner must also be a w0_2, or this cast throws ClassCastException.
     */
    public static AdLinkHelper forLifecycle(v_2 owner) {
        return new AdLinkHelper(owner, ((w0_2) owner).getViewModelStore());
    }
}
