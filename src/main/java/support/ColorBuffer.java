package support;

/**
 * What VTabLayoutWithIcon.setOnTabButtonClickListener takes; nothing in the app calls that
 * setter, so the listener has no methods.
 */
public interface ColorBuffer {
}
