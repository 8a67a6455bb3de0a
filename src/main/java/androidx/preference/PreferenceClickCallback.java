package androidx.preference;

/**
 * Listener of the app's preference screens, told when a preference is clicked; a screen with no
 * clickable preference keeps the default, which does nothing.
 */
public interface PreferenceClickCallback {
    default void h(Preference preference) {
    }
}
