/*
 * Lets a Glide-loaded ImageView be dragged out as an image file into other apps on long press,
 * while its own clicks and long clicks are forwarded to the nearest clickable ancestor.
 * fitDragAndDrop installs one shared TouchDragDesign as touch, click and long-click listener and
 * keeps per-view press state in a ViewTagConfig stored under a view tag. onTouch records where the
 * press began and whether it is still held. onLongClick checks support and the Glide request, then
 * startDragAndDrop downloads the source file on an IO coroutine and publishes it through
 * ImageManager to MediaStore. Back on the main thread it starts a global drag only if that same
 * press is still held, and TouchOnDragDesign later notifies the registered DragAndDropCallback.
 * Support and the delay are probed lazily once and cached in volatile fields shared by all views.
 */
package com.quadedor.news.base.utils

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.DragEvent
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IntDef
import androidx.core.view.ancestors
import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.SingleRequest
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.quadedor.news.base.R
import com.quadedor.news.base.net.KNImageCompatMimeType
import com.quadedor.news.base.net.KNMimeType
import adbase.AppUiUtils
import app.common.KNLog
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.nio.channels.Channels
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("unused", "MemberVisibilityCanBePrivate")
object KNDragDrops {
    private const val TAG = "KNDragDrops"

    private const val TYPE_CLICK = 1
    private const val TYPE_LONG_CLICK = 2

    /**
     * Delay in milliseconds, used when the global setting is absent or outside 400..2000.
     */
    private const val DRAG_DROP_DELAY_TIME_DEFAULT_VALUE = 700
    private const val DRAG_DROP_DELAY_TIME_KEY = "vivo_global_drag_drop_delay_time"

    /**
     * Density-scaled slop, read once from the app context when the object initializes;
     * ViewTagConfig.touchMove uses it to tell a held press from a scroll.
     */
    private val touchSlop = ViewConfiguration.get(AppUiUtils.getAppContext()).scaledTouchSlop

    /**
     * getViewTagConfig returns null for any view never passed to fitDragAndDrop, so every listener
     * callback then skips its drag logic.
     */
    private val VIEW_TAG = R.id.k_nine_drag_drop_view_tag

    /**
     * Tri-state cache: null means not probed yet. It is written from an IO coroutine and read on
     * the main thread, hence volatile.
     */
    @Volatile
    private var isDragDropSupport: Boolean? = null

    /**
     * One instance serves every fitted view; all per-view state lives in the view's ViewTagConfig.
     */
    private val touchDragDesign = TouchDragDesign()

    private fun getViewTagConfig(view: View): ViewTagConfig? {
        return view.getTag(VIEW_TAG) as? ViewTagConfig
    }

    /**
     * When support is still unknown, the probe runs in the background while the listeners are
     * attached anyway. A long press before the probe finishes makes onLongClick probe
     * synchronously on the main thread. A new ViewTagConfig replaces any earlier one, so
     * setDragAndDropCallback must be called after this.
     */
    @JvmOverloads
    fun fitDragAndDrop(view: ImageView?, interceptor: DragAndDropInterceptor? = null) {
        if (view == null) {
            return
        }
        if (isDragDropSupport == false) {
            return
        }
        if (isDragDropSupport == null) {
            GlobalScope.launch(Dispatchers.IO) {
                isDragDropSupport(view.context)
                dragDropDelayTime = getDragDropDelayTimeMillis(view.context)
            }
        }
        view.setOnTouchListener(touchDragDesign)
        view.setOnLongClickListener(touchDragDesign)
        view.setOnClickListener(touchDragDesign)
        view.setTag(VIEW_TAG, ViewTagConfig(interceptor))
    }

    /**
     * Falls back to 700 for out-of-range values: 300 gives 700, 1500 stays 1500.
     */
    internal fun getDragDropDelayTimeMillis(context: Context): Int {
        val time = Settings.Global.getInt(
            context.contentResolver, DRAG_DROP_DELAY_TIME_KEY, DRAG_DROP_DELAY_TIME_DEFAULT_VALUE
        )
        if (time in 400..2000) {
            return time
        }
        return DRAG_DROP_DELAY_TIME_DEFAULT_VALUE
    }

