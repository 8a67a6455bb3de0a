/*
 * Holds one fixed reference to an ExperienceSettingsFragment for the preferences it is handed to.
 */
package settings.userexp;

public final class FragmentRef {

    public final ExperienceSettingsFragment fragment;

    public FragmentRef(ExperienceSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
