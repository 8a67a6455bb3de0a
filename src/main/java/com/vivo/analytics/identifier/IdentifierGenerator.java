/*
 * Picks one DeviceIdProvider backend at construction and forwards every interface call to it
 * unchanged. A GUID-based identifier is used when the region is overseas, when GlobalFlags.enabled
 * is set, or when the JLibrary class cannot be loaded. Otherwise the MDID identifier is built with
 * the timeout.
 */
package com.vivo.analytics.identifier;

import android.content.Context;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.core.GlobalFlags;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.RegionUtil;

@NoPorGuard
public class IdentifierGenerator implements DeviceIdProvider {
    private static final String TAG = "IdentifierGenerator";
    private DeviceIdProvider mDdentifier;

    public IdentifierGenerator(int timeOut) {
        boolean overseas = false;
        if (!RegionUtil.isOverseas()) {
            if (GlobalFlags.enabled) {
                overseas = true;
            }
        } else {
            overseas = true;
        }

        // For example, a mainland device with the flag off and JLibrary present gets the MDID
        // backend. An overseas region or an enabled flag picks the GUID backend even when JLibrary
        // is present.
        if (overseas || !isExternal()) {
            this.mDdentifier = new GuidIdentifier();
            return;
        }

        this.mDdentifier = new MdidIdentifier(timeOut);
    }

    @Override
    public void init(Context context) {
        this.mDdentifier.init(context);
    }

    @Override
    public String getOAID() {
        return this.mDdentifier.getOAID();
    }

    @Override
    public String getVAID() {
        return this.mDdentifier.getVAID();
    }

    @Override
    public String getAAID() {
        return this.mDdentifier.getAAID();
    }

    @Override
    public String getUDID() {
        return this.mDdentifier.getUDID();
    }

    /**
     * Only the GUID backend has a GUID; with the MDID backend this returns an empty string.
     */
    public String getGuid() {
        if (this.mDdentifier instanceof GuidIdentifier) {
            return ((GuidIdentifier) this.mDdentifier).getGuid();
        }
        return "";
    }

    @Override
    public boolean isSupported() {
        return this.mDdentifier.isSupported();
    }

    /**
     * Probes for the JLibrary class by name; a failed lookup is logged and reported as false.
     */
    private static boolean isExternal() {
        boolean exist = true;
        try {
            Class.forName("com.bun.miitmdid.core.JLibrary");
        } catch (Exception e) {
            LogUtil.e(TAG, "JLibrary class not found");
            exist = false;
        }
        return exist;
    }

    @Deprecated
    public static void setAndroidMinSdkVersion(int sdkVersion) {
        // Forwarded only when JLibrary loads, so MdidIdentifier is not touched without it.
        if (isExternal()) {
            MdidIdentifier.setMinSdkVersion(sdkVersion);
        }
    }
}
