/*
 * Gives one class several roles by storing three untyped slots whose meaning depends on the
 * constructor that filled them. The roles are a ViewModel provider, a byte-bounded JSON cache, an
 * image-header reader over a rewindable stream, a holder of executors, and several callbacks. Each
 * method casts the slots to the types its role needs when it is called, so a holder must be built
 * with the objects that the invoked method expects. In the cache role, putCache evicts through
 * removeCache, which keeps the byte total and the key order list in step with the map.
 */
package app.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.vivo.vcode.bean.DataEvent
import com.vivo.vcodecommon.PCConnUtil
import com.vivo.vcodecommon.RuleUtil
import com.vivo.vcodecommon.logcat.LogUtil
import com.vivo.weather.WeatherMain
import com.vivo.weather.utils.WeatherLog
import com.vivo.weather.widget.ScrollNumberView
import com.vivo.weather.widget.WeatherTitleView
import com.vivo.weather.widget.LiveTempUpdateFinishListener
import upload.UploadContext
import upload.UploadCallback
import report.EventReporter
import app.unlock.BundleCallback
import app.unlock.UnlockManager
import eventbus.AppSingleton
import app.shape.NewsDataManager
import app.common.KNBaseManager
import app.common.SdkUnlockCallback
import files.FileDirs
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * The three untyped fields mean different things depending on the constructor used. Each override
 * casts them to the types it needs, so a holder built for one role throws ClassCastException if
 * used in another. The image-reader role (over glide's InputStreamRewinder) keeps its methods as
 * plain ones: glide's ImageReader interface is package-private.
 */
class DataHolder : UploadCallback, BundleCallback, LiveTempUpdateFinishListener {
    /**
     * Holds the ViewModelStore, the cache map, the InputStreamRewinder, the upload task's path
     * string, or the view or delegate that a callback casts it to, depending on the role.
     */
    @JvmField
    var data: Any? = null

    /**
     * Holds the base CreationExtras, the synchronized key list of the cache, or the header-parser
     * list of the image methods.
     */
    @JvmField
    var defaultCreationExtras: Any? = null

    /**
     * Holds the ViewModel factory, the cache's running byte total, the ArrayPool for header
     * parsing, or the DataEvent of an upload.
     */
    @JvmField
    var factory: Any? = null

    companion object {
        @JvmField
        var instance: DataHolder? = null

        /**
         * The method is synchronized, so concurrent first calls create only one holder. It builds
         * that holder with type 0, which falls into the executor branch. The public instance field
         * can be assigned elsewhere, which changes what this method returns.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): DataHolder {
            if (instance == null) {
                instance = DataHolder(0)
            }
            return instance!!
        }
    }

    /**
     * Type 6 gives two empty lists and type 7 sets up the cache role. Type 4 leaves every slot
     * null. Any other value, including 0 from getInstance, creates the executors and a main-thread
     * Handler.
     */
    constructor(type: Int) {
        when (type) {
            // Type 4 leaves all fields empty
            4 -> {
            }
            6 -> {
                data = ArrayList<Any?>()
                factory = ArrayList<Any?>()
                defaultCreationExtras = null
            }
            7 -> {
                data = ConcurrentHashMap<String, JSONObject>()
                factory = AtomicInteger()
                // Keys are appended on put and taken from index 0 on eviction, so the list runs
                // from the oldest insertion to the newest.
                defaultCreationExtras = Collections.synchronizedList(LinkedList<String>())
            }
            else -> {
                // 线程池初始化
                data = Executors.newSingleThreadExecutor()
                defaultCreationExtras = Handler(Looper.getMainLooper())
                factory = ThreadPoolExecutor(
                    1,
                    Int.MAX_VALUE,
                    60L,
                    TimeUnit.SECONDS,
                    SynchronousQueue()
                )
            }
        }
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) :
        this(store, factory, CreationExtras.Empty)

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) {
        data = store
        this.factory = factory
        this.defaultCreationExtras = defaultCreationExtras
    }

    /**
     * An owner that supplies a default factory also supplies its default extras. Other owners get
     * NewInstanceFactory, which needs a no-argument ViewModel constructor, together with empty
     * extras.
     */
    constructor(owner: ViewModelStoreOwner) : this(
        owner.viewModelStore,
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            ViewModelProvider.NewInstanceFactory.instance
        },
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    )

    /**
     * Parameters come in the order extras, data, factory, so positional callers must follow this
     * order rather than the field order.
     */
    constructor(defaultCreationExtras: Any?, data: Any?, factory: Any?) {
        this.defaultCreationExtras = defaultCreationExtras
        this.data = data
        this.factory = factory
    }

    /**
     * All three slots stay null, so any role method called on this holder fails at its first cast.
     */
    constructor()

    // 滚动回调
    override fun onLiveTempUpdateFinished() {
        // Expects defaultCreationExtras to be the WeatherMain, data the title view and factory the
        // ScrollNumberView. The listener is cleared after the capture so that later temperature
        // updates do not start another capture.
        WeatherLog.d("WeatherMain", "liveTempUpdateFinish")
        val weatherMain = defaultCreationExtras as WeatherMain
        val titleView = data as WeatherTitleView
        weatherMain.captureAndShare(titleView)
        (factory as ScrollNumberView).setLiveTempUpdateFinishListener(null)
    }

    // 上传成功
    override fun onUploadSuccess(fileToken: String?) {
        // Expects data to be the task's path string and factory its DataEvent. A token that fails
        // the URI check turns the upload into a saved delay event and drops the task. Otherwise
        // the rid is reported, a record is saved with the token and the file's local path, the
        // event id is marked uploaded under the path, and the task is removed last.
        val tag = UploadContext.TAG
        LogUtil.i(tag, "imme file upload success ")
        if (!RuleUtil.isLegalFileUri(fileToken)) {
            LogUtil.e(tag, "onUpload response uri invalid $fileToken")
            UploadContext.getInstance()
            UploadContext.saveDelayEvent(factory as DataEvent, true)
            UploadContext.removeTask(data as String)
            return
        }
        PCConnUtil.eventReport((factory as DataEvent).rid, 2, null)
        val path = data as String
        val event = factory as DataEvent
        UploadContext.saveRecord(
            UploadContext.buildRecord(
                event,
                fileToken,
                0,
                FileDirs.getFilePath(event.moduleId, event.fileName)
            )
        )
        EventReporter.getInstance().markUploaded(
            path,
            1,
            arrayOf(event.eventId)
        )
        UploadContext.removeTask(path)
    }

    /**
     * The bundle goes to the delegate in data before it is read here. A null bundle therefore
     * still reaches the delegate and then throws NullPointerException at the non-null assertion.
     */
    override fun accept(bundle: Bundle?) {
        UnlockManager.getInstance()
        (data as BundleCallback).accept(bundle)

        if (bundle!!.getBoolean("magazine_unlock_type", false)) {
            (defaultCreationExtras as KNBaseManager).target as SdkUnlockCallback
        }
        bundle.getBoolean("pull_unlock")
        // Double-checked creation under the class lock stops two threads from each creating an
        // AppSingleton before the post.
        if (AppSingleton.instance == null) {
            synchronized(AppSingleton::class.java) {
                if (AppSingleton.instance == null) {
                    AppSingleton.instance = AppSingleton()
                }
            }
        }
        AppSingleton.instance!!.post(NewsDataManager())
    }

    /**
     * Resets the stream to its mark before parsing, so the parsers start from the marked position
     * whatever an earlier read consumed. Expects the parser list in defaultCreationExtras and the
     * ArrayPool in factory.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun getImageOrientation(): Int {
        val parsers = defaultCreationExtras as List<ImageHeaderParser>
        val input = (data as InputStreamRewinder).rewindAndGet() as RecyclableBufferedInputStream
        input.reset()
        return ImageHeaderParserUtils.getOrientation(
            parsers,
            input,
            factory as ArrayPool
        )
    }

    // 失败
    override fun onUploadFailed(e: Int) {
        // The task is removed before anything else. The DataEvent is then saved as a delay event,
        // the failure is reported for its rid, and the path is marked failed.
        val token = data as String
        UploadContext.removeTask(token)
        LogUtil.e(UploadContext.TAG, "imme file upload fail. immediate -> delay")
        UploadContext.getInstance()
        UploadContext.saveDelayEvent(factory as DataEvent, true)
        PCConnUtil.eventReport(
            (factory as DataEvent).rid,
            1,
            "upload fail"
        )
        EventReporter.getInstance().markFailed(1, data as String)
    }

    /**
     * Builds the key from the canonical name with the default-key prefix that androidx
     * ViewModelProvider uses. Example: app.MainViewModel gets the key
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:app.MainViewModel". Local and anonymous
     * classes have no canonical name and are rejected.
     */
    fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T {
        val canonicalName = viewModelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getViewModel(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    /**
     * Returns the stored instance when it is of the requested class, after an OnRequeryFactory has
     * seen it. A missing entry, or an entry of another class, leads to a new instance stored under
     * the same key.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(viewModelClass: Class<T>, key: String): T {
        val viewModel = (data as ViewModelStore).get(key)
        if (viewModelClass.isInstance(viewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
            return viewModel as T
        }
        // Copies the defaults and adds the key, so the factory can read which key it is creating
        // for while the shared defaults stay unchanged.
        val creationExtras = MutableCreationExtras(defaultCreationExtras as CreationExtras)
        creationExtras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key
        // A factory built against the older Factory interface lacks the two-argument create, which
        // shows up as AbstractMethodError. In that case the one-argument create is used.
        val newViewModel: T = try {
            (factory as ViewModelProvider.Factory).create(viewModelClass, creationExtras)
        } catch (e: AbstractMethodError) {
            (factory as ViewModelProvider.Factory).create(viewModelClass)
        }

        // The replaced instance, if any, is cleared by the store's put once it leaves the store.
        (data as ViewModelStore).put(key, newViewModel)
        return newViewModel
    }

    /**
     * Each entry is sized by the byte length of its JSON text. An entry of 1048576 bytes or more
     * is not stored, and any existing entry under the same key is kept.
     */
    @Suppress("UNCHECKED_CAST")
    fun putCache(key: String, value: JSONObject) {
        val cache = data as MutableMap<String, JSONObject>
        val jsonBytes: ByteArray = value.toString().toByteArray()
        val jsonSize = jsonBytes.size

        var currentSize: Int = (factory as AtomicInteger).get()
        // 单条与总缓存上限均为 1 MB
        if (jsonSize < 1048576) {
            // An existing entry for the key is dropped first so its bytes and order slot are released.
            removeCache(key)
            // The total is read again because removing an old value for the same key lowers it.
            // Example: with 1,000,000 bytes stored and a new entry of 100,000 bytes, the sum of
            // 1,100,000 exceeds 1,048,576. The oldest keys are then evicted until the total plus
            // 100,000 fits.
            currentSize = (factory as AtomicInteger).get()
            // 空间不足时淘汰旧缓存
            while ((currentSize + jsonSize) > 1048576) {
                val eldest: String = (defaultCreationExtras as MutableList<String>).removeAt(0)
                val evicted: JSONObject? = removeCache(eldest)
                // The total is read again only when a map entry was actually removed. An
                // order-list key with no map entry leaves the total unchanged.
                if (null != evicted) {
                    currentSize = (factory as AtomicInteger).get()
                }
            }
            // The map entry, its byte count and its order slot are added together, so removeCache
            // can undo all three.
            cache.put(key, value)
            (factory as AtomicInteger).addAndGet(jsonSize)
            (defaultCreationExtras as MutableList<String>).add(key)
        }
    }

    /**
     * Undoes a put by dropping the key from the order list, removing the map entry and subtracting
     * the byte length recomputed from toString. The total stays exact only if a cached JSONObject
     * is not changed while stored. An absent key returns null and changes nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeCache(key: String): JSONObject? {
        if ((data as Map<*, *>)[key] != null) {
            (defaultCreationExtras as MutableList<String>).remove(key)
        }
        val removed = (data as MutableMap<String, JSONObject>).remove(key)
        if (null != removed) {
            val jsonBytes: ByteArray = removed.toString().toByteArray()
            val jsonSize: Int = jsonBytes.size
            (factory as AtomicInteger).addAndGet(-jsonSize)
        }
        return removed
    }

    /**
     * Resets to the mark so that decoding starts from the marked position even after header
     * parsing. Returns whatever BitmapFactory yields, which is null when the stream cannot be
     * decoded.
     */
    fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val input = (data as InputStreamRewinder).rewindAndGet() as RecyclableBufferedInputStream
        input.reset()
        return BitmapFactory.decodeStream(input, null, options)
    }

    /**
     * Holds the stream's own monitor while fixing the mark limit, so the change cannot interleave
     * with the stream's synchronized methods.
     */
    fun stopGrowingBuffers() {
        val input = (data as InputStreamRewinder).rewindAndGet() as RecyclableBufferedInputStream
        synchronized(input) {
            input.fixMarkLimit()
        }
    }

    /**
     * Has the same rewind, reset and slot expectations as getImageOrientation, but asks the
     * parsers for the image format.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun getImageType(): ImageType {
        val parsers = defaultCreationExtras as List<ImageHeaderParser>
        val input = (data as InputStreamRewinder).rewindAndGet() as RecyclableBufferedInputStream
        input.reset()
        return ImageHeaderParserUtils.getType(
            parsers,
            input,
            factory as ArrayPool
        )
    }
}
