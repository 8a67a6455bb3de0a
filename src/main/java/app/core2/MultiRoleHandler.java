/*
 * Maps many unrelated callback interfaces onto one class. Each constructor fixes a role number and
 * a target object, and each callback casts target to the type it needs, so a handler only works
 * for the callbacks that match its role. Depending on the role, target holds a concurrent map of
 * connection listeners, a list of registry entries, a linked list used as a sample buffer, a JSON
 * record of DNS fields, a swipe behavior, a gesture detector or an object passed in. Only
 * onStateChanged(boolean) branches on role at run time.
 */
package app.core2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.preference.VTwoStatePreference;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.behavior.SwipeDismissAccess;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.vivo.oricollision.box2d.Body;
import com.vivo.oricollision.box2d.Contact;
import org.jbox2d.callbacks.ContactImpulse;
import com.vivo.oricollision.box2d.ContactListener;
import org.jbox2d.collision.Manifold;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.widget.hover.base.Scene;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.quadedor.news.bundle.account.HostAccountManager;

import pager.StringHelper;

import id.EffectShader;
import glow.GlowAnimatorUtils;

import app.lighting.KeyboardLightPaint;
import app.earthquake.alert.EarthquakeHistoryFragment;
import com.torviria.widget.search.VSearchView2;
import animation2.OnStartListener;
import animation2.OnUpdateListener;
import app.zalrinix.ScrollStateListener;
import overlay.OverlayState;
import app.transform.RegistryEntry;
import listeners.ConnectionListener;
import switches.listeners.ToggleDelegate;
import weather.effect.RainSnowUpdater;
import weather.effect.SnowEffect;
import androidx.core.graphics.Insets;
import com.google.android.material.resources.CancelableFontCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * Shared callback adapter; {@link #role} selects how {@link #target} is interpreted.
 */
public final class MultiRoleHandler implements NestedScrollView.OnScrollChangeListener, AccessibilityViewCommand, ToggleDelegate, CancelableFontCallback.ApplyFont, ScrollStateListener, OnApplyWindowInsetsListener, OverlayState, OnStartListener, OnUpdateListener, ContactListener, Observer {

    /**
     * Created lazily by SampleTimer.recordSample with role 0, which falls to the default branch,
     * so its target is a LinkedList of samples. Being volatile lets that double-checked creation
     * publish a fully built handler.
     */
    public static volatile MultiRoleHandler instance;

    public int role;

    /**
     * Every callback casts this to its own expected type, so calling a callback on a handler built
     * for another role fails with ClassCastException.
     */
    public Object target;

    /**
     * The no-argument form uses role 6, which gives the concurrent listener map that
     * notifyConnectionChanged iterates.
     */
    public MultiRoleHandler() throws JSONException {
        this(6);
    }

    public MultiRoleHandler(int role) throws JSONException {
        this.role = role;
        // Container roles get a fresh empty container here: 6 a ConcurrentHashMap, 9 an ArrayList,
        // 19 a JSON record, and any unlisted role, such as 0, a LinkedList. Role 15 leaves target
        // null.
        switch (role) {
            case 6:
                this.target = new ConcurrentHashMap<>();
                break;
            case 9:
                this.target = new ArrayList<>();
                break;
            case 15:
                break;
            case 19:
                // Each DNS field starts with a placeholder (empty string, false or -1), so readers
                // find every key present before real values are written. If a put fails, it is
                // logged and the partly filled object is still stored.
                JSONObject dnsInfo = new JSONObject();
                try {
                    dnsInfo.put("dns_phase", "");
                    dnsInfo.put("dns_status", Boolean.FALSE);
                    dnsInfo.put("dns_host", "");
                    dnsInfo.put("main_domain", Boolean.FALSE);
                    dnsInfo.put("dns_cost", -1L);
                    dnsInfo.put("error_info", "");
                    dnsInfo.put("dns_result_ip", "");
                    dnsInfo.put("http_dns_scheme", "");
                    dnsInfo.put("http_dns_status_code", -1);
                    dnsInfo.put("http_dns_response_code", -1);
                    dnsInfo.put("http_dns_server_ip", "");
                    dnsInfo.put("dns_order", -1);
                } catch (JSONException e) {
                    VLog.e("CaptureDnsInfoManager", e.toString());
                }
                this.target = dnsInfo;
                break;
            default:
                this.target = new LinkedList<>();
                break;
        }
    }

    public MultiRoleHandler(HostAccountManager hostAccountManager) {
        // Delegates to the two-argument form, so the account manager itself becomes the target
        // under role 13.
        this(hostAccountManager, 13);
    }

    public MultiRoleHandler(app.toolbar.CommonUtils commonUtils) throws JSONException {
        // The argument is not kept; the result is role 15 with a null target.
        this(15);
    }

    public MultiRoleHandler(Object target, int role) {
        this.role = role;
        this.target = target;
    }

    public MultiRoleHandler(Object obj) {
        this.role = 8;
        this.target = new app.news.report.DelegateHolder(this);
    }

    public MultiRoleHandler(Context context, GestureDetector.OnGestureListener gestureListener) {
        this.role = 3;
        // The null handler argument makes the detector use the constructing thread's looper.
        this.target = new GestureDetector(context, gestureListener, null);
    }

    /**
     * The setters clamp to 0..1, which leaves 0.1 and 0.6; the swipe direction is what perform
     * reads.
     */
    public MultiRoleHandler(SwipeDismissBehavior swipeDismissBehavior) {
        this.role = 12;
        this.target = swipeDismissBehavior;
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1f);
        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6f);
        // Direction 0 is start-to-end in SwipeDismissBehavior.
        swipeDismissBehavior.setSwipeDirection(0);
    }

    @Override
    public final void apply(Typeface typeface) {
        // The pending font callback is cancelled even when the typeface is unchanged, but the
        // helper only recalculates when the typeface differs: the helper's own setter does both
        // (its callback and typeface fields are private in the served material 1.12).
        com.google.android.material.internal.CollapsingTextHelper collapsingTextHelper = (com.google.android.material.internal.CollapsingTextHelper) this.target;
        collapsingTextHelper.setCollapsedTypeface(typeface);
    }

    @Override
    public final void onStateChanged2(boolean checked) {
        // Logs the key and the new state, then records it as performClickChecked. In
        // frequent-refresh mode any queued refresh message is dropped and a new one is sent 250 ms
        // later, so a burst of toggles produces one message after the last toggle.
        CommonUtils.logWithFlag(new StringBuilder().append((Object) ((VTwoStatePreference) this.target).getKey()).append(" onPerformClickCheckedChanged isChecked=").append(checked).append(",mFrequentRefresh=").toString(), ((VTwoStatePreference) this.target).frequentRefresh, "vandroidxpreference_6.0.1.2_VTwoStatePreference");
        VTwoStatePreference preference = (VTwoStatePreference) this.target;
        preference.performClickChecked = checked;
        if (preference.frequentRefresh) {
            preference.refreshHandler.removeCallbacksAndMessages(null);
            ((VTwoStatePreference) this.target).refreshHandler.sendEmptyMessageDelayed(1024, 250L);
        }
    }

    @Override
    public final void beginContact(Contact contact) {
    }

    @Override
    public final void onViewChecked(View view, boolean checked) {
        // In frequent-refresh mode the change goes through onStateChanged2 instead,
        // so it is not applied twice.
        if (((VTwoStatePreference) this.target).frequentRefresh) {
            return;
        }
        CommonUtils.logWithFlag(StringHelper.buildMessage("onCheckedChanged isChecked=", checked, ",isChecked()=").append(((VTwoStatePreference) this.target).isChecked()).append(",mTempItemClick=").toString(), ((VTwoStatePreference) this.target).tempItemClick, "vandroidxpreference_6.0.1.2_VTwoStatePreference");
        ((VTwoStatePreference) this.target).onSwitchCheckedChanged(view, checked);
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    public final void notifyConnectionChanged(boolean connected) {
        // Requires role 6. Iteration over a ConcurrentHashMap is weakly consistent, so listeners
        // added or removed during the loop never throw ConcurrentModificationException and may or
        // may not be notified.
        for (Map.Entry entry : (Set<Map.Entry>) ((ConcurrentHashMap) this.target).entrySet()) {
            ConnectionListener connectionListener = (ConnectionListener) entry.getValue();
            if (connectionListener != null) {
                if (connected) {
                    connectionListener.onConnected();
                } else {
                    connectionListener.onDisConnected();
                }
            }
        }
    }

    @Override
    public final void endContact(Contact contact) {
    }

    public final int getScreenSizeClass() {
        // Reads dp values from the current configuration, so the result follows rotation and
        // window resizing.
        Configuration configuration = ((Context) this.target).getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        // In effect this gives 5 once smallestScreenWidthDp or screenWidthDp exceeds 600, because
        // both paired checks can only fail for widths above 720. For example, 800x1280 gives 5.
        if (configuration.smallestScreenWidthDp <= 600 && screenWidthDp <= 600 && ((screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960))) {
            // Below a width of 500, the pair checks only matter for widths 481 to 499, which also
            // need a height of at most 640; otherwise the class is 4. Examples: 411x891 gives 3,
            // 320x640 gives 2, 490x800 gives 4 and 550x900 gives 4.
            if (screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480) && (screenWidthDp <= 480 || screenHeightDp <= 640)) {
                return screenWidthDp >= 360 ? 3 : 2;
            }
            return 4;
        }
        return 5;
    }

    public final synchronized ArrayList getRegisteredTargets(Class fromClass, Class toClass) {
        ArrayList arrayList = new ArrayList();
        // A direct assignment returns just toClass, without consulting the registry (role 9 list).
        if (toClass.isAssignableFrom(fromClass)) {
            arrayList.add(toClass);
            return arrayList;
        }
        // Otherwise it collects, in list order and without duplicates, each entry's toClass when
        // the entry accepts fromClass or a supertype of it and produces a subtype of toClass. For
        // example, String to Number matches a CharSequence-to-Long entry but not an
        // Integer-to-Long one. An empty list means no route.
        for (RegistryEntry entry : (List<RegistryEntry>) this.target) {
            if (entry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.toClass) && !arrayList.contains(entry.toClass)) {
                arrayList.add(entry.toClass);
            }
        }
        return arrayList;
    }

    public final boolean forwardEvent(int first, int second, Scene scene) {
        Scene targetScene = (Scene) this.target;
        // A null scene yields false without any call.
        if (targetScene != null) {
            return targetScene.shouldTrigger(first, second, scene);
        }
        return false;
    }

    @Override
    public final void onStart() {
        com.bumptech.glide.AppEnvironmentUtils.i("BaseSurfaceLightEffect", "alpha exit anim start; id:" + ((BaseSurfaceLightEffect) this.target).effectId);
    }

    @Override
    public final void onUpdate(float fraction) {
        // A fraction of 0 leaves the shader untouched.
        if (fraction > 0.0f) {
            KeyboardLightPaint keyboardLightPaint = (KeyboardLightPaint) this.target;
            float maxLength = keyboardLightPaint.maxLength;
            float baseHeight = keyboardLightPaint.baseHeight;
            // The fraction is mapped through the paint's maxLength and baseHeight, and the result
            // is handed to the glow helper with the gradient shader.
            float scaled = StringHelper.scaleFromRange(maxLength, baseHeight, fraction, baseHeight);
            EffectShader glowAnimator = keyboardLightPaint.gradientShader;
            GlowAnimatorUtils.apply(glowAnimator, scaled);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        StringBuffer stringBuffer = new StringBuffer();
        if (VLogUtils.sIsDebugOn) {
            stringBuffer.append("v  = " + VStringUtils.getObjectSimpleToString(view) + ";");
            stringBuffer.append("getFitsSystemWindows  = " + ViewCompat.getFitsSystemWindows((VAppBarLayout) this.target) + ";");
        }
        // When the bar does not fit system windows, the stored status bar rect is cleared and the
        // insets pass through unchanged.
        if (!ViewCompat.getFitsSystemWindows((VAppBarLayout) this.target)) {
            ((VAppBarLayout) this.target).statusBarInsetRect.setEmpty();
            VLogUtils.i("VAppBarLayout", "[s0]mWindowStatusInsetRect: sb = " + stringBuffer);
            return insets;
        }
        // Type 1 is the status bars inset type; its four edges form the rect that is compared with
        // the stored one.
        Insets systemBars = insets.getInsets(1);
        Rect rect = new Rect(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        WindowInsetsCompat.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new WindowInsetsCompat.Builder(insets) : new WindowInsetsCompat.Builder(insets);
        // The returned insets keep the left, right and bottom edges of that type but zero its top,
        // so views that receive this result see no top status bar inset.
        builder.setInsets(1, Insets.of(systemBars.left, 0, systemBars.right, systemBars.bottom));
        WindowInsetsCompat result = builder.build();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("VAppBarLayout", "[s1]onApplyWindowInsets: sb = " + stringBuffer.append("equal  = " + ((VAppBarLayout) this.target).statusBarInsetRect.equals(rect) + ";").append("curStatusbarRect  = " + rect + ";").append("mWindowStatusInsetRect  = " + ((VAppBarLayout) this.target).statusBarInsetRect + ";"));
        }
        // An unchanged rect returns early, so a relayout is requested only when the status bar
        // inset actually changes.
        if (((VAppBarLayout) this.target).statusBarInsetRect.equals(rect)) {
            return result;
        }
        ((VAppBarLayout) this.target).statusBarInsetRect.set(rect);
        VAppBarLayout appBarLayout = (VAppBarLayout) this.target;
        // Drawing is enabled only when a status bar foreground is set and there is a positive
        // status bar inset.
        appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.getStatusBarInsetTop() > 0));
        ((VAppBarLayout) this.target).requestLayout();
        return result;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        if (((SwipeDismissBehavior) this.target).canSwipeDismissView(view)) {
            boolean isRtl = androidx.core.view.ViewCompat.getLayoutDirection(view) == 1;
            int swipeDirection = SwipeDismissAccess.swipeDirection((SwipeDismissBehavior) this.target);
            // The offset is negative for start-to-end in RTL or end-to-start in LTR, and positive
            // otherwise, including direction 2. For example, a 300 px wide view in LTR with
            // direction 0 moves right by 300, then is hidden at once without animation.
            int offset = (swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl) ? -view.getWidth() : view.getWidth();
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @Override
    public final void postSolve(Contact contact, ContactImpulse contactImpulse) {
    }

    @Override
    public final void preSolve(Contact contact, Manifold manifold) {
        Body body = contact.getFixtureA().getBody();
        // A body tagged with Integer -3, whose boundary minus y times 64 is under 20, has its tag
        // replaced by the elapsed time. For example, boundary 1000 and y 15.4 give 1000 - 985.6 =
        // 14.4, which qualifies. Once the tag is a Long, the instanceof test fails, so the time is
        // written only once per body.
        if ((body.getUserData() instanceof Integer) && ((Integer) body.getUserData()).intValue() == -3 && ((SnowEffect) ((RainSnowUpdater) this.target).scene).boundary - (body.getPosition().y * 64.0f) < 20.0f) {
            body.setUserData(Long.valueOf(SystemClock.elapsedRealtime()));
        }
        Body body2 = contact.getFixtureB().getBody();
        if ((body2.getUserData() instanceof Integer) && ((Integer) body2.getUserData()).intValue() == -3 && ((SnowEffect) ((RainSnowUpdater) this.target).scene).boundary - (body2.getPosition().y * 64.0f) < 20.0f) {
            body2.setUserData(Long.valueOf(SystemClock.elapsedRealtime()));
        }
    }

    @Override
    public final void onStateChanged(boolean success) {
        // Role 14 passes the blur result to the layout after an optional debug log; every other
        // role treats target as the search view.
        switch (this.role) {
            case 14:
                if (VLogUtils.sIsDebugOn) {
                    CommonUtils.logFloat(StringHelper.buildMessage("blurBackground-result:", success, ",blurAlpha:"), ((VBlurLinearLayout) this.target).blurAlpha, "VBlurLinearLayout");
                }
                VBlurLinearLayout.a((VBlurLinearLayout) this.target, success);
                return;
            default:
                VSearchView2 searchViewImpl = (VSearchView2) this.target;
                // A failure marks the background as needed, and the fallback color is applied only
                // when the global theme is off and the overseas check is false.
                searchViewImpl.needShowBackground = !success;
                if (success || searchViewImpl.globalTheme || VReflectionUtils.isOverSeas()) {
                    return;
                }
                searchViewImpl.container.setBackgroundColor(VResUtils.getColor(searchViewImpl.mResourceBridge, searchViewImpl.backgroundColorRes));
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        EarthquakeHistoryFragment earthquakeHistoryFragment = (EarthquakeHistoryFragment) this.target;
        // The page counter rises on every emission, before the list reaches the adapter, null
        // lists included.
        earthquakeHistoryFragment.currentPage++;
        StringHelper.appendAndLogInt(new StringBuilder("vm AllEarthquakeHistory onChanged, mCurrentPage= "), earthquakeHistoryFragment.currentPage, "EarthquakeHistoryFragment");
        // The list goes to the adapter's differ: a repeated list is ignored, null removes every
        // item, a first list inserts all items, otherwise the diff runs in the background.
        ((EarthquakeHistoryFragment) this.target).adapter.submitList(list);
        ((EarthquakeHistoryFragment) this.target).refreshLayout.requestLoadingMore(0);
    }
}
