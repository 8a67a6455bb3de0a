/*
 * Does two jobs over the same untyped fields. The first builds a ScrollController for a scrolling
 * ViewGroup: it picks a FastViewHelper by the view's type and keeps it in
 * sessionsByHostAndPortField for onConfigurationChanged. The second finds Conscrypt
 * client-session-cache members by reflection, collects the sessions whose isValid returns false
 * per cache key, and then removes them. initSessionReflection must succeed before
 * collectInvalidSessions or removeInvalidSessions, view must then hold the SSLSessionContext, and
 * invalidSessions must already hold a map. The two jobs read the same fields under different
 * casts, so the casts only hold when an instance serves one job.
 */
package app.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.scrollbar.R;
import com.torviria.widget.scrollbar.VFastListView;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSessionContext;

public final class FastScrollerBuilder {
    /**
     * Holds either a preset FastViewHelper that createFastScroller reuses, or the
     * ClientSessionContext class once reflection has run.
     */
    public Object sessionContextClass;
    public Object sessionsByHostAndPortField;
    public Class nativeSessionImplClass;
    public Object nativeSessionClass;
    public Class hostAndPortClass;
    public Object isValidMethod;
    public Object removeSessionMethod;
    public HashMap invalidSessions;
    /**
     * The scrolled ViewGroup for the scroller job, or the SSLSessionContext whose cache is read
     * and pruned.
     */
    public Object view;

    /**
     * initResources reads the view's Context, so view is assigned first.
     */
    public FastScrollerBuilder(ViewGroup view) {
        this.view = view;
        initResources();
    }

    /**
     * Leaves view null, so it must be set before initResources or createFastScroller.
     */
    public FastScrollerBuilder() {
    }

    /**
     * A helper preset in sessionContextClass wins; otherwise the view's type decides. For example,
     * a VFastScrollView gets ListScrollDelegate in mode 1. An unsupported type passes a null
     * helper on to ScrollController.
     */
    public final ScrollController createFastScroller() {
        FastViewHelper viewHelper = (FastViewHelper) this.sessionContextClass;
        if (viewHelper == null) {
            ViewGroup view = (ViewGroup) this.view;
            // The RecyclerView test is done by class name through ThumbUtils rather than
            // instanceof.
            if (ThumbUtils.isViewOfClass(view, "androidx.recyclerview.widget.RecyclerView")) {
                viewHelper = new RecyclerScrollHost(view);
            } else if (view instanceof ListView) {
                // This branch casts to VFastListView, so a plain ListView that is not one throws
                // ClassCastException.
                viewHelper = new ListScrollDelegate((VFastListView) view, 0);
            } else if (view instanceof VFastScrollView) {
                viewHelper = new ListScrollDelegate((VFastScrollView) view, 1);
            } else if (view instanceof VFastNestedScrollView) {
                viewHelper = new NestedScrollDelegate((VFastNestedScrollView) view);
            } else {
                viewHelper = null;
            }
        }
        // Stored so onConfigurationChanged can reach the chosen helper later.
        this.sessionsByHostAndPortField = viewHelper;
        AnimationHelper animationHelper = (AnimationHelper) (Object) this.invalidSessions;
        // Positional arguments: nativeSessionClass is the bounds Rect, hostAndPortClass and
        // isValidMethod are the two drawables, and removeSessionMethod is the Consumer. A null
        // animation helper falls back to a ViewVisibilityAnimator on the same view.
        return new ScrollController((ViewGroup) this.view, (FastViewHelper) this.sessionsByHostAndPortField, (Rect) nativeSessionClass, (Drawable) (Object) hostAndPortClass, (Drawable) isValidMethod, (androidx.core.util.Consumer) removeSessionMethod, animationHelper == null ? new ViewVisibilityAnimator((ViewGroup) this.view) : animationHelper);
    }

    /**
     * Each member is looked up only while its field is null, so a retry after a partial failure
     * reuses what was found. Any lookup failure is logged and yields false.
     */
    public final boolean initSessionReflection() {
        try {
            if ((Class) sessionContextClass == null) {
                sessionContextClass = Class.forName("com.android.org.conscrypt.ClientSessionContext");
            }
            if (nativeSessionImplClass == null) {
                nativeSessionImplClass = Class.forName("com.android.org.conscrypt.NativeSslSession$Impl");
            }
            if (hostAndPortClass == null) {
                hostAndPortClass = Class.forName("com.android.org.conscrypt.ClientSessionContext$HostAndPort");
            }
            if ((Class) nativeSessionClass == null) {
                nativeSessionClass = Class.forName("com.android.org.conscrypt.NativeSslSession");
            }
            if ((Field) sessionsByHostAndPortField == null) {
                // setAccessible lets the later get and invoke calls reach members that are
                // declared but not public.
                sessionsByHostAndPortField = ((Class) sessionContextClass).getDeclaredField("sessionsByHostAndPort");
                ((Field) sessionsByHostAndPortField).setAccessible(true);
            }
            if ((Method) isValidMethod == null) {
                isValidMethod = nativeSessionImplClass.getDeclaredMethod("isValid");
                ((Method) isValidMethod).setAccessible(true);
            }
            if ((Method) removeSessionMethod == null) {
                // removeSession is matched by its exact parameter types, so hostAndPortClass and
                // nativeSessionClass have to be resolved first.
                removeSessionMethod = ((Class) sessionContextClass).getDeclaredMethod("removeSession", new Class[] { hostAndPortClass, (Class) nativeSessionClass });
                ((Method) removeSessionMethod).setAccessible(true);
            }
            return true;
        } catch (Exception ex) {
            LogUtil.w("ClientSessionContextWrap", "can't find class or method or field", ex);
            return false;
        }
    }

