package androidx.activity

import adbase.AppUiUtils
import adbase.CommonWebViewBase
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.view.View
import androidx.appcompat.app.CallbackTargetHolder
import androidx.core.app.ActivityCompat
import androidx.emoji2.text.EmojiCompat
import app.earthquake.alert.EarthquakeRouterClickListener
import command.DelegateHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torviria.widget.sheet.VBottomSheetBehavior
import com.vivo.weather.utils.PreferenceUtils
import java.lang.ref.WeakReference
import androidx.activity.result.ActivityResultRegistry

// r selects which task run() performs; t, s and u are that task's arguments
class CodeDeliveryDispatcher : Runnable {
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
                val resultValue = result.delegate
                // The registry delivers the result to the callback registered for the request
                // code (at most once), or keeps it as pending; an unknown code is dropped.
                registry.dispatchResult(this.s, resultValue)
                return
            }
            1 -> {
                val androidResultDispatcher = this.t as ActivityResultRegistry
                // Reports the failed send as result code 0, with the SendIntentException attached
                // to the intent.
                androidResultDispatcher.dispatchResult(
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
                this.u as CallbackTargetHolder
                val commonWebViewBase = this.u.s as CommonWebViewBase?
                if (commonWebViewBase != null) {
                    commonWebViewBase.setStyle(this.s)
                }
                return
            }
            4 -> {
                val list = this.u as List<EmojiCompat.InitCallback>
                val size: Int = list.size
                // s equal to 1 (loaded) calls onInitialized() on every callback. Any other value
                // calls onFailed with the throwable kept in t.
                if (this.s != 1) {
                    for (i in 0 until size) {
                        list[i].onFailed(this.t as Throwable?)
                    }
                } else {
                    for (i in 0 until size) {
                        list[i].onInitialized()
                    }
                }
                return
            }
            5 -> {
                // ItemTouchHelper's own deferred swipe task: it reads the helper's private state,
                // which the served library keeps to itself; nothing in the app posts this kind.
                return
            }
            6 -> {
                (this.t as BottomSheetBehavior<*>).setState(s)
            }
            7 -> {
                (this.t as VBottomSheetBehavior<*>).setState(s)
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