    /**
     * Only fitDragAndDrop's background probe updates this, so long presses before that use 700.
     */
    @Volatile
    internal var dragDropDelayTime = DRAG_DROP_DELAY_TIME_DEFAULT_VALUE

    /**
     * Does nothing if fitDragAndDrop has not tagged the view. The reference is weak, so the caller
     * must hold the callback strongly or it may be gone by the time the drag starts.
     */
    fun setDragAndDropCallback(view: ImageView?, callback: DragAndDropCallback?) {
        if (view == null) {
            return
        }
        getViewTagConfig(view)?.dragDropCallbackWeak = WeakReference(callback)
    }

    /**
     * Calls the vendor drag-drop extension's singleton by reflection with the application context.
     * Any exception, such as the class or method not existing, caches false permanently. The null
     * check is not synchronized, so two concurrent first calls may both probe.
     */
    @JvmStatic
    fun isDragDropSupport(context: Context): Boolean {
        if (isDragDropSupport == null) {
            try {
                val myInstance =
                    Class.forName("com.vivo.vdragdrop.ext.GlobalDragDropExt").getDeclaredMethod("getInstance").invoke(null)
                val isDragDropSupport = myInstance.javaClass.getDeclaredMethod("isDragDropSupport", Context::class.java)
                isDragDropSupport.isAccessible = true
                this.isDragDropSupport = isDragDropSupport.invoke(myInstance, context.applicationContext) == true
                KNLog.logDebug(TAG, "isDragDropSupport:${this.isDragDropSupport}")
            } catch (e: Exception) {
                this.isDragDropSupport = false
                KNLog.logError(TAG, "isDragDropSupport set err $e")
            }
        }
        return this.isDragDropSupport == true
    }


    class TouchDragDesign : View.OnTouchListener, View.OnClickListener, View.OnLongClickListener, HapticFeedback {

        override fun onClick(v: View) {
            dispatchPerformClickToParent(v, TYPE_CLICK)
        }

        /**
         * Overrides the interface default of true; the long-press haptic is instead performed in
         * startDragAndDrop when a drag actually begins.
         */
        override fun onLongClickUseDefaultHapticFeedback(v: View): Boolean {
            return false
        }

        /**
         * The ancestor's long click runs first. If it returns true, the drag is held back by
         * dragDropDelayTime: a long click at uptime 10,000 with a delay of 700 cannot drag before
         * 10,700. Otherwise the drag may start as soon as the file is ready. Returns true only
         * when a drag attempt has been scheduled.
         */
        override fun onLongClick(v: View): Boolean {
            val disallowIntercept = dispatchPerformClickToParent(v, TYPE_LONG_CLICK)
            val longClickEventTime = SystemClock.uptimeMillis()
            val dragDropStartMs: Long = when (disallowIntercept) {
                true -> longClickEventTime + dragDropDelayTime
                else -> longClickEventTime
            }
            if (!isDragDropSupport(v.context)) {
                return false
            }

            getViewTagConfig(v)?.let { config ->
                config.dragDropInterceptor?.let { dragDropInterceptor ->
                    if (dragDropInterceptor.onIntercept(v)) return false
                }
                // Requires a completed Glide request on the view, so there is a finished load
                // whose model can be fetched again.
                val glideRequest = imageManager.getGlideRequest(v)
                if (glideRequest == null || !glideRequest.isComplete) {
                    KNLog.logDebug(TAG, "onLongClick Glide request not complete, request:$glideRequest")
                    return false
                }
                // This is the object originally passed to Glide's load, read by reflection;
                // anything other than a SingleRequest yields null and no drag.
                val glideModel = imageManager.getGlideModel(v) ?: return false
                startDragAndDrop(v, glideModel, config, dragDropStartMs)
                return true
            }
            return false
        }


