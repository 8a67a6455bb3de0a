/*
 * Tracks which items of scrolling views are on screen and reports them, alongside separate helpers
 * for crypto headers, HTTP, view-class checks and reflection. For exposure, reportViewExposure or
 * reportRootExposure finds an expose root and its bounds, and reportExposure walks the subtree
 * through collectExposeItems. collectExposeItems tests each Exposable against the root rect and
 * hands its items to exposeItems, which updates their exposed state, fills per-report-type batches
 * and feeds ExposeCache. reportExposure then posts batched analytics events to
 * ReportType.reportHandler and, in delayed mode, flushes each report type collected during the
 * walk. Hidden views, and views with no root above them, go through exposeView, which clears item
 * state across the subtree. The HTTP helpers fetch a signed, optionally encrypted GET response,
 * copy streams with pooled buffers, and build 304 responses from Volley cache entries.
 */
package app.expose;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import androidx.room.ExposureBatchHolder;

import com.torviria.core.utils.VLogUtils;
import com.vivo.expose.model.ExposeAppData;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import account.CompatHelper;
import app.background.ExposeConfig;
import pager.StringHelper;
import app.common.KNLog;
import expose.ExposeCache;
import expose.ExposeRectInfo;
import expose.ReportFacade;
import com.vivo.expose.model.DefaultExpose;
import com.vivo.expose.model.ExposeBatch;
import com.vivo.expose.model.ExposeItem;
import com.vivo.expose.model.PromptOptionBase;
import com.vivo.expose.model.PromptlyExposeOption;
import com.vivo.expose.model.ReportType;
import com.vivo.expose.view.Exposable;
import hover.debug.HoverDebugLog;
import com.android.volley.Cache;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;
import app.securekey.CryptoEntry;
import app.securekey.CryptoEntryV1;
import app.securekey.CryptoEntryV4;
import app.securekey.KeyTokenHeader;
import utils.SystemUtils;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.CoroutineStartUtils;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

// Not kept: the R8-merged copies of kotlin.io.path's copyToRecursively/deleteRecursively walk internals (the stdlib runs its own; no tree file calls them).
public abstract class ViewExposeUtils {
    /**
     * Volatile, so a reference written by one thread is visible to readers on other threads
     * without locking.
     */
    public static volatile ExecutorService executor;

