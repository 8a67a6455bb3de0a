/*
 * Immutable PopupTarget that only bundles a menu helper, a text helper and an int position, with
 * no behavior of its own.
 */
package app.news.feedback;

import app.weather.handler.PopupTarget;

public final class FeedbackTarget implements PopupTarget {
    public final int position;
    public final FeedbackMenuHelper menuHelper;
    public final FeedbackTextHelper listener;

    public FeedbackTarget(FeedbackMenuHelper menuHelper, FeedbackTextHelper listener, int position) {
        this.position = position;
        this.menuHelper = menuHelper;
        this.listener = listener;
    }
}
