package itemplay;

import android.view.View;

import playback.ItemPlayCallback;

/**
 * What a news video play control drives: the list item view (a KNBaseDoubleColumnItemView) that
 * shows the player; the control view and the completion listener hand it progress, errors, release
 * and completion.
 */
public class ItemPlayController implements ItemPlayCallback {
    public final View itemView;

    public ItemPlayController(View itemView) {
        this.itemView = itemView;
    }
}
