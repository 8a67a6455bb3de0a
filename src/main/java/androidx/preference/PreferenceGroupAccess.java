package androidx.preference;

/**
 * Reaches Preference's protected hierarchy notification from the app's content observer
 * (app.provider.SettingsObserver kind 2: a watched setting changed, so the preference screen's
 * list is bound again).
 */
public final class PreferenceGroupAccess {
    private PreferenceGroupAccess() {
    }

    public static void refresh(PreferenceGroup group) {
        group.notifyHierarchyChanged();
    }
}
