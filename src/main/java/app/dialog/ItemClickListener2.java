package app.dialog;

/**
 * An int event of a merged listener (app.wrapper.MultiTypeHolder ignores it).
 */
public interface ItemClickListener2 {
    void onIntEvent(int value);
}
