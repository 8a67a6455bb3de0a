/*
 * Turns app descriptions into JSON strings and holds one shared DownloadServerConnectionListener.
 * buildAppInfoJson reads the "appInfo" object out of each JSON string in a list and reshapes it
 * into {"info":{"value":[...]}}. toPackageStatusJson wraps plain package names in a flat array.
 * Both return an empty string, not an empty JSON document, for a null or empty list, so callers
 * must treat "" as nothing to send.
 */
package torsafen;

import com.quadedor.news.base.utils.KNUtils;

import app.common.KNLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AppInfoJson {

    /**
     * A single listener instance shared through this class; its onDisConnected registers the
     * download lifecycle listener again.
     */
    public static final DownloadServerConnectionListener connectionListener = new DownloadServerConnectionListener();

    public static String lastValue;

    public static String buildAppInfoJson(List list) {
        if (KNUtils.isEmpty(list)) {
            return "";
        }
        JSONObject result = new JSONObject();
        JSONObject info = new JSONObject();
        JSONArray apps = new JSONArray();
        // The raw list is cast element by element, outside the try below, so every element must be
        // a String.
        for (String appJson : (List<String>) list) {
            JSONObject app = new JSONObject();
            try {
                JSONObject appInfo = new JSONObject(appJson).getJSONObject("appInfo");
                app.put("package_name", appInfo.getString("appPackage"));
                app.put("version_name", appInfo.getString("versionName"));
                app.put("version_code", appInfo.getString("versionCode"));
            } catch (Exception e) {
                KNLog.logThrowable(e);
            }
            // A malformed entry is logged but still appended, so the array has one element per
            // input. For example, a string without "appInfo" adds {}, and one missing
            // "versionCode" adds an object with only package_name and version_name.
            apps.put(app);
        }
        try {
            info.put("value", apps);
            result.put("info", info);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result.toString();
    }

    /**
     * The package-status query of the app store: [{"package_name": name}, ...]. A null or empty
     * list gives "".
     */
    public static String toPackageStatusJson(List<String> packageNames) {
        if (KNUtils.isEmpty(packageNames)) {
            return "";
        }
        JSONArray packages = new JSONArray();
        try {
            for (String packageName : packageNames) {
                // put returns the same object, so each element is built in one expression; a
                // failure partway through keeps the names already added.
                packages.put(new JSONObject().put("package_name", packageName));
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return packages.toString();
    }
}
