/*
 * Collects unrelated static helpers: view effects and pointer icons, reflection calls, AES-GCM
 * encryption with Android Keystore keys, big-endian byte and number conversion, coroutine launch
 * helpers, a Volley request queue, resource names and a refresh-rate bucket. The keystore field is
 * the main shared state; encrypt and getKeyEntry each load it on first use, and decrypt reaches it
 * through getKeyEntry. Call order matters for the crypto pair: encrypt makes a new key under the
 * alias on every call, so decrypt only succeeds on the output of the most recent encrypt for that
 * alias. decrypt expects the layout encrypt writes, a 12-byte IV followed by ciphertext and tag.
 */
package utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.MotionEvent
import android.view.PointerIcon
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import animation2.AnimationDispatcher
import com.android.volley.toolbox.BasicNetwork
import norrotra.BaseNorroTra
import norrotra.NorroTraDrawable
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.torviria.core.utils.VViewUtils
import com.vivo.seckeysdk.utils.SecurityKeyException
import com.vivo.security.VivoSecurityCipher
import com.vivo.weather.WeatherApplication
import com.vivo.widget.hover.R
import hover.debug.HoverDebugLog
import impl.AlphaAnimationListenerImpl
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.log2.SpringLog
import pager.StringHelper
import vivo.util.VLog
import java.io.File
import java.lang.ref.WeakReference
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Every member is reached through this single object, so both fields are process-wide; only
 * getInstance guards its writes with a lock.
 */
object SystemUtils {
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed object once
     * another thread has published it.
     */
    @JvmField
    @Volatile
    var instance: AlphaAnimationListenerImpl? = null

    @JvmField
    var flag = false

    /**
     * Android Keystore handle, loaded with load(null) by the first encrypt or getKeyEntry and then
     * reused by both.
     */
    @JvmField
    var keyStore: KeyStore? = null

    /**
     * Wraps the effect in a NorroTraDrawable and puts it in one of four slots: 0 background, 1
     * after-background, 2 foreground, 3 after-foreground. Any other index installs nothing but
     * still wires the callbacks. effect must be non-null, since the !! below throws otherwise.
     */
    @JvmStatic
    fun applyBackgroundEffect(view: View, effect: BaseNorroTra?, index: Int) {
        val drawable = NorroTraDrawable().apply { this.effect = effect }
        when (index) {
            0 -> view.background = drawable
            1 -> invokeViewSetter(view, "setAfterBackground", drawable)
            2 -> view.foreground = drawable
            3 -> invokeViewSetter(view, "setAfterForeground", drawable)
        }
        // The callbacks the effect keeps hold the view only weakly, so the effect does not keep a
        // detached view alive.
        val weakReference = WeakReference<View>(view)
        effect!!.viewCallback = androidx.activity.PostedTaskDispatcher(weakReference, 18)
        val frameCallback = androidx.room.PairRedrawRunnable(weakReference, view)
        val scheduler = effect.renderer.scheduler
        // Throws ClassCastException if the renderer uses a scheduler of another type.
        val defaultScheduler = scheduler as AnimationDispatcher
        defaultScheduler.viewRedrawCallback = frameCallback
    }

    // The after-background/foreground slots are hidden View methods of the vendor system; on
    // other systems the call does nothing.
    private fun invokeViewSetter(view: View, name: String, drawable: Drawable) {
        try {
            // getMethod finds only public methods, inherited ones included; a missing method
            // raises NoSuchMethodException, which is logged like any other reflective failure.
            view.javaClass.getMethod(name, Drawable::class.java).invoke(view, drawable)
        } catch (e: ReflectiveOperationException) {
            VLog.e("ReflectUtils", "invoke $name", e)
        }
    }

    /**
     * Double-checked locking: the application passed on the first successful call builds the
     * instance, and later arguments are ignored.
     */
    @JvmStatic
    fun getInstance(application: WeatherApplication): AlphaAnimationListenerImpl? {
        if (instance == null) {
            synchronized(SystemUtils::class.java) {
                if (instance == null) {
                    instance = AlphaAnimationListenerImpl(application)
                }
            }
        }
        return instance
    }

