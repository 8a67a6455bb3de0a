/*
 * Holds the settings passed along with one immersive ad: the raw ad data string, download button
 * info, extra tracking key-value pairs, a jump interceptor, switch and dismiss callbacks, a
 * back-link description, an interaction flag and a scene code. Every field is set through a plain
 * setter and read back through its getter with no checks, so any object field left unset reads as
 * null and the flag reads false.
 */
package com.vivo.adsdk.ads.immersive;

import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.api.IActionSwitch;
import com.vivo.adsdk.ads.api.IInterceptJumper;
import com.vivo.adsdk.ads.api.bean.DownloadBtnInfo;
import com.vivo.adsdk.common.model.BackUrlInfo;

import java.util.HashMap;

public class ImmersiveParams {
    /**
     * Scene codes; the scene field starts at the first one, and its setter accepts any int, not
     * only these three.
     */
    public static final int SCENCES_00000 = 0;
    public static final int SCENCES_10000 = 10000;
    public static final int SCENCES_20000 = 20000;

    private String mAdData;
    private DownloadBtnInfo mDownloadBtnInfo;
    /**
     * The setter keeps the caller's map itself rather than a copy, so later changes the caller
     * makes to it show through the getter.
     */
    private HashMap<String, String> mTrackingExtParams;
    private IInterceptJumper mInterceptJumper;
    private boolean sdkInteraction;

    private IActionSwitch actionSwitch;
    private IActionDismiss actionDismiss;
    private int mImmersiveScences = SCENCES_00000;
    private BackUrlInfo mBackUrlInfo;


    /**
     * Stores the string as given; null or empty values are not rejected.
     */
    public ImmersiveParams(String adData) {
        this.mAdData = adData;
    }

    /**
     * Leaves the ad data null until setAdData is called.
     */
    public ImmersiveParams() {

    }

    public IActionDismiss getActionDismiss() {
        return actionDismiss;
    }

    public IActionSwitch getActionSwitch() {
        return actionSwitch;
    }

    public String getAdData() {
        return mAdData;
    }

    public BackUrlInfo getBackUrlInfo() {
        return mBackUrlInfo;
    }

    public DownloadBtnInfo getDownloadBtnInfo() {
        return mDownloadBtnInfo;
    }

    public int getImmersiveScences() {
        return mImmersiveScences;
    }

    public IInterceptJumper getInterceptJumper() {
        return mInterceptJumper;
    }

    public HashMap<String, String> getTrackingExtParams() {
        return mTrackingExtParams;
    }

    public boolean isSdkInteraction() {
        return sdkInteraction;
    }

    public void setActionDismiss(IActionDismiss actionDismiss) {
        this.actionDismiss = actionDismiss;
    }

    public void setActionSwitch(IActionSwitch actionSwitch) {
        this.actionSwitch = actionSwitch;
    }

    public void setAdData(String mAdData) {
        this.mAdData = mAdData;
    }

    public void setBackUrlInfo(BackUrlInfo mBackUrlInfo) {
        this.mBackUrlInfo = mBackUrlInfo;
    }

    public void setDownloadBtnInfo(DownloadBtnInfo mDownloadBtnInfo) {
        this.mDownloadBtnInfo = mDownloadBtnInfo;
    }

    public void setImmersiveScences(int mImmersiveScences) {
        this.mImmersiveScences = mImmersiveScences;
    }

    public void setInterceptJumper(IInterceptJumper mInterceptJumper) {
        this.mInterceptJumper = mInterceptJumper;
    }

    public void setSdkInteraction(boolean sdkInteraction) {
        this.sdkInteraction = sdkInteraction;
    }

    public void setTrackingExtParams(HashMap<String, String> mTrackingExtParams) {
        this.mTrackingExtParams = mTrackingExtParams;
    }
}
