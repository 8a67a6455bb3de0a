/*
 * Turns a module-config response into a map from array name (fids, nids, kids) to that array's
 * non-empty ids. It also passes ModuleManager batches that map each id to the id that opens its
 * group. A missing or empty data object reports code 3 with the moduleId and returns null.
 * Otherwise the three arrays share one grouping map, and notifyIdsLoaded runs once after all of
 * them.
 */
package app.module;

import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.ModuleManager;

import app.net.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import report.EventReporter;

public final class ModuleResponseParser implements ResponseParser {
    public final String moduleId;
    public static final String TAG = RuleUtil.genTag(ModuleResponseParser.class);

    public ModuleResponseParser(String moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) {
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(TAG, "module response = " + jsonObject.toString());
        }
        HashMap<String, List<String>> resp = null;
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null || data.length() == 0) {
            EventReporter.getInstance().report(3, this.moduleId);
        } else {
            JSONArray fids = data.optJSONArray("fids");
            JSONArray nids = data.optJSONArray("nids");
            JSONArray kids = data.optJSONArray("kids");
            resp = new HashMap<>();
            ArrayList<String> fContent = new ArrayList<>();
            ArrayList<String> nContent = new ArrayList<>();
            ArrayList<String> kContent = new ArrayList<>();
            // Shared by all three parseIds calls. Each call flushes its own leftovers before
            // returning, so the map is empty again when the next array starts.
            HashMap<String, String> dayOfYear = new HashMap<>();
            parseIds(fids, resp, fContent, dayOfYear, "fids");
            parseIds(nids, resp, nContent, dayOfYear, "nids");
            parseIds(kids, resp, kContent, dayOfYear, "kids");
            ModuleManager.notifyIdsLoaded();
        }
        return resp;
    }

    // Each id is mapped to the id that opened its block of 20; the mapping is handed over every 20 entries.
    public static void parseIds(JSONArray array, HashMap<String, List<String>> resp, ArrayList<String> content, HashMap<String, String> dayOfYear, String key) {
        // Groups follow the array index, not the count of stored ids. With 45 ids, indexes 0, 20
        // and 40 open groups, and the map reaches 20 and is flushed after indexes 19 and 39. The
        // last 5 are flushed below. An empty id at an opening index leaves day at its previous
        // value, or null at the start. A repeated id overwrites its entry without growing the map.
        if (array != null && array.length() > 0) {
            String day = null;
            for (int i = 0; i < array.length(); i++) {
                String idx = array.optString(i);
                if (!TextUtils.isEmpty(idx)) {
                    content.add(idx);
                    if (i % 20 == 0) {
                        day = idx;
                    }
                    dayOfYear.put(idx, day);
                    if (dayOfYear.size() == 20) {
                        ModuleManager.putIdGroups(dayOfYear);
                        dayOfYear.clear();
                    }
                }
            }
            // A key is added only when the array held a non-empty id, so absent or all-empty
            // arrays leave no entry in resp.
            if (content.size() > 0) {
                resp.put(key, content);
                if (dayOfYear.size() > 0) {
                    ModuleManager.putIdGroups(dayOfYear);
                    dayOfYear.clear();
                }
            }
        }
    }
}