    /**
     * Picks one of nine arrow drawables, the dark set when flag is true and the light set
     * otherwise; i outside 1..9 falls back to the 01 pair. The flag parameter shadows the object's
     * field of the same name.
     */
    @JvmStatic
    fun setArrowPointerIcon(context: Context, viewGroup: ViewGroup, i: Int, flag: Boolean) {
        val identifier = when (i) {
            1 -> if (flag) R.drawable.vigour_arrow_dark_01 else R.drawable.vigour_arrow_light_01
            2 -> if (flag) R.drawable.vigour_arrow_dark_02 else R.drawable.vigour_arrow_light_02
            3 -> if (flag) R.drawable.vigour_arrow_dark_03 else R.drawable.vigour_arrow_light_03
            4 -> if (flag) R.drawable.vigour_arrow_dark_04 else R.drawable.vigour_arrow_light_04
            5 -> if (flag) R.drawable.vigour_arrow_dark_05 else R.drawable.vigour_arrow_light_05
            6 -> if (flag) R.drawable.vigour_arrow_dark_06 else R.drawable.vigour_arrow_light_06
            7 -> if (flag) R.drawable.vigour_arrow_dark_07 else R.drawable.vigour_arrow_light_07
            8 -> if (flag) R.drawable.vigour_arrow_dark_08 else R.drawable.vigour_arrow_light_08
            9 -> if (flag) R.drawable.vigour_arrow_dark_09 else R.drawable.vigour_arrow_light_09
            else -> if (flag) R.drawable.vigour_arrow_dark_01 else R.drawable.vigour_arrow_light_01
        }
        val drawable = context.getDrawable(identifier)
        var bitmap: Bitmap? = null
        // A missing drawable, or createBitmap rejecting a zero or negative intrinsic size, leaves
        // bitmap null, so the requireNotNull below throws IllegalArgumentException.
        if (drawable != null) {
            try {
                val config = Bitmap.Config.ARGB_8888
                val createBitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    config
                )
                bitmap = createBitmap
                val canvas = Canvas(createBitmap)
                // Bounds equal to the bitmap size make the drawable fill it exactly at its
                // intrinsic size.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            } catch (exception: Exception) {
                HoverDebugLog.logError(exception.toString())
            }
        }
        // The hotspot at 0,0 puts the click point at the bitmap's top-left corner.
        viewGroup.pointerIcon = PointerIcon.create(requireNotNull(bitmap) { "bitmap must not be null" }, 0.0f, 0.0f)
    }

    /**
     * Null arrays mean the public no-arg constructor. A constructor that throws surfaces as
     * InvocationTargetException, a ReflectiveOperationException, so it also returns null.
     */
    @JvmStatic
    fun newSecurityCipher(parameterTypes: Array<Class<*>?>?, initargs: Array<Any?>?): Any? {
        return try {
            VivoSecurityCipher::class.java.getConstructor(*(parameterTypes ?: emptyArray()))
                .newInstance(*(initargs ?: emptyArray()))
        } catch (e: ReflectiveOperationException) {
            VLog.e("ReflectUtils", "fail to new instance, exception is ", e)
            null
        } catch (e: SecurityException) {
            VLog.e("ReflectUtils", "fail to new instance, exception is ", e)
            null
        } catch (e: IllegalArgumentException) {
            VLog.e("ReflectUtils", "fail to new instance, exception is ", e)
            null
        }
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        var hexString = ""
        for (element in bytes) {
            // Masking with 0xff turns a negative byte into 0..255, so -1 prints as ff rather than
            // ffffffff.
            val hex = Integer.toHexString(0xff and element.toInt())
            // One-digit values get a leading 0 so each byte takes exactly two characters: {0x0A,
            // 0xFF} gives 0a then ff, uppercased to 0AFF. An empty array gives an empty string.
            hexString = if (hex.length == 1) {
                StringHelper.concatString(hexString, "0", hex)
            } else {
                StringHelper.concatTwo(hexString, hex)
            }
        }
        val upperCase = hexString.uppercase(Locale.getDefault())
        return upperCase
    }

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(alias: String, encrypted: ByteArray): ByteArray {
        // With fewer than 12 bytes of input, the second copyOfRange has from greater than to and
        // throws IllegalArgumentException.
        val iv = Arrays.copyOfRange(encrypted, 0, 12)
        val cipherText = Arrays.copyOfRange(encrypted, 12, encrypted.size)
        val aesKey = getKeyEntry(alias)
        var result = ByteArray(0)
        // A missing key yields an empty array rather than an exception.
        if (aesKey != null) {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding", "AndroidKeyStoreBCWorkaround")
            cipher.init(
                Cipher.DECRYPT_MODE,
                (aesKey as KeyStore.SecretKeyEntry).secretKey,
                GCMParameterSpec(128, iv)
            )
            // doFinal checks the 128-bit tag and throws AEADBadTagException, a
            // BadPaddingException, when the data was changed or the key replaced.
            result = cipher.doFinal(cipherText)
        }
        return result
    }

    // Bit 0 of the mask selects the empty context, bit 1 the default start mode.
    @JvmStatic
    fun launchCoroutine(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job {
        // A null dispatcher with bit 0 clear falls through to EmptyCoroutineContext at the launch
        // call. With mask 3, both dispatcher and start are ignored.
        var context: CoroutineContext? = dispatcher
        if ((mask and 1) != 0) {
            context = EmptyCoroutineContext
        }
        var coroutineStart = start
        if ((mask and 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT
        }
        // When bit 0 is set, the dispatcher argument is ignored. launch merges the scope's context
        // and adds the default dispatcher when the result has no interceptor.
        // start must be non-null unless bit 1 of the mask is set.
        return scope.launch(context ?: EmptyCoroutineContext, coroutineStart!!, block)
    }

    @JvmStatic
    fun closeChannel(channel: ReceiveChannel<*>, cause: Throwable?) {
        // A null cause leaves this null, so the channel is cancelled with its default cancellation
        // exception.
        var cancellation: CancellationException? = null
        if (cause != null) {
            // Kotlin's CancellationException is this same JVM class, so a cancellation cause is
            // passed on unchanged.
            cancellation = cause as? CancellationException
            if (cancellation == null) {
                // Any other failure is wrapped, with initCause keeping the original throwable
                // visible in the trace.
                cancellation = CancellationException("Channel was consumed, consumer had failed").apply {
                    initCause(cause)
                }
            }
        }
        channel.cancel(cancellation)
    }

    // A fresh key replaces any existing one under the alias before encrypting.
    @JvmStatic
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Errors while loading the store or replacing the key are swallowed, so failure shows only as
     * an empty result when no entry is found afterwards.
     */
    fun encrypt(alias: String, plainText: ByteArray): ByteArray {
        try {
            if (keyStore == null) {
                keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore!!.load(null)
            }
            if (keyStore!!.containsAlias(alias)) {
                try {
                    if (keyStore == null) {
                        keyStore = KeyStore.getInstance("AndroidKeyStore")
                        keyStore!!.load(null)
                    }
                    keyStore!!.deleteEntry(alias)
                } catch (ignored: Exception) {
                }
            }
            // The alias was just deleted, so a new key is generated here unless the delete failed.
            generateKeyIfAbsent(keyStore!!, alias)
        } catch (ignored: Exception) {
        }

        val aesKey = getKeyEntry(alias)
        var result = ByteArray(0)
        if (aesKey != null) {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding", "AndroidKeyStoreBCWorkaround")
            // No IV is supplied, so the keystore provider picks a random one, read back from
            // cipher.iv.
            cipher.init(Cipher.ENCRYPT_MODE, (aesKey as KeyStore.SecretKeyEntry).secretKey)
            val iv = cipher.iv
            val encryptedBytes = cipher.doFinal(plainText)
            // The output is IV then ciphertext with tag; a 5-byte plaintext with a 12-byte IV and
            // 16-byte tag gives 12 + 5 + 16 = 33 bytes.
            val combined = ByteArray(iv.size + encryptedBytes.size)
            System.arraycopy(iv, 0, combined, 0, iv.size)
            System.arraycopy(encryptedBytes, 0, combined, iv.size, encryptedBytes.size)
            result = combined
        }
        return result
    }

    @JvmStatic
    fun invokeStaticMethod(className: String?, methodName: String?, paramTypes: Array<Class<*>?>?, args: Array<Any?>?): Any? {
        return try {
            val clazz = Class.forName(className!!)
            val method = clazz.getMethod(methodName!!, *(paramTypes ?: emptyArray()))
            method.isAccessible = true
            method.invoke(null, *(args ?: emptyArray()))
        } catch (e: ReflectiveOperationException) {
            VLog.e("ReflectUtils", "invokeMethod", e)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(obj: Any, methodName: String, vararg params: Any): Any? {
        return try {
            val clazz = obj.javaClass
            val typeArguments = Array(params.size) {
                when (params[it].javaClass) {
                    Int::class.javaObjectType -> Int::class.javaPrimitiveType!!
                    Float::class.javaObjectType -> Float::class.javaPrimitiveType!!
                    Double::class.javaObjectType -> Double::class.javaPrimitiveType!!
                    else -> params[it].javaClass
                }
            }
            val method = clazz.getDeclaredMethod(methodName, *typeArguments)
            method.isAccessible = true
            method.invoke(obj, *params)
        } catch (e: Exception) {
            VLog.e("ReflectUtils", "invokeMethod", e)
            null
        }
    }

    @JvmStatic
    fun createLoader(context: Context, stack: BaseHttpStack?): RequestQueue {
        // A null stack falls back to a plain HurlStack.
        val network = if (stack == null) BasicNetwork(HurlStack()) else BasicNetwork(stack)
        // The application context keeps the supplier from holding an activity; the supplier defers
        // resolving the volley cache directory until the cache initializes.
        val cachedAppContext = context.applicationContext
        val cacheSource = DiskBasedCache.FileSupplier { File(cachedAppContext.cacheDir, "volley") }
        val client = RequestQueue(DiskBasedCache(cacheSource), network)
        client.start()
        return client
    }

    @JvmStatic
    @Throws(SecurityKeyException::class)
    fun bytesToLong(data: ByteArray): Long {
        if (data.isEmpty()) {
            throw SecurityKeyException("Data received  must have value", 1000)
        }
        if (data.size > 8) {
            throw SecurityKeyException("Size of data received  must less than 8", 1000)
        }
        var value: Long = 0
        for (element in data) {
            value = (value shl 8) or ((0xff and element.toInt()).toLong())
        }
        return value
    }

    @JvmStatic
    fun intToBytes(value: Int): ByteArray {
        return byteArrayOf(
            (value ushr 24).toByte(),
            (value ushr 16).toByte(),
            (value ushr 8).toByte(),
            value.toByte()
        )
    }

    @JvmStatic
    fun isFromSource(event: MotionEvent, source: Int): Boolean {
        return event.source and source == source
    }

    @JvmStatic
    fun getSystemProperty(key: String?, defaultValue: String?): String? {
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val getMethod = clazz.getMethod("get", String::class.java, String::class.java)
            return getMethod.invoke(clazz, key, defaultValue) as String?
        } catch (ignored: Exception) {
        }
        return defaultValue
    }

    @JvmStatic
    fun createColorStateList(color: Int): ColorStateList? {
        return VViewUtils.generateStateListColors(
            color,
            Color.argb(
                (Color.alpha(color).toFloat() * 0.3f).toInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            ),
            color,
            color,
            color
        )
    }

    // Runs the block in the caller's context combined with the dispatcher; returns its result or the suspension marker.
    @JvmStatic
    fun runInContext(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? {
        // Wrapping withContext in a lambda lets startCoroutineUninterceptedOrReturn run it on the
        // caller's thread until its first suspension; if it suspends, the continuation is resumed
        // with the result later.
        val call: suspend () -> Any? = { withContext(dispatcher, block) }
        return call.startCoroutineUninterceptedOrReturn(continuation)
    }

    @JvmStatic
    fun shortToBytes(value: Short): ByteArray {
        return byteArrayOf(
            (value.toInt() ushr 8).toByte(),
            value.toByte()
        )
    }

    @JvmStatic
    fun getCallerLocation(): String {
        // Frame 0 is this method, so frame 1 is the code that called it; the result looks like
        // .(Foo.kt:42), with the file name printed as null when the frame has none.
        val stack = Throwable().stackTrace
        val caller = stack[1]
        return ".(" + caller.fileName + ":" + caller.lineNumber + ")"
    }

    @JvmStatic
    fun toBoxedJavaClass(kClass: KClass<*>): Class<*> {
        val javaClass = (kClass as ClassBasedDeclarationContainer).jClass
        if (!javaClass.isPrimitive) {
            return javaClass
        }
        val name = javaClass.name
        return when (name) {
            "char" -> Char::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "void" -> Void::class.java
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            else -> javaClass
        }
    }

    @JvmStatic
    @Throws(SecurityKeyException::class)
    fun bytesToInt(data: ByteArray): Int {
        if (data.isEmpty()) {
            throw SecurityKeyException("Data received  must have value", 1000)
        }
        if (data.size > 4) {
            throw SecurityKeyException("Size of data received  must less than 4", 1000)
        }
        var value = 0
        for (element in data) {
            value = (value shl 8) or (0xff and element.toInt())
        }
        return value
    }

    @JvmStatic
    fun longToBytes(value: Long): ByteArray {
        return byteArrayOf(
            (value ushr 56).toByte(),
            (value ushr 48).toByte(),
            (value ushr 40).toByte(),
            (value ushr 32).toByte(),
            (value ushr 24).toByte(),
            (value ushr 16).toByte(),
            (value ushr 8).toByte(),
            value.toByte()
        )
    }

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    /**
     * The keystore must already be loaded, or containsAlias throws KeyStoreException. An existing
     * alias is left as it is. Otherwise an AES-256 key for GCM without padding is created inside
     * the Android Keystore under the alias, which is why the returned key is not kept.
     */
    fun generateKeyIfAbsent(keyStore: KeyStore, alias: String) {
        keyStore.size()
        if (!keyStore.containsAlias(alias)) {
            val keyGenerator =
                KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            val spec = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setKeySize(256)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
            keyGenerator.init(spec)
            keyGenerator.generateKey()
        }
        keyStore.size()
    }

    @JvmStatic
    fun getResourceName(resId: Int, context: Context): String {
        return try {
            // -1 gives UNKNOWN; an id that does not resolve throws NotFoundException and yields a
            // question-mark form built by StringHelper.concatInt.
            if (resId != -1) {
                val resourceEntryName = context.resources.getResourceEntryName(resId)
                resourceEntryName
            } else {
                "UNKNOWN"
            }
        } catch (e: Exception) {
            StringHelper.concatInt("?", resId)
        }
    }

    @JvmStatic
    fun getViewResourceName(view: View): String {
        return try {
            // A view without an id passes -1, which throws and yields UNKNOWN.
            val resourceEntryName = view.context.resources.getResourceEntryName(view.id)
            resourceEntryName
        } catch (e: Exception) {
            "UNKNOWN"
        }
    }

    @JvmStatic
    fun getKeyEntry(alias: String): KeyStore.Entry? {
        return try {
            if (keyStore == null) {
                keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore!!.load(null)
            }
            val entry = keyStore!!.getEntry(alias, null)
            if (entry is KeyStore.PrivateKeyEntry || entry is KeyStore.SecretKeyEntry) {
                entry
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getRefreshRateBucket(context: Context): Int {
        val windowManager = context.getSystemService("window") as WindowManager
        val display = windowManager.defaultDisplay
        val refreshRate = display.refreshRate
        SpringLog.verbose("getRefreshRate", "rate=" + refreshRate)
        return when {
            refreshRate >= 20.0f && refreshRate < 59.0f -> 30
            refreshRate >= 59.0f && refreshRate < 65.0f -> 60
            refreshRate >= 65.0f && refreshRate < 90.0f -> 72
            refreshRate >= 90.0f && refreshRate < 120.0f -> 90
            refreshRate >= 120.0f && refreshRate < 140.0f -> 120
            refreshRate >= 140.0f && refreshRate < 150.0f -> 144
            else -> refreshRate.toInt()
        }
    }

}
