package app.widget.anim;

/**
 * What com.vivo.vivowidget.AnimButton.setListener takes; nothing in the app calls that setter, so
 * the listener has no methods.
 */
public interface AnimButtonListener {
}
