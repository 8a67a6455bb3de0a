/*
 * Concrete native ad that wraps the first loaded model in a NativeAdResponse and gives it to the
 * listener's onADLoaded. The response reads its picture data from the model's first material. It
 * forwards exposure and click events back to the enclosing ad, which sends the show, click and
 * third-party reports and then runs dealClick. Exposure must come before a click is counted,
 * because onClicked checks the exposed flag.
 */
package com.vivo.adsdk.ads.natived;

import android.app.Activity;

import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;

import java.util.HashMap;
import java.util.List;

class NativeAdImpl extends NativeAdBase {
    /**
     * As an inner class it calls the outer ad's report methods and reads its mADModel, while the
     * exposed and clicked flags belong to this response alone.
     */
    public class NativeAdResponse implements ADResponse {
        private ADMaterial material;
        private boolean exposed = false;
        private boolean clicked = false;
        private ADModel adModel = null;

        public NativeAdResponse(ADModel model) {
            adModel = model;
            // Only the first material is used; a model without materials leaves material null, and
            // the getters below then fall back to empty strings.
            if (adModel != null && adModel.getMaterials().size() > 0) {
                material = (ADMaterial) adModel.getMaterials().get(0);
            }
        }

        @Override
        public boolean isShowAdLogo() {
            // Only ad type 7 hides the logo, and a missing model keeps it shown.
            if (adModel == null) {
                return true;
            }
            int type = adModel.getAdType();
            if (type != 7) {
                return true;
            }
            return false;
        }

        @Override
        public String getImgUrl() {
            if (material == null) {
                return "";
            }
            return material.getPicUrl();
        }

        @Override
        public void onExposured(HashMap<String, String> args) {
            // The show report and third-party event 2 are sent at most once per response, however
            // often exposure is signalled.
            if (!exposed) {
                exposed = true;
                reportADShow(args);
                reportAdThirdPartyEvent(2);
            }
        }

        @Override
        public void onClicked(HashMap<String, String> args) {
            // A click before exposure, or any later click, sends no report, yet dealClick below
            // still runs on every call.
            if (exposed && !clicked) {
                clicked = true;
                long clickTimeStamp = System.currentTimeMillis();
                // The stored value is in seconds, derived from currentTimeMillis. The millisecond
                // value goes to the third-party report.
                mADModel.setReferrerClickTimestampSeconds(String.valueOf(clickTimeStamp / 1000));
                reportADClick(args);
                reportAdThirdPartyEvent(3, clickTimeStamp);
            }
            dealClick();
        }

        @Override
        public String getPictureDimensions() {
            if (material == null) {
                return "";
            }
            return material.getMaterialDimensions();
        }
    }

    @Override
    public void notifyAdLoaded(List<ADModel> adModels) {
        if (adModels != null && adModels.size() != 0) {
            NativeAdResponse nativeAdResponse = new NativeAdResponse(adModels.get(0));
            if (this.listener != null) {
                this.listener.onADLoaded(nativeAdResponse);
            }
        }
    }

    public NativeAdImpl(Activity activity, NativeAdSettings settings, NativeADListener nativeListener) {
        super(activity, settings, nativeListener);
    }
}
