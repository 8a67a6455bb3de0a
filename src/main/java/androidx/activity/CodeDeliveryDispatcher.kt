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

// kind selects which task run() performs; target, code and payload are that task's arguments
class CodeDeliveryDispatcher : Runnable {
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?
    @JvmField
    val code: Int
    @JvmField
    var kind: Int
    /**
     * Used for the tasks that read target as an ActivityResultRegistry registry.
     */
    constructor(target: ActivityResultRegistry, code: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.code = code
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, code: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.code = code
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
     * change who is notified. target keeps the throwable.
     */
    constructor(callbacks: List<EmojiCompat.InitCallback>?, code: Int, extra: Throwable?) {
        this.kind = 4
        if (callbacks == null) {
            throw NullPointerException("initCallbacks cannot be null")
        }
        this.target = extra
        this.payload = ArrayList(callbacks)
        this.code = code
    }

    override fun run() {
        when (kind) {
            0 -> {
                val registry = this.target as ActivityResultRegistry
                val result = this.payload as DelegateHolder
                val resultValue = result.delegate
                // The registry delivers the result to the callback registered for the request
                // code (at most once), or keeps it as pending; an unknown code is dropped.
                registry.dispatchResult(this.code, resultValue)
                return
            }
            1 -> {
                val androidResultDispatcher = this.target as ActivityResultRegistry
                // Reports the failed send as result code 0, with the SendIntentException attached
                // to the intent.
                androidResultDispatcher.dispatchResult(
                    this.code,
                    0,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            this.payload as IntentSender.SendIntentException
                        )
                )
                return
            }
            2 -> {
                var permissions = this.payload as Array<String>
                // grantResults matches permissions index by index. An empty array still produces a
                // callback with empty results.
                var grantResults = IntArray(permissions.size)
                var activity = this.target as Activity
                var packageManager = activity.packageManager
                var packageName = activity.packageName
                var permissionsLen = permissions.size
                for (i in 0 until permissionsLen) {
                    var permission = permissions[i]
                    // Each result reflects the permission state at the moment this runs.
                    grantResults[i] = packageManager.checkPermission(permission, packageName)
                }
                (activity as ActivityCompat.OnRequestPermissionsResultCallback).onRequestPermissionsResult(
                    this.code,
                    permissions,
                    grantResults
                )
                return
            }
            3 -> {
                this.payload as CallbackTargetHolder
                val commonWebViewBase = this.payload.target as CommonWebViewBase?
                if (commonWebViewBase != null) {
                    commonWebViewBase.setStyle(this.code)
                }
                return
            }
            4 -> {
                val list = this.payload as List<EmojiCompat.InitCallback>
                val size: Int = list.size
                // code equal to 1 (loaded) calls onInitialized() on every callback. Any other value
                // calls onFailed with the throwable kept in target.
                if (this.code != 1) {
                    for (i in 0 until size) {
                        list[i].onFailed(this.target as Throwable?)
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
                (this.target as BottomSheetBehavior<*>).setState(code)
            }
            7 -> {
                (this.target as VBottomSheetBehavior<*>).setState(code)
            }
            8 -> {
                // Pending state and open dialogs are cleared before the listener runs.
                PreferenceUtils.mLoadingPending = false
                PreferenceUtils.dismissDialogs()
                val earthquakeRouterClickListener = this.target as EarthquakeRouterClickListener
                var onClickListener = earthquakeRouterClickListener.extra as DialogInterface.OnClickListener?
                if (onClickListener != null) {
                    onClickListener.onClick(this.payload as DialogInterface, this.code)
                }
                val owner = earthquakeRouterClickListener.owner
                // The dialog is dismissed only while its owning activity is neither finishing nor
                // destroyed.
                if (owner != null && !owner.isFinishing && !owner.isDestroyed) {
                    (this.payload as DialogInterface).dismiss()
                }
                return
            }
            else -> {
                // The context is held weakly, so the toast for resource id code shows only if the
                // context has not been collected.
                val ref = this.payload as WeakReference<*>?
                if (ref != null && ref.get() != null) {
                    AppUiUtils.showToastById(this.code, ref.get() as Context)
                }
                return
            }
        }
    }
}
