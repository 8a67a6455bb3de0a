package app.weather.handler;

/**
 * What a feedback menu entry hands its tap to (FeedbackItem.listener); ClickHandler casts it to
 * the concrete target, which carries the popup's helpers.
 */
public interface PopupTarget {
}
