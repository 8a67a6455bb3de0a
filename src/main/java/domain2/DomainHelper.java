package domain2;

import android.content.Context;

import com.vivo.weather.WeatherApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import vivo.util.VLog;

/**
 * Finds the server domain of a service from the device's domain files: repoMap keeps, per package,
 * the sources to ask in order (DomainFileSource: the acme domains folder when useFileSource, then
 * the oem default file). A domain file is a JSON object of key to domain.
 */
public final class DomainHelper {
    /** Whether the acme domains folder is asked before the oem default file. */
    public static boolean useFileSource = new File("data/acmecore/domains/").isDirectory();

    private static DomainHelper instance;

    public Context context;
    public HashMap repoMap;

    public static synchronized DomainHelper getInstance() {
        if (instance == null) {
            instance = new DomainHelper();
            instance.context = WeatherApplication.instance;
        }
        return instance;
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readBytes(DomainHelper helper, File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream stream = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            while (offset < bytes.length) {
                int count = stream.read(bytes, offset, bytes.length - offset);
                if (count < 0) {
                    break;
                }
                offset += count;
            }
            return bytes;
        } catch (IOException e) {
            VLog.e("DomainHelper", "read " + file + " failed", e);
            return null;
        }
    }

    /** The key-to-domain map of a domain file. */
    public static HashMap parseDomains(DomainHelper helper, byte[] bytes) throws JSONException {
        JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        HashMap map = new HashMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
