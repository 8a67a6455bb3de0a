package androidx.activity

import adbase.AppUiUtils
import adbase.CommonWebViewBase
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.view.View
import androidx.appcompat.app.q_2
import androidx.core.app.ActivityCompat
import androidx.emoji2.text.EmojiCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import app.earthquake.alert.EarthquakeRouterClickListener
import command.DelegateHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torviria.widget.sheet.VBottomSheetBehavior
import com.vivo.weather.utils.PreferenceUtils
import java.lang.ref.WeakReference
import androidx.activity.result.ActivityResultRegistry

// r selects which task run() performs; t, s and u are that task's arguments
class e_2 : Runnable {
    @JvmField
    val t: Any?
    @JvmField
    val u: Any?
    @JvmField
    val s: Int
    @JvmField
    var r: Int
    /**
     * Used for the tasks that read t as an ActivityResultRegistry registry.
     */
    constructor(target: ActivityResultRegistry, code: Int, payload: Any?, kind: Int) {
        this.r = kind
        this.t = target
        this.s = code
        this.u = payload
    }

    constructor(target: Any?, payload: Any?, code: Int, kind: Int) {
        this.r = kind
        this.t = target
        this.u = payload
        this.s = code
    }

    /**
     * Wraps one callback in a list, so a null callback fails here rather than when the task runs.
     */
    constructor(callback: EmojiCompat.InitCallback?, code: Int) : this(
        arrayListOf(callback ?: throw NullPointerException("initCallback cannot be null")),
        code
    )

    constructor(callbacks: ArrayList<EmojiCompat.InitCallback>?, code: Int) : this(callbacks, code, null)

    /**
     * Always builds a kind 4 task. The list is copied, so later changes to the caller's list don't
     * change who is notified. t keeps the throwable.
     */
    constructor(callbacks: List<EmojiCompat.InitCallback>?, code: Int, extra: Throwable?) {
        this.r = 4
        if (callbacks == null) {
            throw NullPointerException("initCallbacks cannot be null")
        }
        this.t = extra
        this.u = ArrayList(callbacks)
        this.s = code
    }

    override fun run() {
        when (r) {
            0 -> {
                val registry = this.t as ActivityResultRegistry
                val result = this.u as DelegateHolder
                val resultValue = result.target
                // A request code with no key in b is dropped without delivery.
                val key = registry.b[this.s] as String? ?: return

                var registration = registry.f[key] as androidx.activity.result.e_2?
                if (registration?.a == null) {
                    registry.h.remove(key)
                    registry.g[key] = resultValue
                    return
                }

                // Removing the key from e means delivery happens at most once per key. If the key
                // was absent, the result is dropped.
                if (registry.e.remove(key)) {
                    registration.a.c(resultValue)
                }

                return
            }
            1 -> {
                val androidResultDispatcher = this.t as ActivityResultRegistry
                // Reports the failed send as result code 0, with the SendIntentException attached
                // to the intent.
                androidResultDispatcher.a(
                    this.s,
                    0,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            this.u as IntentSender.SendIntentException
                        )
                )
                return
            }
            2 -> {
                var permissions = this.u as Array<String>
                // grantResults matches permissions index by index. An empty array still produces a
                // callback with empty results.
                var grantResults = IntArray(permissions.size)
                var activity = this.t as Activity
                var packageManager = activity.packageManager
                var packageName = activity.packageName
                var permissionsLen = permissions.size
                for (i in 0 until permissionsLen) {
                    var permission = permissions[i]
                    // Each result reflects the permission state at the moment this runs.
                    grantResults[i] = packageManager.checkPermission(permission, packageName)
                }
                (activity as ActivityCompat.OnRequestPermissionsResultCallback).onRequestPermissionsResult(
                    this.s,
                    permissions,
                    grantResults
                )
                return
            }
            3 -> {
                this.u as q_2
                val commonWebViewBase = this.u.s as CommonWebViewBase?
                if (commonWebViewBase != null) {
                    commonWebViewBase.setStyle(this.s)
                }
                return
            }
            4 -> {
                val list = this.u as List<EmojiCompat.InitCallback>
                val size: Int = list.size
                // s equal to 1 calls b() on every callback. Any other value calls a().
                if (this.s != 1) {
                    for (i in 0 until size) {
                        list[i].a()
                    }
                } else {
                    for (i in 0 until size) {
                        list[i].b()
                    }
                }
                return
            }
            5 -> {
                val recyclerView = this.t as ItemTouchHelper
                val recyclerView2: RecyclerView? = recyclerView.r
                // Stops without reposting once the view is detached, the item is flagged k, or it
                // has no adapter position (-1).
                if (recyclerView2 != null && recyclerView2.isAttachedToWindow) {
                    val viewHolderItem = this.u as ItemTouchHelper.RecoverAnimation
                    if (!viewHolderItem.k && viewHolderItem.e.absoluteAdapterPosition != -1) {
                        val quotaItemAnimator: RecyclerView.ItemAnimator? = recyclerView.r.itemAnimator
                        if (quotaItemAnimator == null || !quotaItemAnimator.isRunning()) {
                            // The task ends when every holder in p has l set or p is empty.
                            val visibleArea = recyclerView.p
                            val visibleAreaSize = visibleArea.size
                            var i = 0
                            while (true) {
                                if (i >= visibleAreaSize) {
                                    // null check on the callback
                                    recyclerView.m.javaClass
                                    return
                                }
                                val viewHolderItem2 = visibleArea[i] as ItemTouchHelper.RecoverAnimation
                                if (!viewHolderItem2.l) {
                                    break
                                }
                                i++
                            }
                        }
                        // Reposts itself to run again while the animator is busy or some holder in
                        // p lacks l.
                        recyclerView.r.post(this)
                    }
                }
                return
            }
            6 -> {
                (this.t as BottomSheetBehavior<*>).E(s, this.u as View)
            }
            7 -> {
                (this.t as VBottomSheetBehavior<*>).K(s, this.u as View)
            }
            8 -> {
                // Pending state and open dialogs are cleared before the listener runs.
                PreferenceUtils.mLoadingPending = false
                PreferenceUtils.dismissDialogs()
                val earthquakeRouterClickListener = this.t as EarthquakeRouterClickListener
                var onClickListener = earthquakeRouterClickListener.extra as DialogInterface.OnClickListener?
                if (onClickListener != null) {
                    onClickListener.onClick(this.u as DialogInterface, this.s)
                }
                val owner = earthquakeRouterClickListener.owner
                // The dialog is dismissed only while its owning activity is neither finishing nor
                // destroyed.
                if (owner != null && !owner.isFinishing && !owner.isDestroyed) {
                    (this.u as DialogInterface).dismiss()
                }
                return
            }
            else -> {
                // The context is held weakly, so the toast for resource id s shows only if the
                // context has not been collected.
                val ref = this.u as WeakReference<*>?
                if (ref != null && ref.get() != null) {
                    AppUiUtils.showToastById(this.s, ref.get() as Context)
                }
                return
            }
        }
    }
}
