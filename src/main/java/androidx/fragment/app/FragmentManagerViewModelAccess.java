package androidx.fragment.app;

import androidx.lifecycle.ViewModel;

/**
 * Library access helper: FragmentManagerViewModel's constructor is package-private.
 */
public final class FragmentManagerViewModelAccess {
    public static ViewModel create(boolean stateAutomaticallySaved) {
        return new FragmentManagerViewModel(stateAutomaticallySaved);
    }
}
