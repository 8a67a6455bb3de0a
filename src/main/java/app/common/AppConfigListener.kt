/*
 * Tracks configuration changes for one view and hands them to consumer only while the view is
 * attached. On attach it walks the view's context chain. If it finds an Activity, it joins the
 * callbacks list of a tagged helper fragment there; otherwise it registers with the Application.
 * Detach undoes whichever registration the same lookup finds. Each differing configuration is
 * copied into consumer.configuration, then a ConfigChangeRunnable is posted to the view's queue,
 * passing 0 from attach and 1 from later changes.
 */
package app.common

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.view.View
import com.quadedor.news.base.`KNAppConfigurationObserver$ComponentCallbacksHelperFragment` as ComponentCallbacksHelperFragment
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class AppConfigListener(@JvmField val consumer: ConfigObserver, @JvmField val view: View) :
    View.OnAttachStateChangeListener, ComponentCallbacks {

    /**
     * Entries are never removed explicitly; the weak key and the WeakReference value let both be
     * collected once the Activity or fragment is gone.
     */
    private companion object {
        // Helper fragments whose add transaction may not have run yet, per Activity.
        private val pendingFragments = WeakHashMap<Activity, WeakReference<ComponentCallbacksHelperFragment>>()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        KNLog.logDebug("KNAppConfigurationObserver", "onConfigurationChanged")

        // Comparing against the stored copy drops repeats, so a configuration already synced on
        // attach posts no second runnable.
        if (!consumer.configuration.equals(newConfig)) {
            KNLog.logDebug("KNAppConfigurationObserver", "onConfigurationChanged config not equals")

            // setTo copies the values into the consumer's existing Configuration object, so the
            // stored copy is current before the posted runnable runs.
            consumer.configuration.setTo(newConfig)

            view.post(
                ConfigChangeRunnable(
                    consumer, newConfig,
                    1
                )
            )
        }
    }

    override fun onLowMemory() {
        // do nothing
    }

    override fun onViewAttachedToWindow(v: View) {
        // The wrapper chain is walked so an Activity hidden behind wrappers such as a themed
        // context is still found; the loop ends at the first base context that is not a
        // ContextWrapper.
        var mContext: Context? = v.context
        var activity: Activity? = null
        while (mContext is ContextWrapper) {
            if (mContext is Activity) {
                activity = mContext
                break
            }
            mContext = mContext.baseContext
        }

        if (activity != null) {
            val fragmentManager = activity.fragmentManager
            // A fragment added by a commit that has not executed yet is not found by tag, so the
            // pending map covers that gap; without it, two views attaching before the commit runs
            // would each add a helper fragment.
            val fragment = fragmentManager
                .findFragmentByTag("kn_component_callbacks_fragment_tag")
                ?: pendingFragments[activity]?.get()
            if (fragment is ComponentCallbacksHelperFragment) {
                fragment.callbacks.add(this)
            } else {
                val newFragment = ComponentCallbacksHelperFragment()
                fragmentManager.beginTransaction()
                    .add(newFragment, "kn_component_callbacks_fragment_tag")
                    .commitAllowingStateLoss()
                // Registering the new fragment as pending before it is attached lets the next
                // lookup reuse it instead of adding another.
                pendingFragments[activity] = WeakReference(newFragment)
                newFragment.callbacks.add(this)
            }
        } else {
            // With no Activity in the chain, the Application receives the callbacks; the cast
            // requires applicationContext to be an Application.
            val application = v.context.applicationContext as Application
            application.registerComponentCallbacks(this)
        }

        // Post a change when the view's configuration differs from the stored one
        val configuration = v.context.resources.configuration
        // Syncing on attach delivers any change that happened while the view was detached.
        if (!consumer.configuration.equals(configuration)) {
            consumer.configuration.setTo(configuration)
            v.post(ConfigChangeRunnable(consumer, configuration, 0))
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        var mContext: Context? = v.context
        var activity: Activity? = null
        while (mContext is ContextWrapper) {
            if (mContext is Activity) {
                activity = mContext
                break
            }
            mContext = mContext.baseContext
        }

        if (activity != null) {
            val fragmentManager = activity.fragmentManager
            // This uses the same lookup as attach, including the pending entry, so removal still
            // finds a fragment whose add has not executed.
            val fragment = fragmentManager
                .findFragmentByTag("kn_component_callbacks_fragment_tag")
                ?: pendingFragments[activity]?.get()

            if (fragment is ComponentCallbacksHelperFragment) {
                fragment.callbacks.remove(this)
            }
        } else {
            val application = v.context.applicationContext as Application
            // This mirrors the no-Activity branch of attach, which registered with the same
            // Application.
            application.unregisterComponentCallbacks(this)
        }
    }
}
