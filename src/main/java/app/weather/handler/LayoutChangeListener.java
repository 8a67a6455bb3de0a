package app.weather.handler;

/**
 * Set on a feedback menu layout (setLayoutChangeListener); on a configuration change the layout
 * casts it to OwnerBinding to reach its popup.
 */
public interface LayoutChangeListener {
}
