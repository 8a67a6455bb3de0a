/*
 * One class serves many callback interfaces. Each method casts the shared target object to the
 * type it expects and works on it, and mode selects the behaviour where a method has several
 * cases. Constructors fix target and mode together: the int-only constructor builds a collection
 * itself, while the others wrap an existing object. A caller must pair each method with a delegate
 * whose target fits it, because a mismatch fails with ClassCastException at the cast. getInstance
 * keeps one lazily built instance with mode 0, whose target is the LRU cache used by the
 * account-info cache methods.
 */
package account.info;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegateAccess;
import androidx.appcompat.widget.ValuesHolder;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.PointerIconCompat;
import androidx.emoji2.text.EmojiCompat;

import com.evmerel.account.base.data.AccountInfoCacheBean;
import com.bumptech.glide.AppEnvironmentUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.EngineJobAccess;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.google.android.material.bottomappbar.BottomAppBarAccess;
import com.google.android.material.internal.ScrimInsetsAccess;
import com.google.android.material.internal.ViewUtils;
import com.google.common.collect.ImmutableMap;
import com.google.common.reflect.TypeTableAccess;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.fenladex.R;
import com.torviria.widget.fenladex.VModalContainer;
import com.torviria.widget.vcoordinatorlayout.resources.ResourceStateListener;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.systemlighteffect.blendshape.BlendShapeGradientParentEffect;
import com.vivo.weather.ScrollRefreshable;

