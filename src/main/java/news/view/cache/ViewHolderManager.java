/*
 * One class plays many unrelated roles, picked by the type code and by which constructor built it.
 * Web callbacks wrap platform objects held in data: the back/forward list, prompt result, auth
 * handler, permission request and custom-view callback. Other roles are Glide bitmap encoding,
 * inset dispatch for a ViewPager, CardView padding, a write-lock release with a pooled lock queue,
 * toolbar blur handling and a bounded recent-entry list fed by ViewTask. Only onLoadFailed, cancel
 * and toString branch on type. Every other method simply casts data and target, so it only works
 * on an instance whose constructor filled them with the matching objects.
 */
package news.view.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;

import androidx.appcompat.app.CallbackTargetHolder;
import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardViewAccess;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceClickCallback;
import androidx.preference.PreferenceViewBoundListener;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.WriteLockAccess;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dialog.VDialogCustomRadioButton;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.ic.webkit.CustomViewCallback;
import com.vivo.ic.webkit.HistoryItem;
import com.vivo.ic.webkit.HttpAuthHandler2;
import com.vivo.ic.webkit.JsPromptHandler;
import com.vivo.ic.webkit.JsResult;
import com.vivo.ic.webkit.WebBackForwardList2;
import com.vivo.ic.webkit.WebPermissionRequest;
import org.jbox2d.common.Vec2;
import com.vivo.weather.R;
import com.vivo.weather.WeatherSettingsFragment;
import com.vivo.weather.ToolbarClickHandler;
import com.vivo.weather.utils.LightWebCallback;

import com.bumptech.glide.load.ResourceEncoder;

import app.ui.WeatherRouter;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

import account.CompatHelper;

import app.like.sync.MultiTypeHolder;

import app.dialog.DialogUtils;

import app.news.report.NewsReportUtils;

import app.zalrinix.ScrollStateListener;

import androidx.collection.ArrayMap;
import androidx.collection.SparseArrayCompat;

import app.common.KNLog;

// Behaviour depends on type; target and data hold the objects each variant works on.
public final class ViewHolderManager implements PreferenceClickCallback, OnApplyWindowInsetsListener, ResourceEncoder, ScrollStateListener, WebBackForwardList2, JsResult, JsPromptHandler, HttpAuthHandler2, WebPermissionRequest, CustomViewCallback, LightWebCallback, PreferenceViewBoundListener {
    /**
     * Created lazily by getInstance; volatile so other threads see the fully constructed instance.
     */
    public static volatile ViewHolderManager sInstance;
    public final int type;
    public Object data;
    public Object target;

    /**
     * Traced by code: 6 gets two HashMaps, 7 a HashMap plus CallbackTargetHolder(6) as
     * releaseKeyLock expects, 9 an AtomicReference and ArrayMap, 20 two Vec2 corners, 24 nothing,
     * and anything else only a plain Object target. For example, the type 0 singleton has null
     * data and an Object target, which ViewTask uses as its monitor.
     */
    public ViewHolderManager(int type) {
        this.type = type;
        if (type != 6) {
            if (type != 7) {
                if (type != 9) {
                    if (type == 20) {
                        this.data = new Vec2();
                        this.target = new Vec2();
                        return;
                    } else if (type != 24) {
                        this.target = new Object();
                        return;
                    } else {
                        return;
                    }
                }
                this.data = new AtomicReference();
                this.target = new ArrayMap();
                return;
            }
            this.data = new HashMap();
            this.target = new CallbackTargetHolder(6);
            return;
        }
        this.data = new HashMap();
        this.target = new HashMap();
    }

    /**
     * Type 1 keeps the card so isPreventCornerOverlap and setPaddingAndUpdate can reach it.
     */
    public ViewHolderManager(CardView cardView) {
        this.type = 1;
        this.target = cardView;
    }

    public ViewHolderManager(ViewPager viewPager) {
        this.type = 3;
        this.target = viewPager;
        // The Rect is reused as scratch space by every onApplyWindowInsets call instead of
        // allocating one per pass.
        this.data = new Rect();
    }

    /**
     * Type 11 starts with an empty sparse array in data and keeps the string only to log it here.
     */
    public ViewHolderManager(String target) {
        this.type = 11;
        this.data = new SparseArrayCompat();
        this.target = target;
        KNLog.logDebug("ItemViewDelegateManager", "create ItemViewDelegateManager:" + ((String) this.target));
    }

