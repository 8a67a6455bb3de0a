/*
 * Intercepts WebView download requests for an ad page and decides whether each one may proceed.
 * onDownloadStart first asks the touch validator. For URLs that are not deep links, it also
 * requires the ad's style, replace and package-replace flags to each equal 1; otherwise it shows a
 * blocked-download toast and sends a report. Allowed requests send a query from a background
 * executor. A returned download URL leads to startDownload on the main thread, while an empty
 * result or a failure is reported and blocked. startDownload either streams the app silently
 * through a DownloadStreamController or has the action handler open the app store; the volatile
 * flags and controller are shared across threads.
 */
package com.vivo.adsdk.common.web;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.api.IDownloadProgressListener;
import com.vivo.adsdk.ads.config.BuryPort;
import com.vivo.adsdk.common.c.ToastUtil;
import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.ViVoADRequestUrl;
import com.vivo.adsdk.common.net.request.DownloadBlockRequest;
import com.vivo.adsdk.common.net.request.ReportRequest;
import com.vivo.adsdk.common.util.CommonHelper;
import com.vivo.adsdk.common.util.DataReportUtil;
import com.vivo.adsdk.common.util.Utils;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.adsdk.common.web.k.DownloadStreamController;
import com.vivo.adsdk.common.web.l.DownloadActionHandler;
import com.vivo.adsdk.common.web.m.DeepLinkChecker;
import com.vivo.adsdk.vivohttp.RequestCallback;
import com.vivo.ic.webkit.AbsWebView;
import com.vivo.ic.webkit.DownloadListener2;

