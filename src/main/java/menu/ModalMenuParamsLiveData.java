package menu;

import state.LiveDataHolder;

/**
 * The UI kit's shared modal-menu params: the modal menu activity observes the holder's live data.
 */
public final class ModalMenuParamsLiveData {
    public static final LiveDataHolder holder = new LiveDataHolder();
}