import animation2.OnEndListener;
import app.earthquake.EarthquakeAnnounceFragment;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.google.android.material.resources.CancelableFontCallback;
import androidx.core.graphics.Insets;
import app.lighting.ShaderLightPaint;
import app.zalrinix.ScrollStateListener;
import app.search.SearchCallback;
import typeface.TypefaceReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MultiModeDelegate implements OnApplyWindowInsetsListener, EmojiCompat.MetadataRepoLoader, CancelableFontCallback.ApplyFont, Encoder, FactoryPools.Factory, ViewUtils.OnApplyWindowInsetsListener, ScrollStateListener,
        ResourceStateListener, OnEndListener, ScrollRefreshable, SearchCallback {
    /**
     * Volatile so the unlocked check in getInstance sees a fully constructed delegate.
     */
    public static volatile MultiModeDelegate instance;
    /**
     * Read only by onEnd, the two-argument onApplyWindowInsets, toString and onStateChanged, and
     * only cases 1, 10, 15 and 21 have their own branch. Any other value takes the default branch.
     */
    public int mode;
    /**
     * Its runtime type depends on the constructor, and every method trusts that it matches the
     * cast the method applies.
     */
    public final Object target;

    /**
     * Mode 19 makes the target an empty ConcurrentHashMap.
     */
    public MultiModeDelegate() {
        this(19);
    }

    public MultiModeDelegate(Context context) {
        this.mode = 5;
        // Keeps the application context rather than the one passed in, so the delegate does not
        // hold a short-lived context such as an Activity.
        this.target = context.getApplicationContext();
    }

    /**
     * Picks the target from mode: 13 gives an empty ImmutableMap, 19 a ConcurrentHashMap, and any
     * other value an LruCache limited to 100 entries. For example, getInstance passes 0 and so
     * gets the LruCache.
     */
    public MultiModeDelegate(int mode) {
        this.mode = mode;
        if (mode != 13) {
            if (mode != 19) {
                this.target = new LruCache(100);
                return;
            } else {
                this.target = new ConcurrentHashMap();
                return;
            }
        }
        this.target = ImmutableMap.of();
    }

    /**
     * Accepts any object with any mode and does not check that they fit together.
     */
    public MultiModeDelegate(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The shared instance uses mode 0, so its target is the 100-entry LruCache that
     * getCachedValue, putCachedValue and isRecentlyCached require.
     */
    public static MultiModeDelegate getInstance() {
        if (instance == null) {
            synchronized (MultiModeDelegate.class) {
                if (instance == null) {
                    instance = new MultiModeDelegate(0);
                }
            }
        }
        return instance;
    }

    public static MultiModeDelegate create(Context context) {
        // Wraps the system pointer icon for type 1002 with mode 4. No switch has a case for 4, so
        // mode-dependent methods take their default branch.
        return new MultiModeDelegate(PointerIconCompat.getSystemIcon(context, 1002), 4);
    }

    @Override
    public final void apply(Typeface typeface) {
        ((TypefaceReceiver) this.target).updateTypeface(typeface);
    }

    @Override
    public final void load(androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback callback) {
        // Builds a new executor on every load call. With core size 0, maximum size 1 and an
        // unbounded deque, tasks queue behind at most one worker, and that worker exits after 15
        // idle seconds.
        executor.NamedThreadFactory threadFactory = new executor.NamedThreadFactory("EmojiCompatInitializer");
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task receives this delegate, the callback and the executor itself.
        threadPoolExecutor.execute(new androidx.emoji2.text.TripleArgTaskDispatcher(0, this, callback, threadPoolExecutor));
    }

    /**
     * Needs the LruCache target. Returns null when the key is absent, and a hit also marks the
     * entry as most recently used.
     */
    public final String getCachedValue(String key) {
        AccountInfoCacheBean accountInfoCacheBean = (AccountInfoCacheBean) ((LruCache) this.target).get(key);
        if (accountInfoCacheBean != null) {
            return accountInfoCacheBean.value;
        }
        return null;
    }

    @Override
    public final Object create() {
        ValuesHolder holder = (ValuesHolder) this.target;
        return EngineJobAccess.newEngineJob(holder.a, holder.b, holder.c, holder.d, holder.e, holder.f, holder.g);
    }

    @Override
    public final void onRefresh() {
        EarthquakeAnnounceFragment fragment = (EarthquakeAnnounceFragment) this.target;
        int defaultValue = EarthquakeAnnounceFragment.DEFAULT_VALUE;
        // Refreshing only asks the fragment target to lay out its button again.
        fragment.updateButtonLayout();
    }

    public final void putCachedValue(String key, String value) {
        // TextUtils.isEmpty is also true for null, so a null or empty key or value leaves the
        // cache untouched.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // This get also moves an existing entry to the most recently used position. That is why
        // the in-place update below needs no second put.
        AccountInfoCacheBean accountInfoCacheBean = (AccountInfoCacheBean) ((LruCache) this.target).get(key);
        if (accountInfoCacheBean == null) {
            AccountInfoCacheBean accountInfoCacheBean2 = new AccountInfoCacheBean();
            accountInfoCacheBean2.key = key;
            accountInfoCacheBean2.value = value;
            // elapsedRealtime counts from boot and does not jump when the wall clock is changed,
            // so the age check in isRecentlyCached stays consistent.
            accountInfoCacheBean2.updateTime = SystemClock.elapsedRealtime();
            ((LruCache) this.target).put(key, accountInfoCacheBean2);
            return;
        }
        // An existing entry is changed in place: only its value and timestamp are replaced.
        accountInfoCacheBean.value = value;
        accountInfoCacheBean.updateTime = SystemClock.elapsedRealtime();
    }

    /**
     * Returns true only for an entry updated no more than 2000 ms ago. For example, with
     * updateTime 10000, a clock of 11500 gives 1500 and true, while 12001 gives 2001 and false.
     */
    public final boolean isRecentlyCached(String key) {
        if (((LruCache) this.target).get(key) != null) {
            AccountInfoCacheBean accountInfoCacheBean = (AccountInfoCacheBean) ((LruCache) this.target).get(key);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long updateTime = accountInfoCacheBean.updateTime;
            // A clock reading earlier than updateTime would make the difference negative, so that
            // case is treated as not recent.
            if (elapsedRealtime >= updateTime) {
                if (elapsedRealtime - updateTime <= 2000) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onEnd() {
        // Neither branch changes any state. Each casts target and calls getClass, so the only
        // effect is a ClassCastException when target is not that branch's type.
        switch (this.mode) {
            case 21:
                ((BlendShapeGradientParentEffect) this.target).getClass();
                return;
            default:
                ((ShaderLightPaint) this.target).getClass();
                return;
        }
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        // The 65536-byte buffer comes from target and is handed back through put in finally, on
        // success and failure alike.
        byte[] buffer = ((ArrayPool) this.target).get(65536, byte[].class);
        boolean written = false;
        OutputStream outputStream = null;
        try {
            // If the file cannot be opened, FileNotFoundException, an IOException, is caught below
            // and outputStream stays null, so finally skips the close.
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 only at end of stream. A return of 0 just loops again.
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failed flush on close counts as a failure. The second
            // close in finally has no effect on an already closed stream.
            outputStream.close();
            written = true;
        } catch (IOException e) {
            // Failures are logged only when the StreamEncoder tag is loggable at debug level.
            // Either way the method returns false instead of throwing.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((ArrayPool) this.target).put(buffer);
        }
        return written;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // Each value is recorded only when its flag is set. Animators are cancelled and the
        // cutout and menu placed again only when a side value changed, so a change to the bottom
        // inset alone restarts nothing (BottomAppBar's own listener, its members are private).
        return BottomAppBarAccess.onApplyWindowInsets(this.target, insets);
    }

    public final Type resolveType(TypeVariable<?> typeVariable) {
        // Needs the ImmutableMap target, such as the empty map from mode 13, and resolves the
        // variable against that map's mappings.
        return TypeTableAccess.resolve((ImmutableMap) this.target, typeVariable);
    }

    /**
     * An unmapped variable without bounds is returned as is; otherwise its bounds are resolved
     * through mapping (a Guava type table). A mapped type is resolved again, since it may itself
     * contain variables.
     */
    public Type resolveVariable(TypeVariable<?> var, Object mapping) {
        return TypeTableAccess.resolveInternal((ImmutableMap) this.target, var, mapping);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View child, WindowInsetsCompat rootInsets) {
        // Mode 1 applies a status guard to the top inset, and every other mode hands the insets to
        // the scrim-insets helper for target.
        switch (this.mode) {
            case 1:
                // The original top value is read before the guard runs, so a change can be
                // detected.
                int top = rootInsets.getSystemWindowInsetTop();
                int newTop = AppCompatDelegateAccess.updateStatusGuard(this.target, rootInsets);
                // Insets are rebuilt only when the status guard changes the top value; from API 30 on, WindowInsetsCompat.Builder is
                // used as the builder.
                if (top != newTop) {
                    int left = rootInsets.getSystemWindowInsetLeft();
                    int right = rootInsets.getSystemWindowInsetRight();
                    int bottom = rootInsets.getSystemWindowInsetBottom();
                    WindowInsetsCompat.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new WindowInsetsCompat.Builder(rootInsets) : new WindowInsetsCompat.Builder(rootInsets);
                    // Only the top inset is replaced. For example, insets of 0, 80, 0 and 120 with
                    // a guard result of 0 become 0, 0, 0 and 120.
                    builder.setSystemWindowInsets(Insets.of(left, newTop, right, bottom));
                    rootInsets = builder.build();
                }
                // The possibly rebuilt insets go through the child's default inset handling, and
                // that result is returned.
                return ViewCompat.onApplyWindowInsets(child, rootInsets);
            default:
                // The Rect is allocated once and then reused on every insets pass. Drawing is
                // skipped when all insets are zero or there is no foreground.
                return ScrimInsetsAccess.applyInsets(this.target, rootInsets);
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 10:
                // Only mode 10 appends the fragment target. Other modes print the plain object
                // identity.
                return super.toString() + "{fragment=" + ((RequestManagerFragment) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void onStateChanged(boolean blurSuccess) {
        switch (this.mode) {
            // Mode 15 treats target as a blur layout: it records the result, logs it, sets up the
            // material on success, and always reports the final state. The default branch treats
            // target as a modal container.
            case 15:
                ((VBlurRelativeLayout) this.target).blurEnabled = blurSuccess;
                CommonUtils.logWithFlag("blurBackground-result:", blurSuccess, "VBlurRelativeLayoutBase");
                if (blurSuccess) {
                    VBlurUtils.setMaterialAlpha((VBlurRelativeLayout) this.target, ((VBlurRelativeLayout) this.target).materialAlpha);
                    // A materialGroupId of -1 skips both group calls. Otherwise force-update is
                    // switched off before the group id is set.
                    if (((VBlurRelativeLayout) this.target).materialGroupId != -1) {
                        VBlurUtils.setMaterialForceUpdateBg((VBlurRelativeLayout) this.target, false);
                        VBlurUtils.setMaterialGroupId((VBlurRelativeLayout) this.target, ((VBlurRelativeLayout) this.target).materialGroupId);
                    }
                }
                if (blurSuccess) {
                    ((VBlurRelativeLayout) this.target).setBackground(new ColorDrawable(Color.TRANSPARENT));
                }
                ((VBlurRelativeLayout) this.target).updateBlurState((VBlurRelativeLayout) this.target, blurSuccess);
                return;
            default:
                // The modal container reacts only to failure, falling back to a solid background
                // colour from resources. Success leaves it unchanged.
                if (!blurSuccess) {
                    VModalContainer vModalContainer = (VModalContainer) this.target;
                    vModalContainer.setBackgroundColor(vModalContainer.getResources().getColor(R.color.torviria_modal_background_color_rom14));
                    return;
                }
                return;
        }
    }
}
