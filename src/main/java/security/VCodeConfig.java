package security;

/**
 * Signature settings of the ad feedback request: vCodeSpecial, when set, has the dislike report
 * url signed (KNNewsBaseView). Nothing in the app sets it.
 */
public final class VCodeConfig {
    public static Object vCodeSpecial;
}