    /**
     * Reads the live cache map from the context. For each key it appends to that key's list in
     * invalidSessions every session whose isValid is false. Lists persist until
     * removeInvalidSessions, so the logged invalid count can include sessions from earlier calls.
     * For example, 3 cached sessions with 1 invalid logs sizes 3 and 1 on a first run.
     */
    public final void collectInvalidSessions() throws IllegalAccessException, InvocationTargetException {
        Map<Object, List> invalidSessions = this.invalidSessions;
        Map waitClearSessions = (Map) ((Field) sessionsByHostAndPortField).get((SSLSessionContext) this.view);
        for (Map.Entry hostMapSession : (Set<Map.Entry>) waitClearSessions.entrySet()) {
            Object hostPort = hostMapSession.getKey();
            List invalidSessionList = invalidSessions.get(hostMapSession.getKey());
            if (invalidSessionList == null) {
                invalidSessionList = new ArrayList();
                invalidSessions.put(hostPort, invalidSessionList);
            }
            List sessionList = (List) hostMapSession.getValue();
            for (Object session : sessionList) {
                // isValidMethod comes from NativeSslSession$Impl, so each session must be an
                // instance of it or invoke throws.
                if (((Boolean) ((Method) isValidMethod).invoke(session)).booleanValue()) continue;
                invalidSessionList.add(session);
            }
            LogUtil.i("ClientSessionContextWrap", String.format("all SslSession size = %d invalid SslSession size = %d", sessionList.size(), invalidSessionList.size()));
        }
    }

    /**
     * Calls removeSession(key, session) for every collected pair. If an invoke throws, the map is
     * not cleared and the remaining pairs stay queued.
     */
    public final void removeInvalidSessions() throws IllegalAccessException, InvocationTargetException {

        Map invalidSessions = this.invalidSessions;
        if (!invalidSessions.isEmpty()) {
            Set<Map.Entry<Object,List>> entrySet = invalidSessions.entrySet();
            for (Map.Entry<Object,List> entry : entrySet) {
                Object key = entry.getKey();
                Iterator iterator = entry.getValue().iterator();
                while (iterator.hasNext()) {
                    Object session = iterator.next();
                    Object[] toClear = {key, session};
                    ((Method) removeSessionMethod).invoke((SSLSessionContext) this.view, toClear);
                    LogUtil.i("ClientSessionContextWrap", "removeInvalidSslSession");
                }

            }
        }
        // Clearing lets the next collect start from empty lists.
        invalidSessions.clear();
    }

    /**
     * Only a RecyclerScrollHost helper from createFastScroller is handled: it is marked
     * pendingUpdate and, if a scrollbar is attached, recoloured and refreshed.
     */
    public final void onConfigurationChanged(Configuration newConfig) {
        FastViewHelper fastScroller = (FastViewHelper) this.sessionsByHostAndPortField;
        if (fastScroller != null && (fastScroller instanceof RecyclerScrollHost)) {
            RecyclerScrollHost recyclerViewHelper = (RecyclerScrollHost) fastScroller;
            if (VLogUtils.sIsDebugOn) {
                // Masking uiMode with 0x30 isolates the night bits, and 32 (0x20) means night mode
                // is on.
                VLogUtils.d("onRecyclerviewConfigurationChanged isDarkMode = " + ((newConfig.uiMode & 0x30) == 32));
            }
            recyclerViewHelper.pendingUpdate = true;
            ScrollController scrollController = recyclerViewHelper.scrollbar;
            if (scrollController != null) {
                scrollController.updateColors();
                recyclerViewHelper.scrollbar.refresh();
            }
        } else {
            VLogUtils.i("VFastScrollerBuilder", "onConfigurationChanged mFastViewHelper !instanceof RecyclerViewHelper");
        }
    }

    /**
     * Creates the bounds Rect on first use, then zeroes it; it is later passed to
     * ScrollController.
     */
    public final void clearRect() {
        if ((Rect) nativeSessionClass == null) {
            nativeSessionClass = new Rect();
        }
        ((Rect) nativeSessionClass).set(0, 0, 0, 0);
    }

    /**
     * Resets the second drawable to null, loads the light thumb drawable, and takes the shared
     * ThumbUtils.popupTextStyler as the Consumer.
     */
    public final void initResources() {
        Context context = ((ViewGroup) this.view).getContext();
        hostAndPortClass = null;
        isValidMethod = context.getResources().getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0);
        removeSessionMethod = ThumbUtils.popupTextStyler;
    }
}
