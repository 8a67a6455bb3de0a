/*
 * Supplies device and install identifiers, caching most of them in static fields. VAID and OAID
 * come from IdentifierManager with the application context. getVaid instead returns a stored
 * random UUID on devices where the platform check in KNSystemUtils fails. getClientUserId reads
 * the same stored UUID under VAID_KEY, so the two return the same value once it exists.
 * getFakeVaid stores its own random "ugc_" value under KEY_FAKE_VAID.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.vivo.identifier.IdentifierManager;

import java.util.Random;
import java.util.UUID;

import adbase.AppUiUtils;

public class KNInnerIdUtils {

    public static final String KEY_FAKE_VAID = "key_fake_vaid";
    private static final String TAG = "KNInnerIdUtils";
    private static final String VAID_KEY = "vaid_key";
    private static String sVaid;
    private static String sClientUserId;
    private static String sOaid;

    /**
     * Only a non-empty value counts as cached. A null or empty answer from IdentifierManager is
     * stored but fetched again on the next call.
     */
    private static String doGetVaid() {
        if (!KNStringUtils.isNullOrEmpty(sVaid)) {
            return sVaid;
        }

        sVaid = IdentifierManager.getVAID(AppUiUtils.getAppContext());
        return sVaid;
    }

    public static String getClientUserId() {
        if (!KNStringUtils.isNullOrEmpty(sClientUserId)) {
            return sClientUserId;
        }
        // Reuses the UUID stored under VAID_KEY or creates and stores one. getVaid's fallback
        // branch then sees the same id.
        String clientUserId = KNSpUtils.getLibSpString(VAID_KEY,"");
        if (KNStringUtils.isNullOrEmpty(clientUserId)) {
            clientUserId = UUID.randomUUID().toString();
            KNSpUtils.putLibSpString(VAID_KEY,clientUserId);
        }
        sClientUserId = clientUserId;
        return clientUserId;
    }

    @SuppressLint("DefaultLocale")
    public static String getFakeVaid() {
        String fakeVaid = KNSpUtils.getLibSpString(KEY_FAKE_VAID,"");
        if (TextUtils.isEmpty(fakeVaid)) {
            fakeVaid = "";
            try {
                StringBuffer buffer = new StringBuffer();
                // Builds 64 hex digits, each from a fresh Random, so the result is "ugc_" plus 64
                // characters, 68 in all.
                for (int i = 0; i < 64; i++) {
                    Random random = new Random();
                    String hexString = Integer.toHexString(random.nextInt(16));
                    buffer.append(hexString);
                }
                String receiptId = buffer.toString().toLowerCase();
                fakeVaid = String.format("ugc_%s", receiptId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If building threw, "" is stored. The empty check above then makes the next call
            // generate a new value.
            KNSpUtils.putLibSpString(KEY_FAKE_VAID, fakeVaid);
            return fakeVaid;
        } else {
            return fakeVaid;
        }
    }

    public static String getOaid() {
        if (!KNStringUtils.isNullOrEmpty(sOaid)) {
            return sOaid;
        }
        sOaid = IdentifierManager.getOAID(AppUiUtils.getAppContext());
        return sOaid;
    }

    public static String getVaid() {
        // Repeats getClientUserId's stored-UUID logic but does not fill sClientUserId.
        if (!KNSystemUtils.isVivoPhone()) {
            String clientUserId = KNSpUtils.getLibSpString(VAID_KEY,"");
            if (KNStringUtils.isNullOrEmpty(clientUserId)) {
                clientUserId = UUID.randomUUID().toString();
                KNSpUtils.putLibSpString(VAID_KEY, clientUserId);
            }
            return clientUserId;
        }
        return doGetVaid();
    }

    /**
     * True only when both ids are null or empty. OAID is checked first, and the VAID lookup is
     * skipped when OAID is present. doGetVaid is used directly, so the UUID fallback in getVaid
     * never counts as a VAID.
     */
    public static boolean isOaidAndVaidEmpty() {
        String oaid = getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return false;
        }
        String vaid = doGetVaid();
        if (!TextUtils.isEmpty(vaid)) {
            return false;
        }
        return true;
    }
}
