/*
 * Packs four deferred jobs into one Runnable, with mode choosing the job. Mode 0 moves a
 * swipe-dismiss settle animation forward frame by frame. Mode 1 handles a touch on a page
 * indicator, mode 2 records connection timings for a server address, and any other mode forwards a
 * live-data notification. Each constructor sets mode and stores target, payload and flag. run()
 * casts these back to the types its branch expects, so a mode that does not match its target fails
 * with a ClassCastException. Case 0 reposts this same instance until settling ends. Case 2 reads
 * and updates the ConcurrentHashMap held by DatabaseHolder.instance and passes each stored entry
 * to SQLiteManager.asyncInit inside a HistoricalBehaviorWriter.
 */
package app.gesture;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.CallbackTargetHolder;
import androidx.core.view.ViewCompat;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.vivo.vipc.internal.livedata.SimpleLiveData;
import com.vivo.vipc.internal.livedata.LiveDataQueryRunnable;

import java.util.Arrays;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.cache.ConnectionInfo;
import app.network.cache.DatabaseHolder;
import app.network.cache.HistoricalBehaviorWriter;
import network.config.NoticeCityCallback;
import androidx.customview.widget.ViewDragHelper;
import com.google.android.material.behavior.SwipeDismissAccess;
import app.expose.ViewUtils;
import fragment.FragmentCallback;
import hostcache.HostCacheHolder;
import app.talralin.DefaultConfig;
import app.talralin.LocationReporter;
import app.pageindicator.listeners.IndicatorColorScaleListener;
import sqlitedao.SQLiteManager;

public final class DeferredActionRunnable implements Runnable {
    /**
     * Object the chosen branch acts on; its runtime type must match mode.
     */
    public final Object target;
    /**
     * In case 2 this says whether payload carries timing fields; the default branch passes it to
     * dispatchNotification; the indicator constructor sets it from the ROM version.
     */
    public boolean flag;
    public int mode;
    /**
     * Case 0 expects the View being settled, case 1 a PointF click point, case 2 a JSONObject, and
     * the default branch a SimpleLiveData.
     */
    public Object payload;

    /**
     * Delegates to the single-argument indicator constructor, so flag comes from the ROM version;
     * the int argument is not read and payload stays null until a caller assigns it.
     */
    public DeferredActionRunnable(VPageIndicatorImp imp, int i) {
        this(imp);
        this.mode = 1;
    }

    /**
     * Mode 3 goes to the default branch of run().
     */
    public DeferredActionRunnable(LiveDataQueryRunnable liveDataQueryRunnable, boolean flag, SimpleLiveData SimpleLiveData) {
        super();
        mode = 3;
        target = liveDataQueryRunnable;
        this.flag = flag;
        payload = SimpleLiveData;
    }

