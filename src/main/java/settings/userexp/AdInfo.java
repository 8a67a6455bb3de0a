package settings.userexp;

/**
 * Marker of the page that the content-promotion presenter (CallbackDispatcher kind 21) holds as
 * its target; ExperienceSettingsFragment is it.
 */
public interface AdInfo {
}