    /**
     * Writes the line only while VLogUtils.sIsDebugOn is set; the caller builds the message string
     * either way.
     */
    public static void logDebug(String tag, String msg) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(tag, msg);
        }
    }

    /**
     * Logs when Volley debug logging is on, and also whenever the request took more than 3000 ms,
     * so slow requests are logged even in release. A null body is shown as "null" instead of a
     * length. httpRequest must be non-null because its retry policy is read for the retry count.
     */
    public static void logHttpResponse(long requestLifetime, Request httpRequest, byte[] responseContents, int statusCode) {
        if (VolleyLog.DEBUG || requestLifetime > 3000L) {
            VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]", httpRequest, Long.valueOf(requestLifetime), responseContents != null ? Integer.valueOf(responseContents.length) : "null", Integer.valueOf(statusCode), httpRequest.getRetryPolicy().getCurrentRetryCount());
        }
    }

    /**
     * Chooses a channel type from capacity and overflow policy. Bit 2 of flags forces SUSPEND,
     * whatever policy was passed.
     */
    public static Channel createChannel(int capacity, BufferOverflow onBufferOverflow, int flags) {
        // The mask 2 overrides the caller's policy. For example, flags 3 gives 3 & 2 = 2, so
        // SUSPEND is used; flags 1 gives 0, so the passed policy is kept.
        if ((flags & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        // The channel library picks the implementation for the capacity and policy.
        return ChannelKt.Channel(capacity, onBufferOverflow, null);
    }

    /**
     * Returns an empty entry for the given protocol version: 1 and 4 map to their versioned
     * classes and 3 maps to KeyTokenHeader. Any other value, including 0 and 2, fails with error
     * code 180.
     */
    public static CryptoEntry createCryptoEntry(int version) throws SecurityKeyException {
        if (version == 1) {
            return new CryptoEntryV1();
        }
        if (version == 3) {
            return new KeyTokenHeader();
        }
        if (version == 4) {
            return new CryptoEntryV4();
        }
        throw new SecurityKeyException(StringHelper.concatWithInt("Unsupported protocol version for CryptoEntry:", version, ": (This data is illegal ciphertext, please check!)"), 180);
    }

    /**
     * Reads the version from the header and builds the matching entry from the whole array, using
     * the same version table as createCryptoEntry.
     */
    public static CryptoEntry parseCryptoEntry(byte[] bytes) throws SecurityKeyException {
        byte[] versionBytes = new byte[2];
        // Twelve bytes is the least that reaches the two version bytes at offsets 10 and 11.
        // Shorter input fails with code 150 before any copy.
        if (bytes.length < 12) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        // The protocol version is stored in bytes 10..11 of the header.
        System.arraycopy(bytes, 10, versionBytes, 0, 2);
        // SystemUtils.bytesToInt turns the two copied bytes into the version number that the
        // checks below compare against.
        int version = SystemUtils.bytesToInt(versionBytes);
        if (version == 1) {
            return new CryptoEntryV1(bytes);
        }
        if (version == 3) {
            return new KeyTokenHeader(bytes);
        }
        if (version == 4) {
            return new CryptoEntryV4(bytes);
        }
        throw new SecurityKeyException(StringHelper.concatWithInt("Unsupported protocol version for CryptoEntry:", version, ": (This data is illegal ciphertext, please check!)"), 180);
    }

    /**
     * Starts exposeViewTree at offset 0,0 with the shared default config. collectExposeItems and
     * reportViewExposure call it for hidden views or when no expose root is found, so those items
     * lose their exposed state.
     */
    public static void exposeView(View view) {
        exposeViewTree(view, DefaultExpose.defaultConfig, 0, 0);
    }

    // Marks every exposable item in the tree as no longer exposed.
    public static void exposeViewTree(View view, ExposeConfig exposeConfig, int left, int top) {
        // A null view ends the walk with no effect.
        if (view == null) {
            return;
        }
        if (view instanceof Exposable) {
            Exposable exposable = (Exposable) view;
            // With inside false, exposeItems clears each item's exposed state unless the view's
            // prompt option sets reportWhenExpose. A true result means the view had items and a
            // report type, and then its children are visited only if shouldExposeChildren allows.
            if (exposeItems(exposable, false, null, null, exposeConfig, left, top, view.getWidth() + left, view.getHeight() + top, 0) && !exposable.shouldExposeChildren()) {
                return;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = viewGroup.getChildAt(index);
            // Only groups and exposables can hold items, so plain leaf views are skipped. The
            // offset adds the child's layout position and subtracts the parent's scroll. For
            // example, a child at left 40 in a parent at offset 100 that is scrolled by 30 gets 40
            // + 100 - 30 = 110.
            if (childAt != null && (childAt instanceof ViewGroup || childAt instanceof Exposable)) {
                exposeViewTree(childAt, exposeConfig, childAt.getLeft() + left - view.getScrollX(), childAt.getTop() + top - view.getScrollY());
            }
        }
    }

    /**
     * left and top are the view's offset in the coordinates of rect, which is the expose root's
     * visible area. Results go into onceExposeBatches and reportTypes, and exposedCount is handed
     * on to exposeItems.
     */
    public static void collectExposeItems(View view, int left, int top, Rect rect, ExposureBatchHolder onceExposeBatches, List reportTypes, ExposeConfig exposeConfig, int exposedCount) {
        if (view == null || rect == null) {
            return;
        }
        // INVISIBLE and GONE views clear their whole subtree through exposeView and are not walked
        // any further.
        if (view.getVisibility() != View.VISIBLE) {
            exposeView(view);
            return;
        }
        if (view instanceof Exposable) {
            Exposable exposable = (Exposable) view;
            PromptOptionBase promptlyOption = exposable.getPromptlyOption();
            // A view with no option of its own uses the shared default. The cast assumes the
            // option is a PromptlyExposeOption and throws ClassCastException otherwise.
            int visiblePercent = ((PromptlyExposeOption) (promptlyOption == null ? DefaultExpose.defaultPromptlyOption : promptlyOption)).visiblePercent;
            // A percent of 0 or less, or above 100, falls back to 50.
            if (visiblePercent <= 0 || visiblePercent > 100) {
                visiblePercent = 50;
            }
            // The view counts as visible when its inner area, shrunk by the visible percent, lies within rect.
            int hiddenPercent = 100 - visiblePercent;
            // For example, with width 200, left 10 and visiblePercent 80, hiddenPercent is 20,
            // innerLeft = 200*20/100 + 10 = 50 and innerRight = 200*80/100 + 10 = 170. Only the
            // middle band from 20% to 80% of the width has to fit. At 50 both edges meet at the
            // centre.
            int innerLeft = view.getWidth() * hiddenPercent / 100 + left;
            int innerRight = view.getWidth() * visiblePercent / 100 + left;
            int innerTop = view.getHeight() * hiddenPercent / 100 + top;
            int innerBottom = view.getHeight() * visiblePercent / 100 + top;
            boolean exposed;
            // An empty rect never counts as containing the view. Otherwise all four inner edges
            // must lie inside it. Both branches call exposeItems and differ only in the inside
            // flag.
            if (!rect.isEmpty() && innerLeft >= rect.left && innerRight <= rect.right && innerTop >= rect.top && innerBottom <= rect.bottom) {
                exposed = exposeItems(exposable, true, onceExposeBatches, reportTypes, exposeConfig, left, top, view.getWidth() + left, view.getHeight() + top, exposedCount);
            } else {
                exposed = exposeItems(exposable, false, onceExposeBatches, reportTypes, exposeConfig, left, top, view.getWidth() + left, view.getHeight() + top, exposedCount);
            }
            // The count is passed down by value, so each child sees its parent's count and
            // siblings do not affect each other.
            exposedCount = exposed ? exposedCount + 1 : exposedCount;
            if (exposed && !exposable.shouldExposeChildren()) {
                return;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = viewGroup.getChildAt(index);
            // Children with zero width or height are skipped completely, so they are neither
            // collected nor cleared.
            if (childAt != null && childAt.getWidth() != 0 && childAt.getHeight() != 0 && ((childAt instanceof ViewGroup) || (childAt instanceof Exposable))) {
                collectExposeItems(childAt, (childAt.getLeft() + left) - view.getScrollX(), (childAt.getTop() + top) - view.getScrollY(), rect, onceExposeBatches, reportTypes, exposeConfig, exposedCount);
            }
        }
    }

    /**
     * Reports exposure for view within the nearest expose root above it. A root passed in directly
     * is handled by reportRootExposure, which uses the outermost root instead.
     */
    public static void reportViewExposure(View view) {
        if (view instanceof com.vivo.expose.root.Exposable) {
            reportRootExposure((com.vivo.expose.root.Exposable) view);
            return;
        }
        ExposeRectInfo exposeRectInfo = new ExposeRectInfo();
        View current = view;
        int left = 0;
        int top = 0;
        Rect listViewRect;
        // Walks up to the nearest expose root, accumulating the view's offset inside it.
        while (true) {
            int childLeft = current.getLeft() + left;
            int childTop = current.getTop() + top;
            ViewParent parent = current.getParent();
            // Reaching a parent that is not a View, such as the window's view root, without
            // meeting an expose root leaves listViewRect null. The subtree is then cleared below.
            if (parent == null || !(parent instanceof View)) {
                listViewRect = null;
                break;
            }
            current = (View) parent;
            // The offset adds the child's layout position and subtracts the new parent's scroll,
            // which gives the view's place in the parent's scrolled coordinates. For example, top
            // 500 inside a list scrolled by 300 becomes 200.
            left = childLeft - current.getScrollX();
            top = childTop - current.getScrollY();
            if (!(current instanceof com.vivo.expose.root.Exposable)) {
                continue;
            }
            com.vivo.expose.root.Exposable exposeRoot = (com.vivo.expose.root.Exposable) current;
            exposeRoot.getRootViewOption();
            listViewRect = new Rect();
            PromptlyExposeOption promptlyExposeOption = DefaultExpose.defaultPromptlyOption;
            // The visible area is the root's own bounds from 0,0, so the accumulated offsets are
            // measured against it.
            listViewRect.left = 0;
            listViewRect.right = current.getWidth();
            listViewRect.top = 0;
            listViewRect.bottom = current.getHeight();
            exposeRectInfo.exposeRoot = exposeRoot;
            exposeRectInfo.leftInListView = left;
            exposeRectInfo.topInListView = top;
            exposeRectInfo.currentHeight = view.getHeight();
            exposeRectInfo.currentWidth = view.getWidth();
            exposeRectInfo.listViewRect = listViewRect;
            break;
        }
        // A zero-sized root gives an empty rect and is treated the same as having no root.
        if (listViewRect == null || listViewRect.isEmpty() || exposeRectInfo.exposeRoot == null) {
            exposeRectInfo = null;
        }
        if (exposeRectInfo == null) {
            exposeView(view);
            return;
        }
        // The root supplies the report types that receive the delayed flush in reportExposure.
        reportExposure(view, exposeRectInfo.leftInListView, exposeRectInfo.topInListView, exposeRectInfo.listViewRect, exposeRectInfo.exposeRoot.getReportTypesToReport(), exposeRectInfo.exposeRoot);
    }

    /**
     * Does nothing when a root is given but has exposure turned off. A null root is allowed and
     * counts as enabled.
     */
    public static void reportExposure(View view, int left, int top, Rect rect, List reportTypes, com.vivo.expose.root.Exposable exposeRoot) {
        if (exposeRoot != null && !exposeRoot.isExposeEnabled()) {
            return;
        }
        if (exposeRoot != null) {
            exposeRoot.getRootViewOption();
        }
        ExposeConfig defaultConfig = DefaultExpose.defaultConfig;
        // A new holder is made on each call, so the batches hold only items first seen inside
        // during this pass.
        ExposureBatchHolder onceExposeBatches = new ExposureBatchHolder(1);
        // The walk updates item states, fills the batches and appends each report type it meets to
        // reportTypes once, through exposeItems.
        collectExposeItems(view, left, top, rect, onceExposeBatches, reportTypes, defaultConfig, 0);
        // Batches are processed only when something was collected and a handler exists to post
        // events to.
        if (!onceExposeBatches.batchesByType.isEmpty() && ReportType.reportHandler != null) {
            Set entrySet = onceExposeBatches.batchesByType.entrySet();
            long currentTimeMillis = System.currentTimeMillis();
            HashMap cacheMap = ExposeCache.cacheMapStatic;
            Date date = new Date(currentTimeMillis);
            // One timestamp, formatted with ExposeCache.dateFormat, keys the once-exposure JSON of
            // every batch in this pass.
            String exposeTime = ExposeCache.dateFormat.format(date);
            for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
                ReportType key = (ReportType) entry.getKey();
                ExposeBatch exposeBatch = (ExposeBatch) entry.getValue();
                if (key != null && exposeBatch != null) {
                    JSONArray onceExposeArray = exposeBatch.onceExposeArray;
                    int length = onceExposeArray.length();
                    ReportType reportType = exposeBatch.reportType;
                    if (length != 0) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put(exposeTime, onceExposeArray);
                        } catch (JSONException e) {
                            // On a JSONException the trace is printed and the object is left
                            // without the entry.
                            e.printStackTrace();
                        }
                        String onceExposeUrl = reportType.onceExposeUrl;
                        jSONObject.toString();
                    }
                    JSONArray analyticsArray = exposeBatch.analyticsArray;
                    // An analytics event needs both collected entries and a helper; a batch
                    // missing either one is skipped.
                    if (analyticsArray.length() == 0) {
                        continue;
                    }
                    CompatHelper compatHelper = reportType.compatHelper;
                    if (compatHelper == null) {
                        continue;
                    }
                    HashMap parameters = compatHelper.buildExposureParams(analyticsArray);
                    HashMap extraParams = reportType.extraParams;
                    if (extraParams != null) {
                        // Extras are merged after the built parameters, so an extra with the same
                        // key overwrites the built value.
                        parameters.putAll(extraParams);
                    }
                    String eventId = (String) compatHelper.primary;
                    // The event is posted to the handler instead of being sent inline. eventId and
                    // parameters are captured as effectively final locals.
                    ReportType.reportHandler.post(() -> ReportFacade.onTraceDelayEvent(eventId, parameters));
                }
            }
        }
        // In delayed mode exposeItems only queued data with addExposeData. This loop then calls
        // ExposeCache.expose once for each collected report type, with a null item and the final
        // flag true.
        if (defaultConfig.reportAtDelayed) {
            for (ReportType reportType : (List<ReportType>) reportTypes) {
                ExposeCache.expose(null, reportType, defaultConfig, true);
            }
        }
    }

    /**
     * Reports from the outermost expose root in the hierarchy, covering its full size from offset
     * 0,0. A root that is not a View does nothing.
     */
    public static void reportRootExposure(com.vivo.expose.root.Exposable exposeRoot) {
        // Finds the outermost expose root among the view's ancestors.
        if (exposeRoot instanceof View) {
            View view = (View) exposeRoot;
            while (true) {
                ViewParent parent = view.getParent();
                // Walks to the top of the View chain. exposeRoot ends as the outermost root met,
                // or stays the starting one if no root lies above it.
                if (!(parent instanceof View)) {
                    break;
                }
                view = (View) parent;
                if (parent instanceof com.vivo.expose.root.Exposable) {
                    exposeRoot = (com.vivo.expose.root.Exposable) parent;
                }
            }
        } else {
            exposeRoot = null;
        }
        com.vivo.expose.root.Exposable topRoot = exposeRoot;
        if (topRoot == null) {
            return;
        }
        if (!(topRoot instanceof View)) {
            return;
        }
        View rootView = (View) topRoot;
        topRoot.getRootViewOption();
        Rect rect = new Rect();
        PromptlyExposeOption promptlyExposeOption = DefaultExpose.defaultPromptlyOption;
        // This is the same bounds-from-0,0 rect as in reportViewExposure, but the outermost root
        // itself is the subtree, so every exposable under it is measured.
        rect.left = 0;
        rect.right = rootView.getWidth();
        rect.top = 0;
        rect.bottom = rootView.getHeight();
        reportExposure(rootView, 0, 0, rect, topRoot.getReportTypesToReport(), topRoot);
    }

    /**
     * Compares the exact runtime class name, so a subclass does not match. A view that is not a
     * ViewGroup returns false without logging.
     */
    public static boolean isVivoToolbar(View view) {
        if (view instanceof ViewGroup) {
            // Each ViewGroup's class name is logged through HoverDebugLog before the comparison.
            HoverDebugLog.logDebug("name = ".concat(view.getClass().getName()));
            return "com.vivo.widget.title.widget.VivoToolbar".equals(view.getClass().getName());
        }
        return false;
    }

    /**
     * Exact match on the runtime class name; subclasses and non-group views give false.
     */
    public static boolean isVToolbarSideNav(View view) {
        if (view instanceof ViewGroup) {
            return "com.torviria.widget.sidenavigation.widget.VToolbar".equals(view.getClass().getName());
        }
        return false;
    }

    /**
     * Exact match on the runtime class name; subclasses and non-group views give false.
     */
    public static boolean isVToolbarInternal(View view) {
        if (view instanceof ViewGroup) {
            return "androidx.appcompat.widget.VToolbarInternal".equals(view.getClass().getName());
        }
        return false;
    }

    /**
     * Exact match on the runtime class name; subclasses and non-group views give false.
     */
    public static boolean isActionMenuView(View view) {
        if (view instanceof ViewGroup) {
            return "androidx.appcompat.widget.ActionMenuViewInternal".equals(view.getClass().getName());
        }
        return false;
    }

    /**
     * Only ImageButton instances are compared, by exact runtime class name.
     */
    public static boolean isAppCompatImageButton(View view) {
        if (view instanceof ImageButton) {
            return "androidx.appcompat.widget.AppCompatImageButton".equals(view.getClass().getName());
        }
        return false;
    }

    /**
     * True for a ViewGroup whose runtime class or direct superclass has one of the two listed
     * names. Ancestors further up are not checked.
     */
    public static boolean isTitleView(View view) {
        boolean isViewGroup = view instanceof ViewGroup;
        boolean isTitle = false;
        if (isViewGroup) {
            String name = view.getClass().getName();
            String superName = null;
            if (view.getClass().getSuperclass() != null) {
                superName = view.getClass().getSuperclass().getName();
            }
            if ("com.vivo.common.BbkTitleView".equals(name) || "com.vivo.vivotitleview.BbkTitleView".equals(name) || "com.vivo.common.BbkTitleView".equals(superName) || "com.vivo.vivotitleview.BbkTitleView".equals(superName)) {
                isTitle = true;
            }
        }
        return isTitle;
    }

    /**
     * Creates extras when they are missing, then stores a SpannableStringBuilder copy of the text
     * (or null) and the selection head and end under the EditorInfoCompat surrounding-text keys.
     * Because of the copy, later changes to a mutable source do not reach the stored text.
     */
    public static void putSurroundingText(EditorInfo editorInfo, CharSequence text, int selectionHead, int selectionEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", text != null ? new SpannableStringBuilder(text) : null);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    /**
     * True only when the AccessibilityManager exists, accessibility is enabled and touch
     * exploration is on. A missing service gives false.
     */
    public static boolean isTouchExplorationEnabled(Context context) {
        boolean isTouchExplorationEnabled;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        if (accessibilityManager == null || !accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled()) {
            isTouchExplorationEnabled = false;
        } else {
            isTouchExplorationEnabled = true;
        }
        return isTouchExplorationEnabled;
    }

    /**
     * Looks up a public setNightMode(int) on className, inherited ones included since getMethod is
     * used, and calls it on obj with 0. Any failure to find or call the method is swallowed, and
     * obj is left unchanged.
     */
    public static void setNightModeReflect(Object obj, String className) {
        Method method = null;
        try {
            method = Class.forName(className).getMethod("setNightMode", Integer.TYPE);
        } catch (Exception e) {
        }
        if (method != null) {
            try {
                method.invoke(obj, 0);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Calls the no-argument method methodName that className declares (hidden ones too) on obj
     * and returns its result. A missing class or method, or a failing call, gives null.
     */
    public static Object invokeMethod(Object obj, String className, String methodName) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName);
            // setAccessible lets private and package-level methods be called. Inherited methods
            // are not found, because getDeclaredMethod searches className alone.
            method.setAccessible(true);
            return method.invoke(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a security cipher for the context through SystemUtils and calls its
     * aesDecryptResponse method by name on the encoded text, casting the result to String.
     */
    public static String decryptResponse(Context context, String resultEncodedStr) {
        return (String) SystemUtils.invokeMethod(SystemUtils.newSecurityCipher(new Class[]{Context.class}, new Object[]{context}), "aesDecryptResponse", resultEncodedStr);
    }

    /**
     * Signs the URL, tries to encrypt it, sends a GET, and returns the body of a 200 response,
     * decrypted when the URL was encrypted. Any other outcome gives null.
     */
    public static String fetchRemoteData(Context context, String remoteUrl) {
        if (remoteUrl != null) {
            Object[] signArgs = {context, remoteUrl, new HashMap<>()};
            // The signature comes from a static method found by name. A null or empty result
            // leaves the URL unsigned and is only logged.
            String sign = (String) SystemUtils.invokeStaticMethod("com.vivo.security.Wave", "getValueForPostRequest", new Class[]{Context.class, String.class, HashMap.class}, signArgs);
            if (!TextUtils.isEmpty(sign)) {
                remoteUrl = StringHelper.concat(remoteUrl, "&s=", sign);
            } else {
                VLog.d("NetUtils", "sign empty");
            }
        }
        String aesEncryptUrl = (String) SystemUtils.invokeMethod(SystemUtils.newSecurityCipher(new Class[]{Context.class}, new Object[]{context}), "aesEncryptUrl", remoteUrl);
        // When encryption yields nothing, the plain, possibly signed, URL is used, and the
        // equality check below then skips decryption.
        if (TextUtils.isEmpty(aesEncryptUrl)) {
            aesEncryptUrl = remoteUrl;
        }
        // An unchanged URL means the response is not encrypted either.
        boolean equals = TextUtils.equals(aesEncryptUrl, remoteUrl);
        StringBuilder sb2 = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        String result = null;
        HttpURLConnection openConnection = null;
        try {
            openConnection = (HttpURLConnection) new URL(aesEncryptUrl).openConnection();
            // Redirects are not followed, so a 3xx status counts as non-200 and the method returns
            // null. Only the 5000 ms connect timeout is set.
            openConnection.setInstanceFollowRedirects(false);
            openConnection.setConnectTimeout(5000);
            openConnection.setRequestMethod("GET");
            openConnection.setUseCaches(false);
            VLog.d("NetUtils", "getResponseCode==" + openConnection.getResponseCode());
            if (openConnection.getResponseCode() == 200) {
                inputStream = openConnection.getInputStream();
                if (inputStream != null) {
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                    while (true) {
                        // readLine drops line terminators, so a body with several lines is joined
                        // without newlines before it is decrypted or returned.
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb2.append(readLine);
                    }
                }
                if (equals) {
                    result = sb2.toString();
                } else {
                    result = decryptResponse(context, sb2.toString());
                }
            }
        } catch (Exception e) {
            // Any exception, including one from decryption, leaves result null, because both
            // assignments are the last steps in the try.
            sb2.delete(0, sb2.length());
            VLog.e("NetUtils", "fail to get remote data, exception is " + e.getMessage(), e);
        } finally {
            // The reader, the stream and the connection are closed in that order whether or not
            // the read succeeded, and close failures are only logged.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    VLog.e("NetUtils", "fail to close reader, exception is ", e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    VLog.e("NetUtils", "fail to close inputStream, exception is ", e);
                }
            }
            if (openConnection != null) {
                openConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * Copies the whole stream into a pooled output stream sized from sizeHint, reading through a
     * pool buffer of at least 1024 bytes.
     */
    public static byte[] readStreamToBytes(InputStream inputStream, int sizeHint, ByteArrayPool byteArrayPool) throws IOException {
        PoolingByteArrayOutputStream pooledByteStream = new PoolingByteArrayOutputStream(byteArrayPool, sizeHint);
        byte[] buffer = null;
        try {
            buffer = byteArrayPool.getBuf(1024);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    // Returning inside the try still runs the finally block, so the stream is
                    // closed and both buffers go back to the pool after the array has been copied
                    // out.
                    return pooledByteStream.toByteArray();
                }
                pooledByteStream.write(buffer, 0, read);
            }
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                VolleyLog.v("Error occurred when closing InputStream");
            }
            // The read buffer goes back to the pool only after the loop, because it is in use
            // until the last write.
            byteArrayPool.returnBuf(buffer);
            pooledByteStream.close();
        }
    }

    /**
     * Builds a 304 response marked as not modified. Without a cache entry the body is null and
     * only the given headers are kept; otherwise the cached data becomes the body.
     */
    public static NetworkResponse buildCacheResponse(Request httpRequest, long networkTimeMs, List list) {
        Cache.Entry cacheEntry = httpRequest.getCacheEntry();
        if (cacheEntry == null) {
            return new NetworkResponse(304, null, true, networkTimeMs, list);
        }
        // Header names already present in the response take precedence over cached ones.
        TreeSet sets = new TreeSet(String.CASE_INSENSITIVE_ORDER);
        // Names are collected case-insensitively, so an "ETag" header in the response hides an
        // "etag" header from the cache.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sets.add(((Header) list.get(i)).getName());
        }
        ArrayList combinedHeaders = new ArrayList(list);
        // The full cached header list is used first; the name-to-value map is the fallback only
        // when that list is null.
        List list2 = cacheEntry.allResponseHeaders;
        if (list2 != null) {
            int size2 = list2.size();
            for (int i2 = 0; i2 < size2; i2++) {
                Header httpHeader = cacheEntry.allResponseHeaders.get(i2);
                if (!sets.contains(httpHeader.getName())) {
                    combinedHeaders.add(httpHeader);
                }
            }
        } else if (!cacheEntry.responseHeaders.isEmpty()) {
            for (Map.Entry entry : cacheEntry.responseHeaders.entrySet()) {
                if (!sets.contains(entry.getKey())) {
                    combinedHeaders.add(new Header((String) entry.getKey(), (String) entry.getValue()));
                }
            }
        }
        return new NetworkResponse(304, cacheEntry.data, true, networkTimeMs, combinedHeaders);
    }

    /**
     * Returns true when the exposable has a non-empty item array and a report type, even if every
     * slot is null or has no app data. Otherwise it returns false and changes nothing.
     */
    public static boolean exposeItems(Exposable exposable, boolean inside, ExposureBatchHolder onceExposeBatches, List list, ExposeConfig exposeConfig, int left, int top, int right, int bottom, int exposedCount) {
        ExposeItem[] itemsToDoExpose = exposable.getItemsToDoExpose();
        ReportType reportType = exposable.getReportType();
        PromptOptionBase promptlyOption = exposable.getPromptlyOption();
        if (itemsToDoExpose != null && itemsToDoExpose.length > 0 && reportType != null) {
            for (ExposeItem exposeItem : itemsToDoExpose) {
                if (exposeItem != null) {
                    ExposeAppData exposeAppData = exposeItem.getExposeAppData();
                    if (exposeAppData != null) {
                        boolean statusChanged;
                        if (inside) {
                            // The has-once flag is set before anything is batched, so each item
                            // adds to a once-batch at most once, even when neither URL nor key is
                            // set. Callers that pass no holder skip this step.
                            if (onceExposeBatches != null && !exposeAppData.isHasOnceExpose()) {
                                exposeAppData.setHasOnceExpose(true);
                                if (ReportType.exposeListener != null) {
                                    KNLog.logDebug("ReportTask", "onItemExposeStartOnce");
                                }
                                CompatHelper compatHelper = reportType.compatHelper;
                                String analyticsKey = compatHelper == null ? null : (String) compatHelper.primary;
                                String onceExposeUrl = reportType.onceExposeUrl;
                                // A batch is created only when there is a once-expose URL or an
                                // analytics key, and each array is filled only for the field that
                                // is set.
                                if (!TextUtils.isEmpty(onceExposeUrl) || !TextUtils.isEmpty(analyticsKey)) {
                                    ExposeBatch exposeBatch = (ExposeBatch) onceExposeBatches.batchesByType.get(reportType);
                                    if (exposeBatch == null) {
                                        exposeBatch = new ExposeBatch(reportType);
                                        onceExposeBatches.batchesByType.put(reportType, exposeBatch);
                                    }
                                    if (!TextUtils.isEmpty(onceExposeUrl)) {
                                        JSONObject jSONObjectOnceExpose = exposeAppData.toJsonObjectOnceExpose();
                                        if (jSONObjectOnceExpose != null) {
                                            exposeBatch.onceExposeArray.put(jSONObjectOnceExpose);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(analyticsKey)) {
                                        JSONObject jSONObject = ExposeAppData.toJsonObject(exposeAppData.getAnalyticsEventHashMap());
                                        if (jSONObject != null) {
                                            exposeBatch.analyticsArray.put(jSONObject);
                                        }
                                    }
                                }
                            }
                            // Reading the cache field makes sure ExposeCache is initialized.
                            HashMap cacheMap = ExposeCache.cacheMapStatic;
                            // A true result from setExpStatus triggers reporting below; false
                            // leaves the cache alone.
                            statusChanged = exposeAppData.setExpStatus(true, reportType, exposeAppData, exposable, exposeItem);
                        } else if (promptlyOption == null || !((PromptlyExposeOption) promptlyOption).reportWhenExpose) {
                            HashMap cacheMap = ExposeCache.cacheMapStatic;
                            statusChanged = exposeAppData.setExpStatus(false, reportType, exposeAppData, exposable, exposeItem);
                        } else {
                            statusChanged = false;
                        }
                        if (statusChanged) {
                            // Delayed mode only queues the data for the per-type flush in
                            // reportExposure; otherwise each change is sent at once with the final
                            // flag false.
                            if (exposeConfig.reportAtDelayed) {
                                ExposeCache.addExposeData(exposeAppData, reportType);
                            } else {
                                ExposeCache.expose(exposeAppData, reportType, exposeConfig, false);
                            }
                        }
                    }
                }
            }
            // Each report type is added once, so the delayed loop in reportExposure flushes it
            // once.
            if (list != null && !list.contains(reportType)) {
                list.add(reportType);
            }
            return true;
        }
        return false;
    }

    /**
     * Ignores null and swallows any Throwable from close, Errors included.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }
}
