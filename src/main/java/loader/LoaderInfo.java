/*
 * Publishes a Loader's results as LiveData: it registers itself as the loader's completion
 * listener under loaderId, starts the loader while it has active observers and stops it when none
 * are active. The observer and lifecycleOwner fields remember one observer, so reattach can
 * re-register it and cancelAndReset can detach it. pendingLoader is reset and dropped once the
 * first value arrives, and cancelAndReset tears the loader down.
 */
package loader;

import android.os.Bundle;

import adbase.AppUiUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.loader.content.Loader;
import app.expose.RegionInfo;

import com.quadedor.news.base.net.inside.LoaderCall;

public final class LoaderInfo extends MutableLiveData implements Loader.OnLoadCompleteListener {
    public final Bundle args;
    public RegionInfo observer;
    public LifecycleOwner lifecycleOwner;
    public final int loaderId;
    public final Loader loader;
    public Loader pendingLoader;
    
    public LoaderInfo(int loaderId, Loader loader, Loader pendingLoader) {
        this.loaderId = loaderId;
        this.args = (Bundle)null;
        (this.loader = loader).registerListener(loaderId, this);
        this.pendingLoader = pendingLoader;
    }
    
    public final void reattach() {
        // Does nothing unless both an owner and an observer are recorded.
        LifecycleOwner owner = lifecycleOwner;
        RegionInfo o = observer;
        if (owner != null && o != null) {
            // This calls super.removeObserver, not this one, so the override does not clear the owner and
            // observer fields.
            super.removeObserver(o);
            observe(owner, o);
        }
    }
    
    /**
     * Cancels and abandons the loader, detaches the observer and unregisters this listener.
     * onLoaderReset runs only when destroy is set and the observer's flag is true. The loader is
     * reset and pendingLoader returned when destroy is set or the observer's flag is false;
     * otherwise the loader comes back without a reset. Example: destroy false with a flagged
     * observer returns the loader itself.
     */
    public final Loader cancelAndReset(boolean destroy) {
        Loader loader = this.loader;
        loader.cancelLoad();
        loader.abandon();
        RegionInfo o = this.observer;
        if (o != null) {
            // This override also clears both fields, so a later reattach does nothing.
            this.removeObserver(o);
            if (destroy && o.flag) {
                ((LoaderCall)(o.extra)).onLoaderReset((Loader)o.value);
            }
        }
        loader.unregisterListener(this);
        if ((o != null && !o.flag) || destroy) {
            loader.reset();
            return this.pendingLoader;
        }
        return loader;
    }
    
    @Override
    public final void setValue(Object o) {
        // After super.setValue, any pending loader is reset once and then dropped.
        super.setValue(o);
        Loader pendingLoader = this.pendingLoader;
        if (pendingLoader != null) {
            pendingLoader.reset();
            this.pendingLoader = null;
        }
    }
    
    /**
     * The loaded data becomes this LiveData's value: at once on the main thread, posted from
     * others.
     */
    @Override
    public final void onLoadComplete(Loader loader, Object data) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            setValue(data);
        } else {
            postValue(data);
        }
    }

    @Override
    public final void onActive() {
        this.loader.startLoading();
    }
    
    @Override
    public final void onInactive() {
        this.loader.stopLoading();
    }
    
    @Override
    public final void removeObserver(Observer target) {
        super.removeObserver(target);
        this.lifecycleOwner = null;
        this.observer = null;
    }
    
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(this.loaderId);
        sb.append(" : ");
        AppUiUtils.appendObjectDescription(this.loader, sb);
        sb.append("}}");
        return sb.toString();
    }
}
