/*
 * Dispatches each message first on the owner's runtime type and then on msg.what; codes a branch
 * does not know are ignored, and an owner of an unlisted type is only logged. Kind 1 skips the
 * owner-type dispatch and serves dialog buttons instead. The AlertDemoPreference branch posts its
 * own message again, so the handler also drives a timed banner loop. As a Runnable it only logs
 * the drag state when its owner is a DialogOutsideTouchHelper.
 */
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import adbase.AppUiUtils;
import app.dialog.DialogOutsideTouchHelper;
import app.earthquake.alert.DispatchRunnable;
import app.earthquake.EarthquakeDemoFragment;
import app.theme.ThemeResUtils;
import cityadd.CityAddFragment;
import feedback.ui.FeedBackFragment;

import com.vivo.weather.FeedBackActivity;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.earthquake.AlertDemoPreference;
import com.vivo.weather.earthquake.EarthquakeAlertActivity;
import com.vivo.weather.earthquake.bean.EarthquakeDisplayBean;
import com.vivo.weather.earthquake.service.PushEarthquakeForeService;
import com.vivo.weather.theme.ThemePreviewActivity;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of a screen. ownerRef holds the owner weakly; messages for an owner that is gone
 * are dropped. Built with (dialog, 1) it is a dialog's button handler: -3..-1 pass the click to
 * the DialogInterface.OnClickListener in obj, 1 dismisses the dialog in obj. It is also the drag
 * helper's update runnable.
 */
public final class WeakOwnerHandler extends Handler implements Runnable {
    /**
     * Only kind 1 is tested, in handleMessage; every other value goes to the owner-type dispatch,
     * and run ignores kind.
     */
    public final int kind;
    public final WeakReference ownerRef;

    public WeakOwnerHandler(Object owner) {
        // Kind 0 means the owner-type dispatch, not the dialog-button role.
        this(owner, 0);
    }

    public WeakOwnerHandler(Object owner, int kind) {
        // Bound to the main looper whatever thread builds it, so handleMessage runs on the UI
        // thread even for messages sent from worker threads, such as the search results of the
        // executor task.
        super(Looper.getMainLooper());
        this.kind = kind;
        // Queued messages keep only this weak reference, so a finished screen can still be
        // collected while messages wait.
        this.ownerRef = new WeakReference(owner);
    }

