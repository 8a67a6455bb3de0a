/*
 * Keeps one AnimatorTarget per AnimatorKey in a shared concurrent map, building it on first
 * request with the shared defaultCallback. Each lookup also stores a context in
 * ViewAnimatorListenerAdapter.a when that field holds none or holds a cleared reference.
 */
package app.animation.cache;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.ViewAnimatorListenerAdapter;

import animator.AnimatorKey;
import animator.AnimatorTarget;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import account.AccountInfoNonSysAppImpl;
import anim.vanimation.VAnimationLog;

public abstract class AnimatorRegistry {

    public static final ConcurrentHashMap pendingTargets = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap animatorCache = new ConcurrentHashMap<>();
    public static final AccountInfoNonSysAppImpl defaultCallback = new AccountInfoNonSysAppImpl();

    public static AnimatorTarget getAnimator(AnimatorKey key) {
        ConcurrentHashMap animatorCache = AnimatorRegistry.animatorCache;
        AnimatorTarget target = (AnimatorTarget) animatorCache.get(key);
        // On a miss, a new target is built and stored, so later calls with an equal key return
        // that same instance.
        if (target == null) {
            AccountInfoNonSysAppImpl callback = defaultCallback;
            target = new AnimatorTarget(key, callback);
            animatorCache.put(key, target);
        }
        // Remember the first available context from a view or window key
        if (key != null && (ViewAnimatorListenerAdapter.a == null || ViewAnimatorListenerAdapter.a.get() == null)) {
            Context context = null;
            if ((Object) key instanceof View) {
                context = ((View) (Object) key).getContext();
            } else if ((Object) key instanceof Window) {
                context = ((Window) (Object) key).getContext();
            }
            // A key that is neither a View nor a Window leaves context null, so the stored
            // reference stays as it was and the next call tries again.
            if (context != null) {
                VAnimationLog.logDebug("AnimatorUtils", "setContext");
                // The weak reference does not keep the context from being collected; once it is
                // cleared, a later call replaces it.
                ViewAnimatorListenerAdapter.a = new WeakReference(context);
            }
        }
        return target;
    }
}
