package androidx.preference;

/**
 * Listener of the app's preference screens, told when a preference is clicked.
 */
public interface s_2 {
    void h(Preference preference);
}
