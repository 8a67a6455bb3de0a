/*
 * Finds a shadow object stored as a tag on the activity's decor view, and keeps view lists tied to
 * it for the menu. findShadowTarget looks the object up only once, caches it in shadowTarget, and
 * proceeds only while canShow holds. canShow requires responsive device 2, the enabled flag, and a
 * menu attached to a window. clearTargets empties the three lists and asks the shadow object, by
 * reflection, to drop its targets under parentView. It does nothing until a target has been found.
 * scheduleShadowUpdate first resolves the target, then posts an ActionRunnable onto the
 * RecyclerView's queue.
 */
package talralin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.LooperMessageHandler;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vlinearmenu.VTalraLinView;

import app.albevan.ActionRunnable;

import java.util.ArrayList;

public final class ShadowHelper {
    /**
     * Resource id of the tag key, shared by every instance. While it is 0 it is resolved by name
     * again on each lookup, so a name that does not resolve is retried every time.
     */
    public static int shadowTagId = 0;

    public VTalraLinView menuView;
    public RecyclerView recyclerView;
    public Object shadowTarget;
    public boolean enabled;
    public LooperMessageHandler insetsListener;
    public ViewGroup parentView;
    public ArrayList viewList;
    public ArrayList cacheList;
    public ArrayList targetList;
    /**
     * Main-looper handler of the hover-target update (message 255, debounced by 100 ms). As in the
     * toolbar's twin VToolBarHoverMananger, no work for the message stands in the tree: it is
     * received and dropped.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final boolean canShow() {
        VTalraLinView menuView = this.menuView;
        // getResponsiveState() is called twice. The first call guards the second, so a null state
        // returns false before device is read.
        return menuView.getResponsiveState() != null && menuView.getResponsiveState().device == 2 && this.enabled && menuView.isAttachedToWindow();
    }

    public final void findShadowTarget() {
        // Once a target is cached it is never looked up again, even if the window or the
        // responsive state changes later.
        if (this.shadowTarget != null) {
            return;
        }
        if (!canShow()) {
            return;
        }
        Context context = menuView.getContext();
        Activity activity = VViewUtils.getActivityFromContext(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (shadowTagId == 0) {
            shadowTagId = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
        }
        // The tag read from the decor view may be null. In that case shadowTarget stays null and
        // the next call repeats the whole lookup.
        this.shadowTarget = VViewUtils.getTag(decorView, shadowTagId);
    }

    public final void clearTargets() {
        if (this.shadowTarget == null) {
            return;
        }
        // This runs only after a target exists, and from then on the three lists must already be
        // non-null, because they are cleared without checks.
        this.viewList.clear();
        this.cacheList.clear();
        this.targetList.clear();
        // The method is resolved by name at run time. It must take exactly one View parameter, and
        // parentView is passed as that argument.
        VReflectionUtils.invokeMethod(this.shadowTarget, "clearTargetsByParent", new Class[]{View.class}, new Object[]{this.parentView});
    }

    public final void scheduleShadowUpdate() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        findShadowTarget();
        // The runnable does not run during this call. It runs later from the RecyclerView's
        // message queue, after the target lookup just above.
        recyclerView.post(new ActionRunnable(this, 28));
    }
}
