package talralin;

/**
 * What VTalraLinView.setShowAnimationListener takes; nothing in the app calls that setter (and
 * the view keeps no listener), so the listener has no methods.
 */
public interface ShowAnimationListener {
}
