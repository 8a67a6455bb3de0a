package app.net;

import org.json.JSONObject;

/**
 * Turns a request's JSON answer into its result (app.module.ModuleResponseParser: the module's
 * id lists; app.misc.SharedHelper: the JSON object itself).
 */
public interface ResponseParser {
    Object parseResponse(JSONObject jsonObject);
}