    /**
     * General form; SwipeDismissCallback uses it with mode 0, the behavior as target and the
     * dragged view as payload.
     */
    public DeferredActionRunnable(Object target, int mode, Object payload, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    public DeferredActionRunnable(VPageIndicatorImp value) {
        mode = 1;
        target = value;
        boolean overSeas = VReflectionUtils.isOverSeas();
        float v = VRomVersionUtils.getMergedRomVersion(value.getContext());
        // Example: overseas with merged version 4.5 gives false; otherwise 13.0 gives false and
        // 14.0 gives true. payload is left null here and must be set to a PointF before run(), or
        // case 1 fails dereferencing it.
        flag = overSeas ? v >= 5.0f : v >= 14.0f;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
                ViewDragHelper helper = SwipeDismissAccess.viewDragHelper(swipeDismissBehavior);
                // continueSettling(true) returns true while the captured view is still moving;
                // once it returns false, or the helper is null, nothing is reposted and the loop
                // ends.
                if (helper != null && helper.continueSettling(true)) {
                    View mView = (View) payload;
                    // Keep settling on the next animation frame.
                    ViewCompat.postOnAnimation(mView, this);
                }
                return;
            case 1:
                VPageIndicatorImp VPageIndicatorImp = (VPageIndicatorImp) target;
                PointF clickPoint = (PointF) payload;
                View v = null;
                // The hit area is the wrapping VPageIndicator when there is one, otherwise the
                // indicator itself.
                if (VPageIndicatorImp.getParent() instanceof VPageIndicator) {
                    v = (VPageIndicator) VPageIndicatorImp.getParent();
                } else {
                    v = VPageIndicatorImp;
                }
                int[] loc = new int[2];
                v.getLocationInWindow(loc);
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                VLogUtils.i("vpageindicator_6.0.0.8", "touchInView loc:" + Arrays.toString(loc) + " rect:" + rect + "  contain:" + rect.contains((int) clickPoint.x, (int) clickPoint.y) + " clickX:" + ((int) clickPoint.x) + " clickY:" + clickPoint.y);
                // The click point is shifted by the view's window location before it is tested
                // against the global visible rect; e.g. loc (40, 900) and click (10, 5) test the
                // point (50, 905).
                if (rect.contains(((int) clickPoint.x) + loc[0], ((int) clickPoint.y) + loc[1])) {
                    // Any release animation and pending release callback are stopped before the
                    // indicator is marked touched.
                    if (VPageIndicatorImp.touchUpAnimator != null) {
                        VPageIndicatorImp.touchUpAnimator.cancel();
                    }
                    VPageIndicatorImp.removeCallbacks(VPageIndicatorImp.touchUpRunnable);
                    VPageIndicatorImp.touched = true;
                    // The animator is built once and reused; each touch reruns it from 0 to the
                    // alpha of touchColor over 150 ms, cancelling a run in progress.
                    if (VPageIndicatorImp.touchDownAnimator == null) {
                        VPageIndicatorImp.touchDownAnimator = new ValueAnimator();
                        VPageIndicatorImp.touchDownAnimator.setDuration(150L);
                        VPageIndicatorImp.touchDownAnimator.setInterpolator(VPageIndicatorImp.TOUCH_INTERPOLATOR);
                        VPageIndicatorImp.touchDownAnimator.addUpdateListener(new IndicatorColorScaleListener(VPageIndicatorImp, 2));
                    }
                    // Color.alpha gives 0–255, so a touchColor of 0x80FFFFFF animates from 0 to
                    // 128.
                    VPageIndicatorImp.touchDownAnimator.setIntValues(0, Color.alpha(VPageIndicatorImp.touchColor));
                    ValueAnimator gestureColorAnimator = VPageIndicatorImp.touchDownAnimator;
                    if (gestureColorAnimator != null) {
                        if (gestureColorAnimator.isRunning()) {
                            VPageIndicatorImp.touchDownAnimator.cancel();
                        }
                        VPageIndicatorImp.touchDownAnimator.start();
                    }
                    // hapticEnabled is true only with vibrator set, the property equal to "1" and
                    // the haptic setting non-zero; an absent setting counts as 1.
                    boolean supportsLra = "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
                    if (VPageIndicatorImp.vibrator != null && supportsLra) {
                        if (Settings.System.getInt(VPageIndicatorImp.getContext().getContentResolver(), "haptic_feedback_enabled", 1) != 0) {
                            VPageIndicatorImp.hapticEnabled = true;
                        } else {
                            VPageIndicatorImp.hapticEnabled = false;
                        }
                    } else {
                        VPageIndicatorImp.hapticEnabled = false;
                    }
                    VPageIndicatorImp.playTouchFeedback();
                }
                return;
            case 2:
                // Case 2: merge one connection's timings into the shared cache keyed by server
                // address and network.
                CallbackTargetHolder databaseHolder = DatabaseHolder.instance;
                JSONObject obj = (JSONObject) payload;
                boolean hasTimings = this.flag;
                // The configured timeout sets the 1.5× cutoff applied below.
                int timeout = ((FragmentCallback) target).config.timeout;
                // Nothing is recorded unless the global Boolean held by NoticeCityCallback is true
                // and a JSON payload is present.
                if (!((Boolean) NoticeCityCallback.getInstance().data) || obj == null) {
                    return;
                } else {
                    String ipSave = null;
                    try {
                        ipSave = obj.getString("server_ip");
                    } catch (JSONException e) {
                        // A missing address is handled by the check below.
                    }
                    if (ipSave == null || "".equals(ipSave)) {
                        return;
                    } else {
                        ConnectionInfo connectionInfo = null;
                        LocationReporter defaultConfig = DefaultConfig.defaultConfig;
                        // reportLocation runs only when the cached region, token and address are
                        // all empty, so that it comes before cachedRegion is read into the key
                        // below.
                        if (TextUtils.isEmpty(LocationReporter.cachedRegion) && TextUtils.isEmpty(LocationReporter.cachedToken) && TextUtils.isEmpty(LocationReporter.cachedAddress)) {
                            defaultConfig.reportLocation();
                        }
                        // Example: network id "n1" with region "r2" gives "n1^r2".
                        String apiNetCacheAddress = defaultConfig.getNetworkId() + "^" + LocationReporter.cachedRegion;
                        try {
                            // Only record connections faster than one and a half times the timeout.
                            if (defaultConfig.state != 2 || obj.getLong("tcp_connect_time") >= timeout * 1.5d || obj.getLong("receive_response_time") >= timeout * 1.5d) {
                                return;
                            }
                        } catch (JSONException error) {
                            return;
                        }
                        // Without timings the entry counts one attempt, with zero successes, zero
                        // connections and zero times.
                        if (!hasTimings) {
                            long now = System.currentTimeMillis();
                            connectionInfo = new ConnectionInfo(ipSave, apiNetCacheAddress, 1, 0, 0, 0, 0, now);
                        } else {
                            long tcpConnectTime = 0;
                            long receiveResponseTime = 0;
                            try {
                                // A value of -1 passes the cutoff above; it leaves connected at 0
                                // and is stored as a time of 0.
                                int connected = obj.getLong("tcp_connect_time") != -1L ? 1 : 0;
                                long tcpValue = obj.getLong("tcp_connect_time");
                                tcpConnectTime = tcpValue == -1L ? 0L : tcpValue;
                                long receiveValue = obj.getLong("receive_response_time");
                                receiveResponseTime = receiveValue == -1L ? 0L : receiveValue;
                                long currentTimeMillis = System.currentTimeMillis();
                                connectionInfo = new ConnectionInfo(ipSave, apiNetCacheAddress, 1, 1, connected, tcpConnectTime, receiveResponseTime, currentTimeMillis);
                            } catch (JSONException error) {
                                connectionInfo = null;
                            }
                        }
                        if (connectionInfo == null) {
                            return;
                        } else {
                            String key = CallbackTargetHolder.f(ipSave, apiNetCacheAddress);
                            // On the first entry for this key, the new record is stored as is and
                            // persisted with a final argument of 0.
                            if (!((ConcurrentHashMap) databaseHolder.target).containsKey(key)) {
                                ((ConcurrentHashMap) databaseHolder.target).put(key, connectionInfo);
                                String ip = connectionInfo.ip;
                                if (!TextUtils.isEmpty(ip)) {
                                    SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, new HistoricalBehaviorWriter(connectionInfo.ip, connectionInfo.networkId, connectionInfo.num, connectionInfo.successNum, connectionInfo.connectNum, connectionInfo.tcpConnectTime, connectionInfo.receiveResponseTime, connectionInfo.saveTime, 0));
                                }
                            } else {
                                // Merge with the stored entry, averaging the times by their counts.
                                connectionInfo.num += ((ConnectionInfo) ((ConcurrentHashMap) databaseHolder.target).get(key)).num;
                                connectionInfo.successNum += ((ConnectionInfo) ((ConcurrentHashMap) databaseHolder.target).get(key)).successNum;
                                connectionInfo.connectNum += ((ConnectionInfo) ((ConcurrentHashMap) databaseHolder.target).get(key)).connectNum;
                                // The zero checks avoid dividing by zero when no connection or
                                // success has been counted.
                                if (connectionInfo.connectNum != 0) {
                                    // Example: stored connectNum 2 with tcp 100 and new tcp 40
                                    // gives connectNum 3 and (100*2 + 40) / 3 = 80, using long
                                    // division. The stored entry still holds the old count,
                                    // because it is a separate object.
                                    connectionInfo.tcpConnectTime = (((ConnectionInfo) ((ConcurrentHashMap) databaseHolder.target).get(key)).tcpConnectTime * ((ConnectionInfo) ((ConcurrentHashMap) databaseHolder.target).get(key)).connectNum + connectionInfo.tcpConnectTime) / connectionInfo.connectNum;
                                } else {
                                    connectionInfo.tcpConnectTime = 0L;
                                }
                                if (connectionInfo.successNum != 0) {
                                    connectionInfo.receiveResponseTime = (((ConnectionInfo) ((ConcurrentHashMap) databaseHolder.target).get(key)).receiveResponseTime * ((ConnectionInfo) ((ConcurrentHashMap) databaseHolder.target).get(key)).successNum + connectionInfo.receiveResponseTime) / connectionInfo.successNum;
                                } else {
                                    connectionInfo.receiveResponseTime = 0L;
                                }
                                ((ConcurrentHashMap) databaseHolder.target).put(key, connectionInfo);
                                String ip = connectionInfo.ip;
                                if (!TextUtils.isEmpty(ip)) {
                                    SQLiteManager.asyncInit(HostCacheHolder.instance, ViewUtils.appContext, new HistoricalBehaviorWriter(connectionInfo.ip, connectionInfo.networkId, connectionInfo.num, connectionInfo.successNum, connectionInfo.connectNum, connectionInfo.tcpConnectTime, connectionInfo.receiveResponseTime, connectionInfo.saveTime, 1));
                                }
                            }
                        }
                    }
                }
                return;
            // Mode 3 and any mode other than 0–2 end up here.
            default:
                ((LiveDataQueryRunnable) target).manager.dispatchNotification(flag, (SimpleLiveData) payload);
        }
    }
}
