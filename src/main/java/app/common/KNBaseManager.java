/*
 * A multipurpose object whose int type chooses what target holds and what flag means. The type-0
 * singleton forwards SdkUnlockCallback queries to a callback target. Type 4 recycles Glide
 * resources through a main-looper Handler, and type 6 keeps a name/value header list. Other
 * instances serve as a Volley error listener for a LifeIndexTabFragment or clip a
 * BorderHighLightEffect's canvas. Each method casts target to the type it expects, so calling it
 * on an instance of another type fails at the cast.
 */
package app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.adapter.LoadMoreAdapter;
import app.norbelia.LifeIndexTabFragment;
import app.sensor.ChainNode;
import app.unlock.BundleCallback;

import adbase.AppUiUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.engine.Resource;
import com.quadedor.news.base.net.inside.NetMonitorBean;
import com.quadedor.news.base.unlock.UgcSdkUnlockInfo;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lighteffect.ActionListener;
import com.vivo.systemlighteffect.node.EffectConfig;

/**
 * 多用途类，type 决定 target 持有的对象类型
 */
 public final class KNBaseManager implements SdkUnlockCallback, Response.ErrorListener, ActionListener {

    /**
     * Each SdkUnlockCallback method forwards to target cast as a callback. With no target it
     * answers false, an empty string or null, and the void methods do nothing. The singleton
     * starts with target null, so these defaults hold until a callback is assigned.
     */
    @Override
    public boolean isSdkEnabled() {
        return target == null ? false : ((SdkUnlockCallback) target).isSdkEnabled();
    }

    @Override
    public String getAppId() {
        return target == null ? "" : ((SdkUnlockCallback) target).getAppId();
    }

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null outside the
     * lock sees a fully built object. The second check inside the lock stops two racing threads
     * from both creating one.
     */
    public static KNBaseManager getInstance() {
        if (instance == null) {
            synchronized (KNBaseManager.class) {
                if (instance == null) {
                    instance = new KNBaseManager(0);
                }
            }
        }
        return instance;
    }

    @Override
    public String getPageId() {
        return target == null ? "" : ((SdkUnlockCallback) target).getPageId();
    }

    @Override
    public void onSdkAction(Context context, String idiom) {
        if (target == null) {
            return;
        }
        ((SdkUnlockCallback) target).onSdkAction(context, idiom);
    }

    @Override
    public void onNetMonitor(NetMonitorBean bean) {
        if (target == null) {
            return;
        }
        ((SdkUnlockCallback) target).onNetMonitor(bean);
    }

    @Override
    public UgcSdkUnlockInfo getUnlockInfo() {
        return target == null ? null : ((SdkUnlockCallback) target).getUnlockInfo();
    }

    @Override
    public boolean isUnlockBlocked() {
        return target != null && ((SdkUnlockCallback) target).isUnlockBlocked();
    }

    @Override
    public boolean canUnlock() {
        return target != null && ((SdkUnlockCallback) target).canUnlock();
    }

    @Override
    public boolean isLockedOut() {
        return target != null && ((SdkUnlockCallback) target).isLockedOut();
    }

    @Override
    public boolean isUnlocked() {
        return target != null && ((SdkUnlockCallback) target).isUnlocked();
    }

    public static volatile KNBaseManager instance;

    public int type;

    public Object target;

    /**
     * Its meaning depends on use: for a header list it turns validation off, for an error listener
     * it marks a refresh, and for the resource releaser it marks a recycle in progress.
     * onUnlockEvent forwards only while it is set.
     */
    public boolean flag;
    public boolean isImageLoaderInit;
    /** The news SDK runs inside the lock-screen (ring) host: its played records are then device-wide settings. */
    public boolean isRingModel;

    /**
     * Type 1 copies flag and target from ConcatAdapter.Config.DEFAULT. Type 4 holds a main-looper Handler used by
     * release. Type 6 holds an empty header list, and flag false keeps validation on. Other types
     * leave target null.
     */
    public KNBaseManager(int type) {
        this.type = type;
        if (type == 1) {
            androidx.recyclerview.widget.ConcatAdapter.Config defaults = androidx.recyclerview.widget.ConcatAdapter.Config.DEFAULT;
            this.flag = defaults.isolateViewTypes;
            this.target = defaults.stableIdMode;
        }
        else if (type == 4) {
            // Message 1 carries a resource whose recycle was deferred by release.
            this.target = new Handler(Looper.getMainLooper(), msg -> {
                if (msg.what == 1) {
                    ((Resource) msg.obj).recycle();
                    return true;
                }
                return false;
            });
        }
        else if (type == 6) {
            this.target = new ArrayList<>(20);
            this.flag = false;
        }
    }

    public KNBaseManager(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    public KNBaseManager(boolean flag, String target) {
        this.type=2;
        this.target = target;
        this.flag = flag;
    }

    public KNBaseManager() {
    }

    /**
     * target must be a BorderHighLightEffect. The edge path via clipCanvas is drawn only when
     * shapeType == 2, the edge light is stroked and flag is set; otherwise the canvas is plainly
     * clipped to shapePath.
     */
    @Override
    public void clipToShape(Canvas canvas) {
        Object effect = this.target;
        if (((BorderHighLightEffect) effect).shapeType == 2) {
            if (((EffectConfig) ((BorderHighLightEffect) effect).jalneTor).strokeMode && this.flag) {
                BorderHighLightEffect.clipCanvas((BorderHighLightEffect) effect, canvas, ((BorderHighLightEffect) effect).shapePath);
            } else {
                canvas.clipPath(((BorderHighLightEffect) effect).shapePath);
            }
        } else {
            canvas.clipPath(((BorderHighLightEffect) effect).shapePath);
        }
    }

    public void addHeader(String name, String value) {

        // Validation runs before the pair is stored, so a bad header throws and leaves the list
        // unchanged.
        validateHeader(name, value);

        addHeaderPair(name, value);
    }

    /**
     * Stores the name, then the trimmed value, as two consecutive entries, so names always sit at
     * even indices. Unlike addHeader, it validates nothing.
     */
    public void addHeaderPair(String name, String value) {


        ((List) this.target).add(name);
        ((List) this.target).add(value.trim());
    }





    public void validateHeader(String name, String value) {
        if (this.flag) {
            return;
        }
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        int nameLength = name.length();
        for (int i = 0; i < nameLength; i++) {
            char ch = name.charAt(i);
            // Names allow only visible ASCII, 0x21 to 0x7e; for example "X Y" fails on the space
            // with "Unexpected char 0x20 at 1 in header name: X Y".
            if (ch <= ' ' || ch >= '\u007f') {
                Object[] args = {(int) ch, i, name};
                String message = String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", args);
                throw new IllegalArgumentException(message);
            }
        }
        if (value == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("value for name ");
            sb.append(name);
            sb.append(" == null");
            throw new NullPointerException(sb.toString());
        }
        int valueLength = value.length();
        for (int i = 0; i < valueLength; i++) {
            char ch = value.charAt(i);
            // Values also allow space and tab, so "a\tb" passes, but any other control char, or a
            // non-ASCII char such as é, is rejected.
            if (ch <= '\u001f' && ch != '\t' || ch >= '\u007f') {
                Object[] args = {(int) ch, i, name, value};
                String message = String.format(Locale.US, "Unexpected char %#04x at %d in %s value: %s", args);
                throw new IllegalArgumentException(message);
            }
        }
    }

    /**
     * A channel's failed index request: target is its LifeIndexTabFragment, flag says it was a
     * refresh. (Type 3 showed a NetworkImageView's error image; served Volley's view does that
     * itself.)
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        WeatherLog.error("TabFragment", "loadIndexChannelDatailedDataFromNet, onErrorResponse:" + error);
        LifeIndexTabFragment fragment;
        // A refresh whose fragment views are still present shows the error text in the title and
        // restarts the 2001 message, removing any pending one first so only one fires, 800 ms
        // after the latest failure. Otherwise, including a refresh whose views are gone, the
        // adapter is marked not loaded and redrawn.
        if (this.flag && (fragment = (LifeIndexTabFragment) this.target).recyclerView != null && fragment.containerLayout != null) {
            fragment.titleText.setText(2131690510);
            ((LifeIndexTabFragment) this.target).mainHandler.removeMessages(2001);
            ((LifeIndexTabFragment) this.target).mainHandler.sendEmptyMessageDelayed(2001, 800L);
        } else {
            LoadMoreAdapter adapter = ((LifeIndexTabFragment) this.target).adapter;
            if (adapter != null) {
                adapter.hasLoadedOnce = false;
                adapter.notifyDataSetChanged();
            }
        }

        // The toast is shown in both branches, as long as the fragment still has a context.
        Context context = ((LifeIndexTabFragment) this.target).context;
        if (context != null) {
            AppUiUtils.showToastById(2131690510, context);
        }
    }

    public synchronized void release(Resource resource, boolean isAnimate) {
        // A release during an ongoing recycle, or one marked isAnimate, is posted as message 1 to
        // the main-looper handler built for type 4, which recycles the resource later instead of
        // nesting a recycle.
        if (flag || isAnimate) {
            ((Handler) target).obtainMessage(1, resource) .sendToTarget();
            return;
        }
        // flag is raised only around recycle, so a release triggered from inside this recycle
        // takes the deferred path.
        flag = true;
        resource.recycle();
        flag = false;
    }

    public void removeHeader(String name) {

        // Only even indices hold names. After a pair is removed, i steps back 2 so the pair that
        // slid into i is checked as well: for [A, 1, a, 2] and name "a", both pairs go, leaving an
        // empty list.
        for (int i = 0; i < ((List) this.target).size(); i += 2) {
            if (name.equalsIgnoreCase((String) ((List) this.target).get(i))) {
                ((List) this.target).remove(i);
                ((List) this.target).remove(i);
                i -= 2;
            }
        }
    }

    public void onUnlockEvent(int event, BundleCallback bundleCallback, String data) {
        KNLog.logDebugFormat("KNBaseManager", "unlockEvent : %s, %s", event, data);
        // With flag false, the event is answered at once with an empty Bundle. With flag true, it
        // goes to target after the chain is released; if there is no target, nothing is called
        // back.
        if (!this.flag) {
            bundleCallback.accept(new Bundle());
            return;
        }
        SdkUnlockCallback callback = (SdkUnlockCallback) this.target;
        if (callback != null) {
            ChainNode.getInstance().releaseChain();
            callback.onUnlockEvent(event, bundleCallback, data);
        }
    }
}
