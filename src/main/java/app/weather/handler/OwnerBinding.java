package app.weather.handler;

/**
 * Holds the popup reference for OwnerCallback and adds no methods of its own.
 */
public final class OwnerBinding implements OwnerCallback {
    
    public final FeedbackMenuPopup owner;
    
    public OwnerBinding(FeedbackMenuPopup owner) {
        this.owner = owner;
    }
}
