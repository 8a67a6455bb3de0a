/*
 * Holds one delegate object and a kind code, and implements many unrelated callback interfaces by
 * casting the delegate to the type each method expects. Kind picks the behavior where one
 * interface method serves several delegates: font apply, insets, toString and blur state. Some
 * constructors build the delegate themselves: a route-info JSON object for kind 18, a HashMap for
 * kind 8, a GestureDetector for kind 4, and a CopyOnWriteArrayList for other kinds of the int
 * constructor. A method called on a holder whose delegate does not match its cast throws
 * ClassCastException.
 */
package command;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayoutAccess;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.load.engine.EngineJobAccess;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.util.pool.FactoryPools;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.VSearchView2;
import com.vivo.weather.utils.ClassHeaderSupplier;
import config.ConfigUpdater;
import app.lighting.ShaderLightPaint;
import app.zalrinix.ScrollStateListener;
import animation2.OnUpdateListener;
import id.EffectShader;
import app.task.BackgroundTask;
import app.task.ColorBuffer;
import app.task.MenuEntry;
import androidx.appcompat.view.menu.MenuBuilder;
import glow.GlowAnimatorUtils;
import pager.StringHelper;
import request.RequestTask;
import response.ResponseCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class DelegateHolder implements MenuItemHoverListener, OnApplyWindowInsetsListener, ResponseCallback, FactoryPools.Factory, com.google.android.material.resources.CancelableFontCallback.ApplyFont,
        ScrollStateListener, OnUpdateListener, View.OnLongClickListener {
    public final Object delegate;
    public static volatile DelegateHolder sSingleInstance;
    public int kind;

    public DelegateHolder(int kind) throws JSONException {
        this.kind = kind;
        if (kind != 8) {
            if (kind != 18) {
                delegate = new CopyOnWriteArrayList<>();
                return;
            }
            // Kind 18 seeds the route info with placeholders: an empty domain and server list, and
            // -1 for DNS time and port. setDomain and setPort later overwrite these placeholders.
            JSONObject routeInfo = new JSONObject();
            try {
                routeInfo.put("domain", "");
                routeInfo.put("dns_resolve_time", -1L);
                routeInfo.put("server_ip_address_list", "");
                routeInfo.put("port", -1);
            } catch (JSONException e) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRouteInfoManager", e.toString());
            }
            delegate = routeInfo;
            return;
        }
        delegate = new HashMap<>();
    }

    @Override
    public final void apply(Typeface typeface) {
        switch (kind) {
            case 11:
                {
                    com.google.android.material.internal.CollapsingTextHelper textHelper =
                            (com.google.android.material.internal.CollapsingTextHelper) this.delegate;
                    // The helper cancels its pending font request, so a late result cannot
                    // overwrite this typeface, and re-lays out only when the typeface changes.
                    textHelper.setCollapsedTypeface(typeface);
                    return;
                }
            default:
                // The expanded-title font of the same helper (its other font callback).
                ((com.google.android.material.internal.CollapsingTextHelper) this.delegate).setExpandedTypeface(typeface);
                return;
        }
    }

    /**
     * A redirect is not followed; it is reported to the task's callback as error code 300.
     */
    @Override
    public final void onRedirect() {
        ((RequestTask) delegate).callback.onError(300, "response code is 300");
    }

    /**
     * The int argument is ignored; it only selects this overload, which builds a kind-4 gesture
     * detector.
     */
    public DelegateHolder(Context context, GestureDetector.OnGestureListener adapter, int unused) {
        this(context, adapter);
    }

    /**
     * Kind 23 wrapper for a request task, whose callback onRedirect uses.
     */
    public DelegateHolder(RequestTask task) {
        this(task, 23);
    }

    /**
     * The int is ignored; this copies the prototype's separator into a new kind-12 joiner.
     */
    public DelegateHolder(DelegateHolder prototype, int unused) {
        this(prototype);
    }

    /**
     * General form: the caller picks both delegate and kind, and nothing checks that they match.
     */
    public DelegateHolder(Object delegate, int criteria) {
        this.kind = criteria;
        this.delegate = delegate;
    }

    public DelegateHolder(ConfigUpdater updater) {
        this(updater, 6);
    }

    public DelegateHolder(String separator) {
        kind = 12;
        this.delegate = separator;
    }

    /**
     * The cast throws ClassCastException unless the prototype's delegate is a String (or null), as
     * in a kind-12 joiner.
     */
    public DelegateHolder(DelegateHolder prototype) {
        kind = 12;
        delegate = (String) prototype.delegate;
    }

    public DelegateHolder(Context context, GestureDetector.OnGestureListener adapter) {
        kind = 4;
        delegate = new GestureDetector(context, adapter);
    }

    /**
     * Lazily creates one kind-0 holder, whose delegate is the command list used by removeCommand.
     * The int constructor declares JSONException, so any throwable is rethrown unchecked rather
     * than wrapped.
     */
    public static DelegateHolder getInstance() {
        try {
            // first check whether Instance is initialized, if not initialize in Synchronized block
            if (sSingleInstance == null) {
                synchronized (DelegateHolder.class) {
                    // check again whether instance is initialized by other thread while current thread wait for lock release
                    if (sSingleInstance == null)
                        sSingleInstance = new DelegateHolder(0);
                }
            }
            return sSingleInstance;
        } catch (Throwable local) {
            throw rethrowUnchecked(local);
        }
    }

    /**
     * Cancels every pending hover action and finds the entry whose presenter is the hovered menu.
     * It then posts a BackgroundTask carrying the entry after it, or null when the hovered menu is
     * last. For example, hovering the menu at index 1 of three entries passes entry 2, and index 2
     * passes null. A menu that is not in the list posts nothing.
     */
    @Override
    public final void onItemHoverEnter(MenuBuilder menu, MenuItem item) {
        Handler handler = ((ColorBuffer) delegate).hoverHandler;
        // A null token removes all callbacks and messages, not only this menu's.
        handler.removeCallbacksAndMessages(null);
        int size = ((ColorBuffer) delegate).menuEntries.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((ColorBuffer) delegate).menuEntries.get(index).presenter) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        MenuEntry next = index < ((ColorBuffer) delegate).menuEntries.size()
                ? ((ColorBuffer) delegate).menuEntries.get(index) : null;
        BackgroundTask task = new BackgroundTask(this, next, item, menu, 0);
        // Run the hover action 200 ms later, keyed by the menu so it can be removed
        long time = SystemClock.uptimeMillis() + 200L;
        ((ColorBuffer) delegate).hoverHandler.postAtTime(task, menu, time);
    }

    /**
     * Pool factory: each call builds a new decode job from the holder's value and pool.
     */
    @Override
    public final Object create() {
        app.expose.ResourceHolder factory = (app.expose.ResourceHolder) this.delegate;
        return EngineJobAccess.newDecodeJob((ClassHeaderSupplier) factory.value, (androidx.core.util.Pools.Pool) factory.extra);
    }

    /**
     * Compares each row's fileversion with the stored configVer, which defaults to "0". It applies
     * the first row whose version differs and then stops; rows equal to the stored version are
     * skipped. An empty cursor is only logged, any exception is logged, and the cursor is closed
     * on every path.
     */
    public final void loadConfig(Cursor cursor) {
        try {
            String currentVersion = ((ConfigUpdater) this.delegate).preferences.getString("configVer", "0");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String version = cursor.getString(cursor.getColumnIndexOrThrow("fileversion"));
                    if (!TextUtils.equals(currentVersion, version)) {
                        byte[] content = cursor.getBlob(cursor.getColumnIndexOrThrow("filecontent"));
                        ConfigUpdater updater = (ConfigUpdater) this.delegate;
                        ConfigUpdater.applyConfig(updater, updater.preferences, version, content);
                        return;
                    }
                    cursor.moveToNext();
                }
                return;
            }
            VLog.d("CalendarSDK", "no UnifiedConfig data!");
        } catch (Exception e) {
            VLog.e("CalendarSDK", "open database error! exception is ", e);
        } finally {
            cursor.close();
        }
    }

    /**
     * Removes only the actions posted with this menu as token, which is the token onItemHoverEnter
     * uses.
     */
    @Override
    public final void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        ((ColorBuffer) delegate).hoverHandler.removeCallbacksAndMessages(menu);
    }

    /**
     * Removes the command and, once the list is empty, unbinds the command service; a failing
     * unbind is caught and only logged. Removing a command that is not in the list still runs the
     * empty check.
     */
    public final void removeCommand(Command command) {
        ResponsiveDisplayUtils.logDebug("CommandManager", "removeCommand commandID : " + command.commandId);
        ((CopyOnWriteArrayList) delegate).remove(command);
        if (((CopyOnWriteArrayList) delegate).size() == 0) {
            CommandServiceManager manager = CommandServiceManager.getInstance();
            ResponsiveDisplayUtils.logDebug("CommandServiceManager", "unBindCommandService");
            try {
                com.bumptech.glide.CommonUtils.requireAppContext().unbindService(manager.connection);
            } catch (Exception e) {
                ResponsiveDisplayUtils.logDebug("CommandServiceManager", "service has been unbinded!!!");
            }
        }
    }

    /**
     * A null domain leaves the earlier value in place.
     */
    public final void setDomain(String domain) {
        if (domain != null) {
            try {
                ((JSONObject) this.delegate).put("domain", domain);
            } catch (JSONException e) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRouteInfoManager", e.toString());
            }
        }
    }

    /**
     * Places the separator held as delegate between items, converting each item with
     * toCharSequence. For example, separator ", " with items a, b, c gives "a, b, c", and an empty
     * iterable gives "". A null item throws NullPointerException. A StringBuilder does not throw
     * IOException, so the catch only satisfies the Appendable signature.
     */
    public final String join(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        Appendable builder = new StringBuilder();
        try {
            if (iterator.hasNext()) {
                builder.append(toCharSequence(iterator.next()));
                while (iterator.hasNext()) {
                    builder.append((String) delegate);
                    builder.append(toCharSequence(iterator.next()));
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return builder.toString();
    }

    public final void onFinish() {
    }

    /**
     * Only positive ports are stored; zero or a negative port keeps the earlier value.
     */
    public final void setPort(int port) {
        if (port > 0) {
            try {
                ((JSONObject) delegate).put("port", port);
            } catch (JSONException e) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRouteInfoManager", e.toString());
            }
        }
    }

    public CharSequence toCharSequence(Object o) {
        Objects.requireNonNull(o);
        return o instanceof CharSequence ? (CharSequence) o : o.toString();
    }

    /**
     * Stores the progress as the light intensity, then sets the shader offset and applies the
     * progress to the shader. The offset 0 - 0 × progress is zero for finite progress.
     */
    @Override
    public final void onUpdate(float progress) {
        ShaderLightPaint controller = (ShaderLightPaint) this.delegate;
        controller.intensity = progress;
        GlowAnimatorUtils.setOffset(((ShaderLightPaint) this.delegate).shader, 0.0F - 0.0F * progress);
        EffectShader animator = ((ShaderLightPaint) this.delegate).shader;
        GlowAnimatorUtils.applyProgress(animator, progress);
    }

    /**
     * Other kinds return the insets unchanged.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 3:
                // The layout's own insets handling: store them, let behaviors and children apply
                // them, and lay out again (only when they differ from the last ones).
                return CoordinatorLayoutAccess.setWindowInsets((CoordinatorLayout) delegate, insets);
            default:
                insets.getInsets(7);
                return insets;
        }
    }

    /**
     * Kind 9 appends the wrapped fragment to the default identity string.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 9:
                return super.toString() + "{fragment=" + (RequestManagerFragment) delegate + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 14 logs the result with the blur alpha when debug logging is on, then passes it to the
     * blur layout. Other kinds treat the delegate as a search view.
     */
    @Override
    public final void onStateChanged(boolean success) {
        switch (kind) {
            case 14:
                if (VLogUtils.sIsDebugOn) {
                    com.vivo.adsdk.ads.splash.CommonUtils.logFloat(StringHelper.createBuilderWithBool("blurBackgroundCustomized-result:", success, ",blurAlpha:"),
                            ((VBlurLinearLayout) this.delegate).blurAlpha, "VBlurLinearLayout");
                }
                VBlurLinearLayout.a((VBlurLinearLayout) this.delegate, success);
                return;
            default:
                {
                    VSearchView2 controller = (VSearchView2) this.delegate;
                    // Remembers the failure even under the global theme, so it is never
                    // repainted here.
                    controller.needShowBackground = !success;
                    // Without blur, fall back to a plain background color
                    if (!controller.globalTheme && !success) {
                        controller.container.setBackgroundColor(
                                VResUtils.getColor(controller.mResourceBridge, controller.backgroundColorRes));
                    }
                    return;
                }
        }
    }

    /** Kind 21: the page indicator's long press on the alert demo; it isn't consumed. */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Generic rethrow: the unchecked cast to T lets a checked throwable escape without a throws
     * clause. The RuntimeException return type lets callers write throw rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
