/*
 * Handles SDK query replies in one of two ways, chosen by the type given at construction; target
 * must match that type. Type 0 treats target as a UgcSdkHelper and the reply as a JSON array. The
 * first object's isSupportSilentDownload field sets supportDownload on the binding held through a
 * WeakReference in the helper's extras. Any other type treats target as a DownloadNotifyLiveData,
 * parses the reply into KNAdQueryDownloadData entries, and pushes the first entry's status and
 * progress into its notify item.
 */
package torsafen;

import android.text.TextUtils;

import com.quadedor.news.ad.download.model.KNAdQueryDownloadData;
import com.quadedor.news.ad.download.view.notify.KNAdNotifyItem;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNNumberUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.vivo.adsdk.ads.api.download.IQueryDataListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.binding.BindingRefHolder;
import app.download.notify.DownloadNotifyLiveData;
import app.common.KNLog;

public final class QueryDataListener implements IQueryDataListener {
    /**
     * target is cast to UgcSdkHelper when type is 0 and to DownloadNotifyLiveData otherwise, so a
     * mismatched pairing throws ClassCastException when a reply arrives.
     */
    public final Object target;
    public final int type;

    public QueryDataListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onDataResponse(int i, int i1, String s) {
        switch (type) {
            case 0:
                // Whether silent download is supported
                if (i == 0) {
                    // Replies where i is not 0 are dropped without logging and without touching
                    // the binding.
                    final UgcSdkHelper ugcSdkHelper = (UgcSdkHelper) target;
                    BindingRefHolder bindingRefHolder = null;
                    // extras must hold a WeakReference. If its referent is gone, the reply is
                    // still parsed and logged, but no flag is set.
                    final WeakReference reference = (WeakReference) ugcSdkHelper.extras;
                    if (null != reference && null != reference.get()) {
                        bindingRefHolder = (BindingRefHolder) ((WeakReference) ugcSdkHelper.extras).get();
                    }
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            final JSONArray jsonArray = new JSONArray(s);
                            // Only the first array element is read. An empty array, a non-array
                            // reply or a missing isSupportSilentDownload key throws JSONException,
                            // and the catch clears supportDownload.
                            final JSONObject jsonObject = jsonArray.getJSONObject(0);
                            final String isSupportSilentDownload = jsonObject.getString("isSupportSilentDownload");
                            // Only the exact string "1" enables support; any other value gives
                            // false.
                            boolean support = "1".equals(isSupportSilentDownload);
                            KNLog.logInfo("UgcSdkDownloadManager", "isSupportDownload:" + ", Allow download--->" + support);
                            if (bindingRefHolder != null) {
                                bindingRefHolder.binding.supportDownload = support;
                            }
                        } catch (JSONException e) {
                            KNLog.logThrowable(e);
                            KNLog.logInfo("UgcSdkDownloadManager", "isSupportDownload:" + ", Allow download---> false");
                            if (bindingRefHolder != null) {
                                bindingRefHolder.binding.supportDownload = false;
                            }
                        }
                    } else {
                        // A null or empty reply is treated the same as an unsupported one.
                        KNLog.logInfo("UgcSdkDownloadManager", "isSupportDownload:" + ", Allow download---> false");
                        if (bindingRefHolder != null) {
                            bindingRefHolder.binding.supportDownload = false;
                        }
                    }
                }
                break;
            default:
                // Download status for the notification item
                if (!KNStringUtils.isNullOrEmpty(s)) {
                    // Only the first element is used. A null or empty reply, an empty list or a
                    // null first element leaves the notify item untouched and posts nothing.
                    final List list = KNJsonUtils.jsonToList(s, KNAdQueryDownloadData.class);
                    if (!KNUtils.isEmpty(list)) {
                        final KNAdQueryDownloadData data = (KNAdQueryDownloadData) list.get(0);
                        if (data != null) {
                            final int status = KNNumberUtils.getInteger(data.downLoadStatus, 0);
                            // Status 1 is skipped entirely. Example: status 3 with a progress of
                            // 40 sets the item's status to 3 and progress to 40, then posts it.
                            if (status != 1) {
                                final DownloadNotifyLiveData liveData = (DownloadNotifyLiveData) target;
                                final KNAdNotifyItem item = liveData.notifyItem;
                                item.status = status;
                                item.progress = KNNumberUtils.getInteger(data.downProgress, 0);
                                // The notify item is changed in place and the same object is
                                // posted.
                                liveData.postNotifyItem(liveData.notifyItem);
                                KNLog.logInfo("UgcSdkNotifyLiveData",
                                        "requestMultipleDownloadStatus code\uff1a" + i1 + ", value:" + s);
                            }
                        }
                    }
                }
                break;
        }
    }
}
