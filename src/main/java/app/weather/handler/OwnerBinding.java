package app.weather.handler;

/**
 * Holds the popup reference for LayoutChangeListener and adds no methods of its own.
 */
public final class OwnerBinding implements LayoutChangeListener {
    
    public final FeedbackMenuPopup owner;
    
    public OwnerBinding(FeedbackMenuPopup owner) {
        this.owner = owner;
    }
}
