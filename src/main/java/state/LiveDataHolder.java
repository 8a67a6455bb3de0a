package state;

import androidx.lifecycle.LiveData;

/**
 * Holds one shared LiveData; the first caller that finds it empty creates it.
 */
public final class LiveDataHolder {
    public LiveData liveData;
}
