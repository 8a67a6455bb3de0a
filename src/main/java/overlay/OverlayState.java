package overlay;

/**
 * Listener that takes the expose SDK's debug overlay out of its window once it has nothing to show
 * (HideDebugOverlayView's remove-self task hands itself to it).
 */
public interface OverlayState {
}
