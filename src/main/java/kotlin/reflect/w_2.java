package kotlin.reflect;

import org.json.JSONObject;

/**
 * Extra parameters sent with the feed's ad requests, as a JSON object; the app adds none.
 */
public final class w_2 {

    private w_2() {
    }

    public static String f() {
        return new JSONObject().toString();
    }
}
