package popup;

/**
 * One row of the main screen's menu (VListPopupWindow): its title, and whether the red dot shows
 * beside it.
 */
public final class PopupItem {
    public final String title;
    public Boolean showDot = Boolean.FALSE;

    public PopupItem(String title) {
        this.title = title;
    }

    @Override
    public final String toString() {
        return title;
    }
}
