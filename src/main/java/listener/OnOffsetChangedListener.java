package listener;

import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

/**
 * Told about the vertical offset of a VAppBarLayout (its offsetListeners): a move starts, the
 * offset changes (or a dispatch finds it unchanged), and the move settles.
 */
public interface OnOffsetChangedListener {
    void onOffsetChangedStart();

    void onOffsetChanged(int offset, VAppBarLayout appBarLayout);

    void onOffsetNotChanged();

    void onOffsetChangedEnd();
}
