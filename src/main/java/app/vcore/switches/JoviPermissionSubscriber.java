/*
 * Handles the asynchronous reply to the assistant permission query sent by
 * LunarConverter.initJoviState and keeps JoviStateHelper.isJoviEnabled in step with it. A
 * successful reply with retcode 200 sets the flag from the reply's own payload. Any other retcode
 * falls back to reading the two system settings. A reply with code -1 instead registers
 * JoviStateHelper.observer on those settings, so later changes arrive through SwitchObserver.
 */
package app.vcore.switches;

import android.content.Context;
import android.provider.Settings;

import com.vivo.vipc.databus.BusConfig;
import com.vivo.vipc.databus.interfaces.Subscriber;
import com.vivo.vipc.databus.request.Response;

import org.json.JSONObject;

import vivo.util.VLog;

public final class JoviPermissionSubscriber extends Subscriber {
    /**
     * Used only to reach the content resolver when the fallback observers are registered.
     */
    public final Context context;

    public JoviPermissionSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(Response response) {
        boolean settingEnabled;
        boolean vipcEnabled;
        boolean permitted = false;
        if (response != null && response.isSuccess()) {
            try {
                String stringData = response.getStringData();
                // The payload is JSON whose "data" field is read as a string and parsed a second
                // time; a malformed payload or a missing key throws into the catch below and
                // leaves isJoviEnabled as it was.
                JSONObject first = new JSONObject(stringData);
                if (first.getInt("retcode") == 200) {
                    String dataString = first.getString("data");
                    JSONObject second = new JSONObject(dataString);
                    int status = second.getInt("assistant_permission_switch");
                    // Only the value 3 counts as permitted; any other value, including 0, clears
                    // the flag.
                    if (status == 3) {
                        permitted = true;
                    }
                    vipcEnabled = permitted;
                    VLog.i("JoviStateHelper", "mJoviStateObserver onChange vipc original=" + JoviStateHelper.isJoviEnabled + ", currentVal=" + vipcEnabled);
                    if (vipcEnabled != JoviStateHelper.isJoviEnabled) {
                        JoviStateHelper.isJoviEnabled = vipcEnabled;
                        if (JoviStateHelper.isJoviEnabled) {
                        }
                    }
                } else {
                    // Without retcode 200 the payload is not used, and the state is recomputed
                    // from the settings, which give true only when both read 1.
                    settingEnabled = JoviStateHelper.queryEnableState(BusConfig.getApplicationContext());
                    VLog.i("JoviStateHelper", "mJoviStateObserver onChange vipc->setting original=" + JoviStateHelper.isJoviEnabled + ", currentVal=" + settingEnabled);
                    if (settingEnabled != JoviStateHelper.isJoviEnabled) {
                        JoviStateHelper.isJoviEnabled = settingEnabled;
                    }
                }
            } catch (Exception e) {
                VLog.e("JoviStateHelper", "onResponse Exception:" + e.getMessage());
            }
        } else if (response != null && response.getCode() == -1 && !JoviStateHelper.observersRegistered) {
            // vipc unavailable: fall back to watching the settings directly
            Context context = this.context;
            // observersRegistered makes this a one-time registration even if several failed
            // replies arrive.
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("status_bar_ai_enable"), false, JoviStateHelper.observer);
            context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("vivo.assistant.jovi.switch"), false, JoviStateHelper.observer);
            JoviStateHelper.observersRegistered = true;
        }
    }
}
