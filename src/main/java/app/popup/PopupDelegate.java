package app.popup;

/**
 * A popup that lays its content out again on a posted pass (ActionRunnable kind 4): the content
 * is measured again only while a refresh is pending and the popup lives, the position always.
 */
public abstract class PopupDelegate {
    public boolean needRefresh;
    public boolean destroyed;

    public abstract void measureContent();

    public abstract void updateLayout();

    public abstract void updatePosition();
}