    /**
     * The owner, held weakly.
     */
    public final WeakReference getReference() {
        return this.ownerRef;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // Read once per message, so the owner cannot disappear between the null check and the
        // casts below.
        Object owner = this.ownerRef.get();
        // Kind 1 is checked before the null check: case 1 only needs the dialog carried in obj,
        // while -3..-1 pass on whatever get returned, which may be null.
        if (this.kind == 1) {
            switch (msg.what) {
                case -3:
                case -2:
                // These are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE;
                // msg.what is passed on as the which argument.
                case -1:
                    ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) owner, msg.what);
                    return;
                // This is the message ViewClickDispatcher kind 16 sends, obtainMessage(1, dialog),
                // after it handles a dialog button.
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
                    return;
                default:
                    return;
            }
        }
        if (owner == null) {
            return;
        }
        // Owner types are tested in this order with instanceof, and only the first match handles
        // the message.
        if (owner instanceof CityAddFragment) {
            CityAddFragment fragment = (CityAddFragment) owner;
            switch (msg.what) {
                case 1001:
                    // The delayed search of the text typed last: overseas by language, else the
                    // online search (DispatchRunnable kind 3) off the main thread.
                    if (WeatherUtils.overseas) {
                        fragment.searchCityWithLanguage((String) msg.obj, new String[]{WeatherUtils.getSearchLanguage()}, "");
                    } else {
                        // The fragment and the typed text go to DispatchRunnable, and the search
                        // runs on the application executor.
                        WeatherApplication.instance.getExecutor().execute(new DispatchRunnable(fragment, 3, msg.obj));
                    }
                    return;
                case 1002:
                    // Search result: obj holds the text and the cities found, or null.
                    fragment.showSearchResult(msg.obj);
                    return;
                case 1003:
                    fragment.showSearchError();
                    return;
                case 1006:
                    fragment.dismissProgressDialog();
                    return;
                case 1007:
                    fragment.checkLocationEnabled();
                    return;
                default:
                    return;
            }
        } else if (owner instanceof WeatherCityManagerActivity) {
            WeatherCityManagerActivity activity = (WeatherCityManagerActivity) owner;
            switch (msg.what) {
                case 30002:
                    WeatherUtils.showNoNetworkToast(activity);
                    return;
                case 30003:
                    activity.showRecommendTips();
                    return;
                case 30006:
                    // The notice city changed (CityManagerCallback): the list is loaded again.
                    activity.notifyDataChanged();
                    return;
                default:
                    return;
            }
        } else if (owner instanceof FeedBackActivity) {
            if (msg.what == 1001) {
                ((FeedBackActivity) owner).cancelDialog();
            }
        } else if (owner instanceof FeedBackFragment) {
            if (msg.what == 1001) {
                ((FeedBackFragment) owner).dismissDialog();
            }
        } else if (owner instanceof EarthquakeDemoFragment) {
            if (msg.what == 8001) {
                ((EarthquakeDemoFragment) owner).updateActionState(false);
            }
        } else if (owner instanceof AlertDemoPreference) {
            if (msg.what == 112) {
                AlertDemoPreference preference = (AlertDemoPreference) owner;
                if (preference.isLooping && preference.bannerPager != null && preference.bannerAdapter != null
                        && preference.bannerAdapter.getCount() > 0) {
                    // getCount() > 0 keeps this modulo from dividing by zero. For example, with 4
                    // pages and current item 3, next = (3 + 1) % 4 = 0, so the pager wraps back to
                    // the first page.
                    int next = (preference.bannerPager.getCurrentItem() + 1) % preference.bannerAdapter.getCount();
                    preference.bannerPager.setCurrentItem(next, true);
                    // Posting 112 again after 3000 ms keeps the loop going; once isLooping is
                    // false or the pager or adapter is null, nothing is posted and the loop stops.
                    sendEmptyMessageDelayed(112, 3000L);
                }
            }
        } else if (owner instanceof PushEarthquakeForeService) {
            if (msg.what == 1001) {
                // The location is known: show the alert for the last push when it applies here.
                PushEarthquakeForeService service = (PushEarthquakeForeService) owner;
                PushEarthquakeForeService.Companion companion = PushEarthquakeForeService.Companion;
                // Uses the last push and the location stored on the companion; the result decides
                // whether anything is shown.
                boolean show = service.parseEarthquakeToDisplay(service, companion.getLastPushData(), companion.getSLatitude(),
                        companion.getSLongitude(), companion.getSCurLocation(), false);
                WeatherLog.debug("PushEarthquakeForeService", "handleAfterLocate:" + show);
                EarthquakeDisplayBean bean = service.getDisplayBean();
                // Only a quake that reaches the user's intensity threshold raises the alert; the
                // event it shows is the one a repeated push of it is compared with.
                if (show && bean.getIntensity() >= PreferenceUtils.getIntensityThreshold()) {
                    Intent intent = new Intent(service, EarthquakeAlertActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", bean);
                    bundle.putLong("msgId", service.getMsgId());
                    intent.putExtra("bundle", bundle);
                    // Required because the activity is started from a Service context, which has
                    // no task of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                    companion.setSCurEventId(companion.getLastPushData().getEventId());
                    // The delay is now minus push time: a push stamped 1,000 ms that is shown at
                    // 1,450 ms reports 450.
                    long now = System.currentTimeMillis();
                    FfpmReporter.getInstance();
                    FfpmReporter.reportEarthquakePushTime(String.valueOf(service.getPushTime()), String.valueOf(now),
                            String.valueOf(now - service.getPushTime()));
                } else if (show) {
                    DcReporter.collectEarthquakeExposureFailed("7", String.valueOf(bean.getEventId()), "",
                            String.valueOf(bean.getCountdown()), String.valueOf(bean.getIntensity()), String.valueOf(bean.getUpdate()),
                            service.getMsgId());
                }
                // Runs in every 1001 case, whether or not the alert was shown, so the service ends
                // after handling the located push.
                service.stopSelf();
            }
        } else if (owner instanceof ThemePreviewActivity) {
            // The theme download's progress (100, obj = Float), its unpacked archive (101): "Apply",
            // an archive that failed its check or unpacking (102) and a stop (103): a failed download
            // offers it again, as for a theme not downloaded; a paused one keeps its progress.
            ThemePreviewActivity activity = (ThemePreviewActivity) owner;
            if (msg.what == 100) {
                // obj must be a Float; any other type fails the cast.
                activity.downloadButton.setProgress((Float) msg.obj);
            } else if (msg.what == 101) {
                activity.downloadButton.setState(3);
                activity.downloadButton.setTextAndProgress(activity.getString(R.string.theme_apply), 100.0f);
            } else if (msg.what == 103 && activity.downloadTask != null && activity.downloadTask.cancelled) {
                activity.downloadButton.setTextAndProgress(activity.getString(R.string.theme_downloading),
                        activity.downloadButton.getProgress());
            } else if ((msg.what == 102 || msg.what == 103) && activity.theme != null) {
                activity.showActionButton(activity.getString(R.string.theme_download_size,
                        ThemeResUtils.formatFileSize(activity.theme.getFileSize())));
                AppUiUtils.showToastById(R.string.theme_download_failed, activity);
            }
        } else {
            // Reached only with a non-null owner, since a null owner returned earlier.
            WeatherLog.debug("Handler", "unhandled message " + msg.what + " for " + owner.getClass().getSimpleName());
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any other owner, or a collected one, leaves run with no effect.
        Object owner = this.ownerRef.get();
        if (owner instanceof DialogOutsideTouchHelper) {
            WeatherLog.debug("VDialog", "window update, dragging:" + ((DialogOutsideTouchHelper) owner).dragging);
        }
    }
}