        /**
         * Press state is tracked here, and the event is still handed to v.onTouchEvent, so the
         * framework's click and long-click detection keep working. Lifting or cancelling clears
         * isPressed, which makes the later check in startDragAndDrop fail.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    getViewTagConfig(v)?.touchDown(event.x, event.y)
                }

                MotionEvent.ACTION_MOVE -> {
                    getViewTagConfig(v)?.touchMove(event.x, event.y)
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    getViewTagConfig(v)?.reset()
                }
            }
            return v.onTouchEvent(event)
        }

        /**
         * The down position is captured now so the main-thread check can tell whether a newer
         * ACTION_DOWN has replaced the press that triggered this long click.
         */
        private fun startDragAndDrop(view: View, model: Any, config: ViewTagConfig, dragDropStartMs: Long) {
            val downTouchX = config.downX
            val downTouchY = config.downY
            GlobalScope.launch(Dispatchers.IO) {
                KNLog.logDebug(TAG, "startDragAndDrop Glide load model:$model")
                // 下载原始文件，按原图尺寸加载
                val mineFile = runCatching {
                    // Blocking get() is acceptable only because this runs on Dispatchers.IO; a
                    // failed download logs and abandons the drag.
                    Glide.with(view.context).downloadOnly().load(model)
                        .submit().get()
                }.onFailure {
                    KNLog.logError(TAG, "startDragAndDrop download err $it")
                }.getOrNull() ?: return@launch
                // glideModel 自动获取策略，无法确定一定是图片文件
                val mimeType: KNMimeType = KNImageCompatMimeType(mineFile.toURI().toURL())
                // A null Uri, meaning any failure inside insertMediaStore, abandons the drag.
                val uri = imageManager.insertMediaStore(view.context, mineFile, mimeType) ?: return@launch
                // The clip carries one item, the MediaStore Uri, labelled with the package name
                // and the MIME type obtained from mimeType with "image/jpeg" as its argument.
                val clipData = ClipData(
                    ClipDescription(
                        view.context.packageName, arrayOf(mimeType.getContentType("image/jpeg"))
                    ), ClipData.Item(uri)
                )
                val currentTime = SystemClock.uptimeMillis()
                // Waits out any remaining delay: if the file is ready at 10,300 and the start time
                // is 10,700, it sleeps 400 ms.
                if (currentTime < dragDropStartMs) {
                    val delayTime = dragDropStartMs - currentTime
                    delay(delayTime)
                }
                KNLog.logDebug(TAG, "startDragAndDrop check isPressed:${config.isPressed}")
                // startDragAndDrop must run on the UI thread. The drag proceeds only if the finger
                // is still down, never moved past touchSlop, and no new press changed the
                // coordinates.
                view.post {
                    if (config.isPressed && config.downX == downTouchX && config.downY == downTouchY) {
                        // Set before starting, so the listener receives ACTION_DRAG_STARTED.
                        view.setOnDragListener(TouchOnDragDesign(view))
                        // DRAG_FLAG_GLOBAL lets other apps accept the drop, and
                        // DRAG_FLAG_GLOBAL_URI_READ grants them read access to the content Uri.
                        view.startDragAndDrop(clipData, ViewDragShadowBuilder(view), null, View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ)
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    }
                }
            }
        }

