package kotlin.reflect;

import org.json.JSONObject;

/**
 * Extra parameters sent with the feed's ad requests, as a JSON object; the app adds none.
 */
public final class AdRequestExtrasUtils {

    private AdRequestExtrasUtils() {
    }

    public static String extrasJson() {
        return new JSONObject().toString();
    }
}