    public ViewHolderManager(Context context, int type) {
        this.type = type;
        // Types other than 12 leave data null, which getVolleyCacheDir relies on to build its File
        // on first use.
        if (type != 12) {
            this.target = context;
            this.data = null;
            return;
        }
        this.target = context;
        boolean z = DialogUtils.sEnabled;
        VDialogCustomRadioButton vDialogCustomRadioButton = new VDialogCustomRadioButton(context);
        this.data = vDialogCustomRadioButton;
        // Both fields start at 0; textColorId stays 0 when no global theme color is found, and then the
        // default text color is kept.
        vDialogCustomRadioButton.uiMode = 0;
        vDialogCustomRadioButton.textColorId = 0;
        // The real configuration uiMode then replaces the 0 set just above.
        vDialogCustomRadioButton.uiMode = context.getResources().getConfiguration().uiMode;
        // The theme color is looked up by resource name; an identifier of 0 means none was found,
        // so setTextColor runs only for a nonzero id.
        if (DialogUtils.isGlobalThemeApplied(context)) {
            VDialogCustomRadioButton vDialogCustomRadioButton2 = (VDialogCustomRadioButton) this.data;
            int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_text_color", "color", "vivo");
            vDialogCustomRadioButton2.textColorId = globalIdentifier;
            if (globalIdentifier != 0) {
                ((VDialogCustomRadioButton) this.data).setTextColor(context.getResources().getColor(((VDialogCustomRadioButton) this.data).textColorId));
            }
        }
    }

    /**
     * This constructor and the next differ only in argument order; both store the three values
     * unchanged.
     */
    public ViewHolderManager(Object data, Object target, int type) {
        this.type = type;
        this.data = data;
        this.target = target;
    }

    public ViewHolderManager(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    public static ViewHolderManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (sInstance == null) {
            synchronized (ViewHolderManager.class) {
                if (sInstance == null) {
                    sInstance = new ViewHolderManager(0);
                }
            }
        }
        return sInstance;
    }

    @Override
    public final HistoryItem getFirstItem() {
        // With no list attached, or no item at index 0, the result is null; otherwise the platform
        // item is wrapped with tag 18, while getCurrentItem uses tag 17.
        if (((WebBackForwardList) this.data) != null) {
            WebHistoryItem itemAtIndex = ((WebBackForwardList) this.data).getItemAtIndex(0);
            if (itemAtIndex != null) {
                return new MultiTypeHolder(this, itemAtIndex, 18);
            }
        }
        return null;
    }

    @Override
    public final int getSize() {
        // A missing list reports size 0, so callers can treat it as empty.
        if (((WebBackForwardList) this.data) != null) {
            return ((WebBackForwardList) this.data).getSize();
        }
        return 0;
    }