        /**
         * Walks ancestors from the nearest outwards. The first clickable or long-clickable
         * ViewGroup receives the event and its result is returned; if none is found, the result is
         * false.
         */
        private fun dispatchPerformClickToParent(view: View, configType: Int): Boolean {
            when (configType) {
                TYPE_CLICK -> {
                    for (parentView in view.ancestors) {
                        when (parentView) {
                            is ViewGroup -> {
                                if (parentView.isClickable) {
                                    KNLog.logDebug(TAG, "dispatchPerformClickToParent because isClickable")
                                    return parentView.performClick()
                                }
                            }
                        }
                    }
                }

                TYPE_LONG_CLICK -> {
                    for (parentView in view.ancestors) {
                        when (parentView) {
                            is ViewGroup -> {
                                if (parentView.isLongClickable) {
                                    KNLog.logDebug(TAG, "dispatchPerformLongClickToParent because isLongClickable")
                                    // Without a ViewTagConfig there is no press position, so
                                    // nothing is dispatched.
                                    val xy = getViewTagConfig(view)?.let {
                                        floatArrayOf(it.downX, it.downY)
                                    } ?: return false
                                    // 将按下坐标逐级映射到父 View 的坐标系
                                    var currentView = view
                                    // Each level applies the child's non-identity transform, adds
                                    // its left and top offsets, then subtracts the new parent's
                                    // scroll. For example, a press at (10, 20) in a view at left
                                    // 100 and top 50, inside a parent scrolled 30 down, becomes
                                    // (110, 40). The loop stops early at a parent that is not a
                                    // ViewGroup.
                                    while (currentView != parentView) {
                                        val imageMatrix = currentView.matrix
                                        if (!imageMatrix.isIdentity) {
                                            imageMatrix.mapPoints(xy)
                                        }
                                        xy[0] += currentView.left
                                        xy[1] += currentView.top
                                        currentView.parent.takeIf { it is ViewGroup }?.let {
                                            currentView = currentView.parent as View
                                            if (currentView is ViewGroup) {
                                                xy[0] -= currentView.scrollX
                                                xy[1] -= currentView.scrollY
                                            }
                                        } ?: break
                                    }
                                    return parentView.performLongClick(xy[0], xy[1])
                                }
                            }
                        }
                    }
                }
            }
            return false
        }

    }

    /**
     * Returning true stops the drag for that long press, and onLongClick then returns false.
     */
    interface DragAndDropInterceptor {
        fun onIntercept(v: View): Boolean
    }

    /**
     * Fired by TouchOnDragDesign 700 ms after a drag starts, unless the drag ends first.
     */
    interface DragAndDropCallback {
        fun onDismissForDragStart(v: View)
    }

    /**
     * Press state is written on the main thread from onTouch and read later from the posted check,
     * hence the volatile fields.
     */
    class ViewTagConfig(
        val dragDropInterceptor: DragAndDropInterceptor?
    ) {
        @Volatile
        var downX = 0F

        @Volatile
        var downY = 0F

        @Volatile
        var isPressed: Boolean = false
        var dragDropCallbackWeak: WeakReference<DragAndDropCallback?>? = null


        /**
         * Zeroing the coordinates also makes the snapshot comparison in startDragAndDrop fail for
         * a finished press.
         */
        fun reset() {
            isPressed = false
            downX = 0F
            downY = 0F
        }

        fun touchDown(x: Float, y: Float) {
            downX = x
            downY = y
            isPressed = true
        }

        /**
         * Movement beyond touchSlop on either axis marks the press as a scroll until the next
         * ACTION_DOWN. With a slop of 24 and a press at x=100, moving to 130 clears isPressed.
         */
        fun touchMove(x: Float, y: Float) {
            if (isPressed && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                isPressed = false
                KNLog.logDebug(TAG, "touchMove beyond ScaledTouchSlop, start is scrolling")
            }
        }
    }

    /**
     * Source-only marker restricting ints to TYPE_CLICK and TYPE_LONG_CLICK.
     */
    @IntDef(TYPE_CLICK, TYPE_LONG_CLICK)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ClickType

    interface HapticFeedback {
        fun onLongClickUseDefaultHapticFeedback(v: View): Boolean = true
    }

    /**
     * The shadow matches the view's on-screen size, including any scaling of the view or its
     * ancestors, and is clipped to the view's outline, for example rounded corners.
     */
    class ViewDragShadowBuilder(view: View) : View.DragShadowBuilder(view) {
        private val outline by lazy { Outline() }
        private val path by lazy { Path() }

        private var scaleX = 1.0f
        private var scaleY = 1.0f

        /**
         * Scales by the factors set in onProvideShadowMetrics, which stay at 1 until it runs. The
         * outline clip is applied only when the view clips to a non-empty outline, and
         * save/restore removes the clip after the view is drawn.
         */
        override fun onDrawShadow(canvas: Canvas) {
            val view = getView() ?: return
            canvas.scale(scaleX, scaleY)
            var saveCount = -1
            if (view.clipToOutline && view.outlineProvider != null) {
                outline.setEmpty()
                outline.setAlpha(1.0f)
                view.outlineProvider.getOutline(view, outline)
                if (!outline.isEmpty) {
                    saveCount = canvas.save()
                    applyCanvasClipFromOutline(canvas, outline, path)
                }
            }
            super.onDrawShadow(canvas)
            if (saveCount >= 0) {
                canvas.restoreToCount(saveCount)
            }
        }

