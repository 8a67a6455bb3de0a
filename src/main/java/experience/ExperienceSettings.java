package experience;

import android.content.Context;

/**
 * The user-experience-plan switch of the analytics SDK: improvePlanEnabled mirrors the system
 * setting user_experience_improve_plan (1 = on), kept current by SettingsObserver kind 13.
 */
public final class ExperienceSettings {
    public static final String TAG = "ExperienceSettings";
    public Context context;
    public boolean improvePlanEnabled;
}