    @Override
    public final void onLoadFailed() {
        switch (this.type) {
            // Type 21 expects an Intent in data and an Activity in target, and adds both flags
            // before starting it.
            case 21:
                ((Intent) this.data).putExtra("is_from_notify", true);
                ((Intent) this.data).putExtra("is_from_alert", true);
                ((Activity) this.target).startActivity((Intent) this.data);
                return;
            default:
                // Any other type treats data as a URL and target as a ToolbarClickHandler; if the
                // activity class lookup returns null, nothing happens.
                if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                    Intent intent = new Intent(((ToolbarClickHandler) this.target).fragment.context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                    intent.putExtra("url", (String) this.data);
                    intent.putExtra("is_from_recommend_index", true);
                    // The activity starts only while the fragment is added, because startActivity
                    // on a detached fragment throws IllegalStateException.
                    if (((ToolbarClickHandler) this.target).fragment.isAdded()) {
                        ((ToolbarClickHandler) this.target).fragment.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /** Kind 16 holds a page's prompt result: the user's answer confirms it. */
    @Override
    public final void confirm(String value) {
        if (((JsPromptResult) this.data) != null) {
            ((JsPromptResult) this.data).confirm(value);
        }
    }

    @Override
    public final void cancel() {
        switch (this.type) {
            case 16:
                if (((JsPromptResult) this.data) != null) {
                    ((JsPromptResult) this.data).cancel();
                    return;
                }
                return;
            default:
                // Every type except 16 reads data as an HttpAuthHandler; a null handler makes
                // cancel a no-op.
                if (((HttpAuthHandler) this.data) != null) {
                    ((HttpAuthHandler) this.data).cancel();
                    return;
                }
                return;
        }
    }

    @Override
    public final void d(View view) {
        if (view != null) {
            // The description is the version label, ",V" and the version string in data, so a data
            // value of "3.1" gives the label followed by ",V3.1". The view is made unclickable so
            // the row ignores taps.
            view.setContentDescription(((WeatherSettingsFragment) this.target).hostActivity.getString(R.string.version_flag) + ",V" + ((String) this.data));
            view.setClickable(false);
        }
    }

    @Override
    public final void confirm() {
        // Confirms the prompt result without returning a value to the page; a null result does
        // nothing.
        if (((JsPromptResult) this.data) != null) {
            ((JsPromptResult) this.data).confirm();
        }
    }

    @Override
    public final HistoryItem getCurrentItem() {
        if (((WebBackForwardList) this.data) != null) {
            WebHistoryItem currentItem = ((WebBackForwardList) this.data).getCurrentItem();
            if (currentItem != null) {
                return new CompatHelper(this, currentItem, 17);
            }
        }
        return null;
    }

    public final void deny() {
        if (((PermissionRequest) this.data) != null) {
            ((PermissionRequest) this.data).deny();
        }
    }

    @Override
    public final void h(Preference preference) {
        ((PreferenceGroup) this.data).setInitialExpandedChildrenCount(Integer.MAX_VALUE);
        ((PreferenceGroupAdapter) this.target).onPreferenceHierarchyChange(preference);
    }

    public final File getVolleyCacheDir() {
        // The "volley" File under the app cache directory is built once and then returned on every
        // later call. Constructing it does not create the directory on disk.
        if (((File) this.data) == null) {
            this.data = new File(((Context) this.target).getCacheDir(), "volley");
        }
        return (File) this.data;
    }

    public final void computeMidpoint(Vec2 vec2) {
        // The result is written into the caller's vector; corners (0,0) and (4,2) give (2,1).
        vec2.x = (((Vec2) this.data).x + ((Vec2) this.target).x) * 0.5f;
        vec2.y = (((Vec2) this.data).y + ((Vec2) this.target).y) * 0.5f;
    }

    @Override
    public final boolean encode(Object data, File file, com.bumptech.glide.load.Options options) {
        // The Resource must hold a BitmapDrawable. Its Bitmap is rewrapped as a BitmapResource
        // backed by the pool in data, and the encoding is delegated to the bitmap encoder in
        // target.
        return ((ResourceEncoder) this.target).encode(new com.bumptech.glide.load.resource.bitmap.BitmapResource(((BitmapDrawable) ((Resource) data).get()).getBitmap(), (BitmapPool) this.data), file, options);
    }

    @Override
    public final void hideCustomView() {
        // Tells the platform callback that the full-screen custom view has been hidden.
        if (((WebChromeClient.CustomViewCallback) this.data) != null) {
            ((WebChromeClient.CustomViewCallback) this.data).onCustomViewHidden();
        }
    }

    // Moves the matching entry to the end of the list, keeping at most ten entries.
    public final CachedViewInfo findOrCreateEntry(String key) {
        if (((LinkedList) this.data) == null) {
            // The list is made on first use because the type 0 singleton starts with null data.
            this.data = new LinkedList();
        }
        CachedViewInfo cachedViewInfo = null;
        if (!KNUtils.isEmpty((LinkedList) this.data)) {
            Iterator it = ((LinkedList) this.data).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CachedViewInfo cachedViewInfo2 = (CachedViewInfo) it.next();
                // An entry with an empty key is matched by the video id of its info instead.
                if (cachedViewInfo2 != null && TextUtils.equals(TextUtils.isEmpty(cachedViewInfo2.key) ? NewsReportUtils.getInfoVideoId(cachedViewInfo2.info) : cachedViewInfo2.key, key)) {
                    cachedViewInfo = cachedViewInfo2;
                    break;
                }
            }
            // The match is taken out here so that the addLast below moves it to the newest end.
            if (cachedViewInfo != null) {
                ((LinkedList) this.data).remove(cachedViewInfo);
            }
        }
        // Only a new entry gets the requested key; a found entry keeps its own key, even an empty
        // one.
        CachedViewInfo cachedViewInfo3 = cachedViewInfo != null ? cachedViewInfo : new CachedViewInfo();
        if (cachedViewInfo == null) {
            cachedViewInfo3.key = key;
        }
        // The size is checked after a hit has already been removed, so a hit never evicts
        // anything. On a miss with 10 entries the oldest is dropped and the new one appended,
        // leaving 10.
        if (((LinkedList) this.data).size() >= 10) {
            ((LinkedList) this.data).removeFirst();
        }
        ((LinkedList) this.data).addLast(cachedViewInfo3);
        return cachedViewInfo3;
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(com.bumptech.glide.load.Options options) {
        return ((ResourceEncoder) this.target).getEncodeStrategy(options);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The view applies the insets itself first; if it consumes them, they are not passed on to
        // the pages.
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        if (applied.isConsumed()) {
            return applied;
        }
        // The parent's insets seed the rect, and each side then keeps the smallest value any child
        // returns. With top 24 and children returning 0 and 24, top becomes 0.
        Rect rect = (Rect) this.data;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = ((ViewPager) this.target).getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child receives the same unmodified insets, not what an earlier sibling left
            // over, so each page is laid out against the full insets.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(((ViewPager) this.target).getChildAt(i), applied);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        // The builder copies everything from the applied insets and then replaces only the system
        // window insets with the minimum rect.
        WindowInsetsCompat.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new WindowInsetsCompat.Builder(applied) : new WindowInsetsCompat.Builder(applied);
        builder.setSystemWindowInsets(androidx.core.graphics.Insets.of(left, top, right, bottom));
        return builder.build();
    }

    public final boolean isPreventCornerOverlap() {
        return ((CardView) this.target).getPreventCornerOverlap();
    }

    public final void scheduleCacheTask(String str) {
        // The task is kind 0 with position 4, and ViewTask sets loaded only for position 4, so
        // this path always marks the entry loaded. The work runs on the shared task thread.
        KNThreadUtils.getTaskThread().execute(new ViewTask(this, str, 4, 0));
    }

    public final void releaseKeyLock(String str) {
        Object writeLock;
        synchronized (this) {
            // The key must already have a lock in the map; otherwise checkNotNull throws.
            Object obj = ((Map) this.data).get(str);
            com.bumptech.glide.util.Preconditions.checkNotNull(obj, "Argument must not be null");
            writeLock = obj;
            int i = WriteLockAccess.interestedThreads(writeLock);
            // The interested-thread count is decremented, and once it reaches 0 the lock leaves
            // the map and can be reused.
            if (i >= 1) {
                int remaining = i - 1;
                WriteLockAccess.setInterestedThreads(writeLock, remaining);
                if (remaining == 0) {
                    Object removed = ((Map) this.data).remove(str);
                    // The removed object must be the same lock that was just released; a different
                    // object means the map and counter have fallen out of step.
                    if (removed.equals(writeLock)) {
                        CallbackTargetHolder lockPool = (CallbackTargetHolder) this.target;
                        synchronized (((Queue) lockPool.target)) {
                            // The pool keeps at most 10 spare locks; any extra lock is not offered
                            // and is simply dropped.
                            if (((Queue) lockPool.target).size() < 10) {
                                ((Queue) lockPool.target).offer(removed);
                            }
                        }
                    } else {
                        throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + str);
                    }
                }
            } else {
                // A count below 1 means this key is released more often than it was acquired.
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + WriteLockAccess.interestedThreads(writeLock));
            }
        }
        // The lock is unlocked only after the manager's monitor is released, so bookkeeping stays
        // short and is done before waiters proceed.
        WriteLockAccess.unlock(writeLock);
    }

    /**
     * Stores the shadow padding, then applies it plus the card's content padding, e.g. padding 8
     * with a content padding of 4 on the left gives 12.
     */
    public final void setPaddingAndUpdate(int left, int top, int right, int bottom) {
        // The bounds are stored as given; each side of the view padding adds the card's current
        // content padding.
        CardViewAccess.shadowBounds((CardView) this.target).set(left, top, right, bottom);
        Object obj = this.target;
        CardViewAccess.setViewPadding((CardView) obj, left + CardViewAccess.contentPadding((CardView) obj).left, top + CardViewAccess.contentPadding((CardView) this.target).top, right + CardViewAccess.contentPadding((CardView) this.target).right, bottom + CardViewAccess.contentPadding((CardView) this.target).bottom);
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 20:
                // The two corners are printed as lower then upper, through Vec2's own toString.
                return "AABB[" + ((Vec2) this.data) + " . " + ((Vec2) this.target) + "]";
            default:
                return super.toString();
        }
    }

    @Override
    public final void onStateChanged(boolean blurSuccess) {
        ((VToolbar) this.target).mIsblurSuccess = blurSuccess;
        ((VToolbar) this.target).logBlur("setBackground", (Drawable) this.data);
        // If the blur failed, the drawable in data gets the toolbar's final alpha and becomes the
        // background.
        if (!((VToolbar) this.target).mIsblurSuccess) {
            VViewUtils.setDrawableAlpha((Drawable) this.data, ((VToolbar) this.target).getAlphaFinal());
            Object obj = this.target;
            ((VToolbar) obj).setBackgroundFinal(true, (Drawable) this.data);
            return;
        }
        Object obj2 = this.target;
        ((VToolbar) obj2).setBackgroundFinal(true, new ColorDrawable(Color.TRANSPARENT));
        Object obj3 = this.target;
        ((VToolbar) obj3).setTitleDividerAlpha(((VToolbar) obj3).getBlurParams().alpha / 255f);
    }
}
