/*
 * Base for parsers whose doParseData checks the input only for null, with no response code to
 * inspect. A null input is rejected with a VivoAdParseError carrying 103. Otherwise the subclass's
 * parseData runs, and any throwable escapes unchanged even though neither method declares checked
 * exceptions. isAppInstalledShow is the shared test subclasses use to decide whether an app ad may
 * show, given the packages installed on the device.
 */
package com.vivo.adsdk.common.parser;

import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.VivoAdParseError;
import com.vivo.adsdk.common.util.VADLog;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public abstract class NoCodeBaseParser<T> extends ParserField {
    private static final String TAG = "BaseParser";

    public abstract T parseData(JSONObject jsonObj);

    public T doParseData(JSONObject jsonObj) {
        try {
            if (jsonObj == null) {
                throw new VivoAdParseError(new AdRequestException(103),
                        "Request json object is null!");
            }

            return parseData(jsonObj);
        } catch (Throwable t) {
            // The null-input error is thrown inside the try, so it also goes through sneakyThrow.
            // The throw keyword only satisfies the compiler, because sneakyThrow never returns.
            throw NoCodeBaseParser.<RuntimeException>sneakyThrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable t) throws E {
        // The cast to E is unchecked and erased at runtime, so the original throwable, checked or
        // not, is thrown as is.
        throw (E) t;
    }

    /**
     * Returns false only when installedShow is 0 and appPackage is in the installed-app list. Any
     * other installedShow, including a missing one read as Integer.MIN_VALUE, returns true without
     * consulting the list. An exception during the lookup is logged and leaves the answer true.
     */
    public static boolean isAppInstalledShow(JSONObject appInfoObj) {
        boolean canShow = true;
        try {
            int installedShow = JsonFieldReader.getInt("installedShow", appInfoObj, Integer.MIN_VALUE);
            if (installedShow == 0) {
                String appPackageName = JsonFieldReader.getString("appPackage", appInfoObj);
                if (VivoADSDKImp.getInstance().getInstalledAppNameList().contains(appPackageName)) {
                    canShow = false;
                    VADLog.d(TAG, "local has app : " + appPackageName + " , cannot show the AD");
                }
            }

        } catch (Exception e) {
            VADLog.e(TAG, "parse appInfo isAppInstalledShow exception happens", e);
        }
        return canShow;
    }
}