        /**
         * Maps the view bounds through its global transform. A 200×100 view scaled 1.5 gives a
         * 300×150 shadow, touch point (150, 75) and scale factors 1.5. The index-assignment syntax
         * calls Point.set(x, y), and the centred touch point keeps the shadow centred under the
         * finger.
         */
        override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
            val view = getView() ?: return
            val matrix = Matrix()
            val rect = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
            view.transformMatrixToGlobal(matrix)
            matrix.mapRect(rect)
            outShadowSize[rect.width().roundToInt()] = rect.height().roundToInt()
            outShadowTouchPoint[outShadowSize.x / 2] = outShadowSize.y / 2
            scaleX = rect.width() / view.width
            scaleY = rect.height() / view.height
        }
    }

    /**
     * Reads Outline's mode, radius, rect and path fields directly. Any failure is swallowed by
     * runCatching, leaving the canvas unclipped. A round rect with radius 0 clips to its plain
     * rect; other modes are not clipped.
     */
    @SuppressLint("SwitchIntDef")
    fun applyCanvasClipFromOutline(canvas: Canvas, outline: Outline, tempPath: Path) {
        kotlin.runCatching {
            val mode = outline.mMode
            when (mode) {
                Outline.MODE_ROUND_RECT -> {
                    val radius = outline.mRadius
                    if (radius > 0) {
                        val mRect = outline.mRect
                        tempPath.reset()
                        tempPath.addRoundRect(
                            mRect.left.toFloat(),
                            mRect.top.toFloat(),
                            mRect.right.toFloat(),
                            mRect.bottom.toFloat(),
                            radius,
                            radius,
                            Path.Direction.CW
                        )
                        canvas.clipPath(tempPath)
                    } else {
                        canvas.clipRect(outline.mRect)
                    }
                }

                Outline.MODE_PATH -> {
                    canvas.clipPath(outline.mPath)
                }
            }

        }
    }

    /**
     * Shared by all fitted views.
     */
    internal val imageManager = ImageManager()


    class ImageManager {
        // Caches only the most recent target, weakly; a different view replaces it.
        private var viewTargetWeak: WeakReference<ViewTarget>? = null

        // The target is never used to load an image, only to read the request Glide keeps for the
        // view.
        private fun obtainViewTarget(view: View): ViewTarget {
            val cached = viewTargetWeak?.get()
            if (cached != null && cached.view == view) {
                return cached
            }
            return ViewTarget(view).also {
                viewTargetWeak = WeakReference(it)
            }
        }

        fun getGlideModel(view: View): Any? {
            obtainViewTarget(view).request.takeIf { it is SingleRequest<*> }?.let { request ->
                return MODEL_FIELD.get(request)
            } ?: let {
                KNLog.logError(TAG, "getModel: request is not SingleRequest")
                return null
            }
        }

        fun getGlideRequest(view: View): Request? {
            return obtainViewTarget(view).request
        }

        companion object {
            /**
             * Resolved and made accessible once when the companion initializes.
             */
            private val MODEL_FIELD: Field = SingleRequest::class.java.getDeclaredField("model").apply {
                isAccessible = true
            }
            private val FS: String = File.separator
            private val MEDIA_FILE_CONTENT_URI: Uri = MediaStore.Files.getContentUri("external")
        }

        // The name is a SHA-2 hash of the downloaded file's path, so dragging the same image again
        // maps to the same name and can reuse the existing MediaStore row. Files live under public
        // Downloads beside a .nomedia marker. Any exception, including a null insert Uri failing
        // checkNotNull, returns null.
        fun insertMediaStore(context: Context, file: File, mimeType: KNMimeType): Uri? {
            return try {
                KNLog.logDebug(TAG, "insertMediaStore file:$file")
                val fileName = "${KNStringUtils.hashBySHA2(file.path)}.${mimeType.getExtension("jpeg")}"
                val relativePath =
                    "${Environment.DIRECTORY_DOWNLOADS}$FS${"HiBoard"}$FS${"DragDrop"}$FS"
                val mediaDir = Environment.getExternalStoragePublicDirectory(relativePath)
                if (!mediaDir.exists()) {
                    mediaDir.mkdirs()
                }
                val doesMediaDir = File(mediaDir, ".nomedia")
                if (!doesMediaDir.exists()) {
                    doesMediaDir.createNewFile()
                }
                // 删除目录中除 .nomedia 和当前文件以外的旧文件
                mediaDir.listFiles()?.forEach { it2 ->
                    if (it2.isFile && it2 != doesMediaDir && it2.name != fileName) {
                        it2.delete()
                    }
                }
                val cacheFile = File(mediaDir, fileName)
                // Reuse requires both the file on disk and a MediaStore row with the same name and
                // relative path; otherwise a new row is inserted.
                if (cacheFile.exists()) {
                    queryContentUri(context, MEDIA_FILE_CONTENT_URI, fileName, relativePath)?.let {
                        KNLog.logDebug(TAG, "insertMediaStore has exists")
                        return it
                    }
                }
                val values = ContentValues().apply {
                    put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativePath)
                }
                val imageUri = context.contentResolver.insert(MEDIA_FILE_CONTENT_URI, values)
                checkNotNull(imageUri)
                // The bytes are written through the resolver's stream for the new row, copied by
                // channel transfer from offset 0 for the whole file size.
                context.contentResolver.openOutputStream(imageUri).use { os ->
                    FileInputStream(file).channel.use { channel ->
                        channel.transferTo(
                            0, channel.size(), Channels.newChannel(os)
                        )
                    }
                }
                imageUri
            } catch (e: Exception) {
                KNLog.logErrorWithThrowable(TAG, "insertExternalMediaStore error: ", e)
                null
            }
        }

        @SuppressLint("Range")
        private fun queryContentUri(context: Context, uri: Uri, displayName: String, relativePath: String): Uri? {
            val cursor = context.contentResolver.query(
                uri, arrayOf(MediaStore.Files.FileColumns._ID),
                "${MediaStore.Files.FileColumns.DISPLAY_NAME} = ? AND ${MediaStore.Files.FileColumns.RELATIVE_PATH} = ?",
                arrayOf(displayName, relativePath),
                null
            ) ?: return null
            cursor.use {
                while (it.moveToNext()) {
                    // 获取ID
                    val id = it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns._ID))
                    // 生成对应文件的uri
                    return ContentUris.withAppendedId(uri, id)
                }
            }
            return null
        }

        // Callbacks are empty because this target only gives access to the view's request.
        class ViewTarget(view: View) : CustomViewTarget<View, Any>(view) {
            override fun onLoadFailed(drawable: Drawable?) {}

            override fun onResourceCleared(drawable: Drawable?) {}

            override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {}
        }

    }

    /**
     * The pending notification is posted 700 ms after ACTION_DRAG_STARTED. On ACTION_DRAG_ENDED it
     * is cancelled and the listener detaches itself. Returning true for STARTED is what keeps this
     * view receiving the later events, including ENDED.
     */
    class TouchOnDragDesign(val v: View) : View.OnDragListener, Runnable {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    KNLog.logDebug(TAG, "onDrag action:ACTION_DRAG_STARTED")
                    // 拖拽开始后延迟通知 onDismissForDragStart
                    v.postDelayed(this, 700)
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    KNLog.logDebug(TAG, "onDrag action:ACTION_DRAG_ENDED")
                    v.removeCallbacks(this)
                    v.setOnDragListener(null)
                }
            }
            return event.action == DragEvent.ACTION_DRAG_STARTED
        }

        /**
         * The callback is looked up when this runs, so one set after the drag started is still
         * used; a collected or absent callback means nothing happens.
         */
        override fun run() {
            KNLog.logDebug(TAG, "post run onDismissForDragStart")
            getViewTagConfig(v)?.dragDropCallbackWeak?.get()?.onDismissForDragStart(v)
        }
    }
}
