/*
 * Handles replies to the switch subscription sent by LunarConverter.initVCoreNtSwitch. A
 * successful reply names one setting, and the matching refresh in VCoreNtSwitchSupport rereads
 * that setting from Settings.System. A reply with code -1 instead registers seven content
 * observers, so SwitchObserver performs the same refreshes when the settings change.
 */
package app.vcore.switches;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.vipc.databus.BusConfig;
import com.vivo.vipc.databus.interfaces.Subscriber;
import com.vivo.vipc.databus.request.Response;

import org.json.JSONObject;

import vivo.util.VLog;

public final class VCoreSwitchSubscriber extends Subscriber {
    /**
     * Used only for the content resolver and package name in the fallback registration.
     */
    public final Context context;

    public VCoreSwitchSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(Response response) {
        if (response != null && response.isSuccess()) {
            try {
                String stringData = response.getStringData();
                JSONObject first = new JSONObject(stringData);
                String switchName = first.getString("switchName");
                // switchState is only logged; the refresh methods read the setting again, so the
                // stored flag follows Settings even if the two disagree.
                boolean switchState = first.getBoolean("switchState");
                VLog.i("VCoreNtSwitchSupport", "switchStateChange switchName=" + switchName + ", newState=" + switchState);
                String packageName = BusConfig.getApplicationContext().getPackageName();
                String transName = packageName.replaceAll("\\.", "_");
                // Built the same way as in queryBusinessState, from the data bus application
                // context's package name; e.g. a.b.c gives superx_notification_a_b_c.
                String businessKey = "superx_notification_" + transName;
                // TextUtils.equals accepts null, and a name that matches none of the seven keys
                // changes nothing.
                if (TextUtils.equals(switchName, "superx_notification_selector")) {
                    VCoreNtSwitchSupport.refreshSwitchState();
                } else if (TextUtils.equals(switchName, "superx_desktopscreen_notification")) {
                    VCoreNtSwitchSupport.refreshDsState();
                } else if (TextUtils.equals(switchName, "superx_lockscreen_notification")) {
                    VCoreNtSwitchSupport.refreshLsState();
                } else if (TextUtils.equals(switchName, "superx_nightpearl_notification")) {
                    VCoreNtSwitchSupport.refreshOsState();
                } else if (TextUtils.equals(switchName, "superx_statusbar_notification")) {
                    VCoreNtSwitchSupport.refreshSbState();
                } else if (TextUtils.equals(switchName, "superx_gamebox_notification")) {
                    VCoreNtSwitchSupport.refreshGbState();
                } else if (TextUtils.equals(switchName, businessKey)) {
                    VCoreNtSwitchSupport.refreshBusinessState();
                }
            } catch (Exception e) {
                // A malformed payload or a missing switchName or switchState ends up here, and no
                // flag changes.
                VLog.e("VCoreNtSwitchSupport", "onResponse Exception:" + e.getMessage());
            }
        } else if (response != null && response.getCode() == -1 && !VCoreNtSwitchSupport.isBusinessRegistered) {
            // vipc unavailable: fall back to watching the settings directly
            Context context = this.context;
            // notifyForDescendants is false, so only these exact setting URIs notify;
            // isBusinessRegistered lets this block run only once.
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("superx_notification_selector"), false, VCoreNtSwitchSupport.switchObserver);
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("superx_desktopscreen_notification"), false, VCoreNtSwitchSupport.displayDsObserver);
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("superx_lockscreen_notification"), false, VCoreNtSwitchSupport.displayLsObserver);
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("superx_nightpearl_notification"), false, VCoreNtSwitchSupport.displayOsObserver);
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("superx_statusbar_notification"), false, VCoreNtSwitchSupport.displaySbObserver);
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("superx_gamebox_notification"), false, VCoreNtSwitchSupport.displayGbObserver);
            // This key comes from this.context, while onResponse compares names against the key
            // from BusConfig's application context; both are built from getPackageName.
            String pkgName = context.getPackageName();
            String packageName = pkgName.replaceAll("\\.", "_");
            String key = "superx_notification_" + packageName;
            VLog.d("VCoreNtSwitchSupport", "observeVCoreBusinessState key=" + key);
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor(key), false, VCoreNtSwitchSupport.businessObserver);
            VCoreNtSwitchSupport.isBusinessRegistered = true;
        }
    }
}