import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class WebDownloadListener implements DownloadListener2 {
   private Handler mainHandler;
   private DownloadActionHandler actionHandler;
   private IDownloadProgressListener progressListener;
   private ADModel adModel;
   private Context context;
   private AbsWebView webView;
   private boolean allowSilentDownload;
   private String pageId;
   private TouchValidator touchValidator;

   /**
    * Set before the background query and cleared in both callbacks, so repeated download requests
    * are ignored while one is in flight.
    */
   private volatile boolean downloadBlockPending = false;
   /**
    * Once release sets this, onDownloadStart and startDownload stop before starting any work.
    */
   private volatile boolean released = false;
   /**
    * Created in onDownloadStart and reused by startDownload; it is volatile because it is read on
    * more than one thread.
    */
   volatile DownloadStreamController downloadController;

   public WebDownloadListener(Context context, ADModel adModel, AbsWebView absWebView,
                              DownloadActionHandler actionHandler, String pageId,
                              TouchValidator touchValidator) {
      this.context = context;
      this.adModel = adModel;
      this.webView = absWebView;
      this.actionHandler = actionHandler;
      // Read once here, so later changes to the silent-download setting do not affect this
      // listener.
      allowSilentDownload = VivoADSDKImp.getInstance().isAllowAppSilentDownload();
      // Bound to the main looper so toasts and startDownload run on the UI thread even when
      // reached from network callbacks.
      mainHandler = new Handler(Looper.getMainLooper());
      this.pageId = pageId;
      this.touchValidator = touchValidator;
   }

   /**
    * Only progress is forwarded to the progress listener, with status 1 and the raw progress
    * value; the other callbacks do nothing.
    */
   DownloadStreamController.PkgDownloadCallback progressCallback
         = new DownloadStreamController.PkgDownloadCallback() {
      @Override
      public void onPkgDownloadStart() {

      }

      @Override
      public void onPkgDownloadProgress(String pkg, int progress) {
         if (progressListener != null) {
            progressListener.onDownloadStatusChanges(Integer.parseInt("1"), progress);
         }
      }

      @Override
      public void onPkgDownloadStatus(String pkg, String msg) {

      }

      @Override
      public void onPkgSilentDownState(int state) {

      }
   };
    /**
     * Reached from the query success callback through mainHandler, so it runs on the main thread.
     */
    public void startDownload(ADAppInfo appInfo){
        //webview静默下载逻辑
        if(allowSilentDownload){
            // The app info is stored into the model before the released check, so it is written
            // even after release.
            adModel.setAppInfo(appInfo.getJsonStr());
            if (released) {
               return;
            }
            DownloadStreamController downloadStreamController;
            // Reuses the controller created in onDownloadStart when one exists; otherwise a new
            // one is built here and is not kept in the field.
            if (downloadController != null) {
               downloadStreamController = downloadController;
            } else {
               DownloadStreamController controller = new DownloadStreamController(context, adModel, true, progressCallback);
               downloadStreamController = controller;
            }
                // The controller's dismiss action is passed on to the action handler, which is
                // given the success callback to run.
                downloadStreamController.setActionDismiss(new IActionDismiss() {
                @Override
                public void doActionDismiss(Runnable successCallback, int value, Bundle bundle) {
                if(actionHandler != null) {
                actionHandler.handleAction(successCallback, value, bundle);
                }
                  }
                });
            downloadStreamController.streamDownloadApp();
        } else{
            //非静默下载逻辑
        if(actionHandler!=null && !released) {
            // Non-silent path: the handler receives a callback that opens the app store with the
            // app's package, parameters, current time and the page host.
            actionHandler.handleAction(new Runnable() {
                @Override
                public void run() {
                   String url = "";
                    // A malformed or null page URL leaves the host empty instead of stopping the
                    // app-store open.
                    try {
                    url = new URL(webView.getUrl()).getHost();
                      }catch(Exception e)
                      {
                     VOpenLog.e("DefaultDownloadListener","success.onClick: " + e.getMessage());
                      }
                CommonHelper.openAppStore(context,appInfo.getAppPackage()
                     , appInfo.getEncryptParam()
                     , appInfo.getThirdStParam(),""+appInfo.getApkId()
                , true, null, adModel.getInstallReferrer()
                 , "" + System.currentTimeMillis(),appInfo.getChannelTIcket(), url);
                         }
                     },101, BuryPort.getADModel(adModel));
             }
        }
    }

    public void setProgressListener(IDownloadProgressListener downloadProgressListener) {
        this.progressListener = downloadProgressListener;
    }

   @Override
   public void onDownloadStart(final String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      //点击间隔或点击距离超出配置时不下载
      if (touchValidator != null && !touchValidator.allowDownload()) {
         VOpenLog.d("DefaultDownloadListener", "onDownloadStart mGetDispatchTouch != null && !mGetDispatchTouch.allowDownload()");
         return;
      }

      // Copied into a final local so the background callable can capture it.
      final ADModel adModel = this.adModel;
      // Without a model or WebView, the request is dropped with no toast and no report.
      if (adModel == null || this.webView == null) {
         VOpenLog.w("DefaultDownloadListener", "onDownloadStart adModel == null || mWebView == null");
         return;
      }
      // The page URL stays empty if getUrl throws.
      String url = "";
      try {
         url = this.webView.getUrl();
      } catch (Exception e) {
      }

      // These report parameters are reused by the query callbacks, which add replaceResult and, on
      // success, oripkg before posting them.
      HashMap<String, String> blockParams = new HashMap<>();
      blockParams.put("cfrom", "40006");
      blockParams.put("ad_Uuid", adModel.getAdUUID());
      blockParams.put("ad_Token", adModel.getToken());
      blockParams.put("ad_Pstuuid", adModel.getPositionID());
      String matId = adModel.getMaterialIdOfScreen();
      // The material ID is added only when it is non-empty.
      if (!TextUtils.isEmpty(matId)) {
         blockParams.put("ad_Muuid", matId);
      }
      blockParams.put("url", Utils.safeEncode(url));

      // Deep-link URLs skip the three flag checks and go straight to the query.
      if (!DeepLinkChecker.getInstance().isDeepLink(url)) {
         // Each failed check shows a toast and sends a whitelist report; all three flags must be 1
         // to continue.
         if (adModel.getAdStyle() != 1) {
            VOpenLog.d("DefaultDownloadListener", "onDownloadStart adModel.getAdStyle() != 1");
            showWhitelistBlock(url, adModel, true);
            return;
         }
         if (adModel.getIsReplace() != 1) {
            VOpenLog.d("DefaultDownloadListener", "adModel.getIsReplace() != 1");
            showWhitelistBlock(url, adModel, true);
            return;
         }
         if (adModel.getPkgReplace() != 1) {
            VOpenLog.d("DefaultDownloadListener", "onDownloadStart adModel.getPkgReplace() != VivoADConstants.PkgReplace.ALLOW");
            showWhitelistBlock(url, adModel, true);
            return;
         }
      }

      // Checked after the flag checks, so a blocked URL is still reported while a query is
      // pending.
      if (downloadBlockPending) {
         return;
      }

      if (released) {
         return;
      }

      // Set on the calling thread before submission, so a second call arriving before the
      // background task starts is already ignored.
      downloadBlockPending = true;

      // Created before the query so release can cancel it and startDownload can reuse it.
      if (downloadController == null) {
         downloadController = new DownloadStreamController(context, this.adModel, true, progressCallback);
      }
   final String fUrl = url;
      ThreadUtils.submitOnExecutor(new Callable<Object>() {
         @Override
         public Object call() {
            requestDownloadBlocking(adModel, downloadUrl, fUrl, blockParams);
            return null;
         }
      });
   }


   /**
    * Posts the page URL and download URL to the download query endpoint with a 3000 ms connect
    * timeout; the callbacks choose between downloading and blocking.
    */
   private void requestDownloadBlocking(final ADModel adModel, final String downloadUrl, final String url, final HashMap<String, String> blockParams) {
      downloadBlockPending = true;
      DownloadBlockRequest.from(context)
            .setAdModel(this.adModel)
            .addPostParams(url, downloadUrl)
            .setUrl(ViVoADRequestUrl.QUERY_DOWNLOAD_URL)
            .setConnectTimeout(3000)
            .requestPost()
            .setRequestCallback(new RequestCallback<ADAppInfo>() {
               @Override
               public void onSuccess(final ADAppInfo adAppInfo) {
                  // Cleared before branching, so a later tap can query again whatever the outcome.
                  downloadBlockPending = false;
                  VOpenLog.d("DefaultDownloadListener", "requestDownloadBlockingUrl onSuccess adAppInfo.getDownloadUrl: " + adAppInfo.getDownloadUrl() + " downloadUrl: " + downloadUrl);

                  // A non-empty download URL in the response leads to a download and a report with
                  // replaceResult 1 and the returned package name.
                  if (!TextUtils.isEmpty(adAppInfo.getDownloadUrl())) {
                     mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                           startDownload(adAppInfo);
                        }
                     });

                     blockParams.put("oripkg", adAppInfo.getAppPackage());
                     blockParams.put("replaceResult", "1");

                     ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true).setUrl("https://adlog.adsdk.example/h5_SelfDownloadv2").addPostParams(blockParams).requestPost().submit();
                  } else {
                     // An empty download URL is treated as no result: it is reported with
                     // replaceResult 0 and the download is blocked.
                     blockParams.put("replaceResult", "0");
                     ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true).setUrl("https://adlog.adsdk.example/h5_SelfDownloadv2").addPostParams(blockParams).requestPost().submit();

                     showWhitelistBlock(url, adModel, true);
                  }
               }

               @Override
               public void onFailed(int code, long costTime) {
                  downloadBlockPending = false;
                  // A cost of 3000 ms or more, matching the connect timeout, is logged as a
                  // timeout and anything else as a request error; both report replaceResult 0 and
                  // block.
                  if (costTime >= 3000) {
                     VOpenLog.d("DefaultDownloadListener", "requestDownloadBlockingUrl onSuccess onFailed: 请求超时  downloadUrl: " + downloadUrl);
                  } else {
                     VOpenLog.d("DefaultDownloadListener", "requestDownloadBlockingUrl onSuccess onFailed: 请求出错  downloadUrl: " + downloadUrl);
                  }
                  blockParams.put("replaceResult", "0");
                  ReportRequest.from().setAppendGeneralInfo(true).setNeedCiper(true).setUrl("https://adlog.adsdk.example/h5_SelfDownloadv2").addPostParams(blockParams).requestPost().submit();
                  showWhitelistBlock(url, adModel, true);
               }
            }).submit();
   }

   /**
    * The toast is posted to the main thread because callers may be on a network thread; the
    * whitelist report is sent whether or not the toast is shown.
    */
   private void showWhitelistBlock(String url, ADModel adModel, boolean showToast) {
      if (showToast) {
         mainHandler.post(new Runnable() {
            @Override
            public void run() {
               ToastUtil.showToast(context, "当前安全设置不允许该页面进行文件下载!", 1);
            }
         });
      }
      DataReportUtil.reportWebViewWhiteListBlock(pageId, adModel, 2, url);
   }

   /**
    * Marks the listener as released and cancels the controller held in the field, if any.
    */
   public void release() {
      released = true;
      if (downloadController != null) {
         downloadController.cancel();
      }
   }

   /**
    * Web events are accepted but ignored.
    */
   public void onWebEvent(DownloadWebEvent downloadWebEvent) {
   }
}
