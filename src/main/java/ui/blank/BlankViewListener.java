package ui.blank;

/**
 * What VBlankView.setBlankViewListener takes; nothing in the app calls that setter, so the
 * listener has no methods.
 */
public interface BlankViewListener {
}
