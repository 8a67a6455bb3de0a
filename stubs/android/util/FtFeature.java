package android.util;

/**
 * Stand-in for the vendor platform's hidden feature table (android.util.FtFeature). A device is
 * asked for a named feature and its attributes; a plain Android device has none of the vendor
 * features, so nothing is supported and every attribute reads its default.
 */
public final class FtFeature {
    private FtFeature() {
    }

    public static boolean isFeatureSupport(String feature) {
        return false;
    }

    public static String getFeatureAttribute(String feature, String attribute, String defaultValue) {
        return defaultValue;
    }
}
