package talralin;

/**
 * Click listener of a VTalraLinView bottom menu (VTalraLinView.listener): told the position of the
 * menu item that was clicked.
 */
public interface MenuListener {
    void onItemClick(int position);
}
