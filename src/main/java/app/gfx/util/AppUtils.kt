/*
 * Collects unrelated helpers behind one abstract hash sink and its companion object: routing
 * string and byte input into a ranged putBytes, compiling shaders and uploading textures, scroll
 * checks on views, coroutine creation wrappers, rendering text to a bitmap, refresh-indicator
 * dimensions, resolving parent activities from the manifest, and screen sizes with fallbacks. The
 * GL helpers must run on a thread that has a current GL context. Each texture loader binds a
 * texture, sets nearest minification, linear magnification and edge clamping, uploads, and reports
 * the image size in a BlendMode2's srcFactor and dstFactor. loadAstcTextureFromRaw only reads the
 * resource and sets up the bound texture, then hands the bytes to loadAstcTexture, which parses
 * the header and uploads into whatever texture is currently bound.
 */
package app.gfx.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.opengl.GLES20
import android.opengl.GLES31Ext
import android.opengl.GLUtils
import android.util.AndroidRuntimeException
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ListView

import androidx.core.app.NavUtils
import androidx.core.widget.ListViewCompat
import androidx.fragment.app.LogStringUtils

import com.google.common.hash.Hasher
import com.torviria.core.utils.VFontSizeLimitUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.widget.smartrefresh.R
import com.vivo.weather.dynamic.particle.BlendMode2
import com.vivo.weather.utils.OsUtils
import com.vivo.weather.utils.TypefaceUtils
import com.vivo.weather.utils.WeatherLog
import com.vivo.weather.utils.WeatherUtils

import pager.StringHelper
import app.background.CacheTextureManager

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as stdlibCreateCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted as stdlibIntercepted

/**
 * Every string and byte entry point ends up in putBytes(bytes, offset, length).
 */
abstract class AppUtils : Hasher {
    /**
     * Neither putChar nor the three-argument putBytes is implemented here, so a concrete subclass
     * must supply both.
     */
    abstract override fun putChar(c: Char): Hasher
    /**
     * Strings are never fed character by character; they are encoded as a whole by f and then pass
     * through the byte path.
     */
    override fun putString(charSequence: CharSequence, charset: Charset): Hasher {
        return f(charSequence, charset)
    }

    /**
     * Delegates to the open parseHashCode, so a subclass that overrides it changes how every
     * whole-array input is handled.
     */
    override fun putBytes(byteArray: ByteArray): Hasher {
        return parseHashCode(byteArray)
    }

    open fun parseHashCode(byteArray: ByteArray): Hasher {
        // Feeds the entire array. For example, a 5-byte array becomes putBytes(array, 0, 5), and
        // an empty array becomes a call with length 0.
        return putBytes(byteArray, 0, byteArray.size)
    }

    open fun f(charSequence: CharSequence, charset: Charset): Hasher {
        // The charset decides the byte count. For example, "ab" in UTF-8 yields 2 bytes, while a
        // character outside ASCII takes more than one byte.
        return parseHashCode(charSequence.toString().toByteArray(charset))
    }

    companion object {
        /**
         * Volatile makes a value written by one thread visible to readers on other threads without
         * locking.
         */
        @Volatile
        @JvmField
        var sharedPreferences: SharedPreferences? = null

        /**
         * 反射方法
         *
         * @param proxy  哪个对象调用
         * @param argtyp 参数类型
         * @param args   参数
         * @return 返回值
         */
        fun invokeHiddenMethod(proxy: Any, argtyp: Array<Class<*>>, args: Array<Any>): Any? {
            // 获取对象的方法
            var mMethod: Method? = null
            // 遍历当前类及父类,获取方法
            var cls: Class<*>? = proxy.javaClass
            // Searches the declared methods of the class, then each superclass in turn, for a
            // method named hasNavigationBar with the given parameter types, whatever object is
            // passed. The walk stops before java.lang.Object, so methods of Object itself are
            // never considered.
            while (cls != Any::class.java) {
                try {
                    // getDeclaredMethod also finds private methods. A miss throws
                    // NoSuchMethodException, which the catch treats as a reason to move one level
                    // up.
                    mMethod = cls!!.getDeclaredMethod("hasNavigationBar", *argtyp)
                    break
                } catch (e: Exception) {
                    WeatherLog.error("ReflectUtils", e.toString())
                    // 继续遍历父类
                    cls = cls!!.superclass
                }

            }
            // The method name is fixed, so argtyp and args must match that method's signature
            // exactly, or the lookup misses at every level.
            if (null != mMethod) {
                // 跳过访问检查
                mMethod.isAccessible = true
                // A failure inside the invoked method arrives wrapped in
                // InvocationTargetException. Each failure is only logged, so the caller sees the
                // same null as for a method that returns nothing.
                try {
                    // 返回方法的返回值
                    return mMethod.invoke(proxy, *args)
                } catch (e: IllegalArgumentException) {
                    WeatherLog.error("ReflectUtils", e.toString())
                } catch (e: IllegalAccessException) {
                    WeatherLog.error("ReflectUtils", e.toString())
                } catch (e: InvocationTargetException) {
                    WeatherLog.error("ReflectUtils", e.toString())
                }

            } else {
                // 方法不存在时抛出异常
                val e = AndroidRuntimeException("method: hasNavigationBar is not exist!")
                // An absent method throws rather than returning null. Callers therefore cannot
                // tell absence from failure by the return value alone.
                throw e
            }
            return null
        }

        /**
         * load shader with context
         *
         * @param context    1 context
         * @param shaderType 2 shaderType
         * @param path       3 shaderFileName
         * @return
         */
        @JvmStatic
        fun compileShaderFromAsset(context: Context, shaderType: Int, path: String): Int {
            // If the asset cannot be opened or read, the source stays empty and is still compiled.
            // That compile fails, and the failure is logged at the status check below.
            var sourceFromAsset = ""
            try {
                val `is` = context.assets.open(path)
                // available() is used as the full asset length, and the single read() fills the
                // buffer with that many bytes.
                val length = `is`.available()
                val buffer = ByteArray(length)
                `is`.read(buffer)
                `is`.close()
                sourceFromAsset = String(buffer, StandardCharsets.UTF_8)
            } catch (msg: Exception) {
                val stringBuilder = StringBuilder()
                stringBuilder.append("loadShader error")
                StringHelper.logErrorWithBuilder(msg, stringBuilder, "OpenglUtils")
            }
            // glCreateShader returns 0 when the shader type is invalid or no GL context is
            // current.
            val shader = GLES20.glCreateShader(shaderType)
            GLES20.glShaderSource(shader, sourceFromAsset)
            GLES20.glCompileShader(shader)
            val status = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            // A status of 0 means GL_FALSE. The info log is read only in that case, to explain why
            // compilation failed.
            if (status[0] == 0) {
                WeatherLog.error(
                    "OpenglUtils",
                    "compileShader error" + GLES20.glGetShaderInfoLog(shader)
                )
            }
            // The handle is returned even when compilation failed. The caller owns it, must check
            // it before linking, and is responsible for deleting it.
            return shader
        }

        /**
         * Parses the header of an ASTC file held in memory and uploads its payload with
         * glCompressedTexImage2D into the texture bound to GL_TEXTURE_2D. It returns the image
         * size, scaled by screen density, in a new BlendMode2. When the block footprint is not
         * recognised, it returns early without uploading, but the sizes are already set.
         */
        fun loadAstcTexture(context: Context, astcData: ByteArray): BlendMode2 {
            val blendMode2 = BlendMode2()

            // 创建 ByteBuffer 从 ASTC 数据
            val buffer = ByteBuffer.allocateDirect(astcData.size).order(ByteOrder.nativeOrder())
            // After put the buffer position is at the end of the data, so the explicit position
            // call below is required before reading any header fields.
            buffer.put(astcData)
            // Skips the first four header bytes. The block dimensions are read from bytes 4 to 6
            // and the three sizes from bytes 7 to 15, which leaves the buffer positioned at byte
            // 16 for the upload call.
            buffer.position(4) // ASTC 文件头有 16 字节

            // 读取 ASTC 文件的块信息 (3 bytes)
            val blockDimX = 0xFF and buffer.get().toInt()
            // Each dimension byte is masked with 0xFF, so a byte stored as negative still reads as
            // a value from 0 to 255.
            val blockDimY = 0xFF and buffer.get().toInt()
            val blockDimZ = 0xFF and buffer.get().toInt()
            // 读取 ASTC 文件的图像信息 (9 bytes)
            val widthLow = 0xFF and buffer.get().toInt()
            // Each size is a little-endian 24-bit value. The bytes are sign-extended by toInt, so
            // each shifted byte is masked back to its own eight bits. For example, bytes 0x00 0x01
            // 0x00 give 0 + 256 + 0 = 256, and a middle byte of 0xFF gives 0xFF00 rather than a
            // negative value.
            val widthMid = 0xFFFF and (buffer.get().toInt() shl 8)
            val widthHigh = 0xFFFFFF and (buffer.get().toInt() shl 16)
            val width = widthLow + widthMid + widthHigh
            val heightLow = 0xFF and buffer.get().toInt()
            val heightMid = 0xFFFF and (buffer.get().toInt() shl 8)
            val heightHigh = 0xFFFFFF and (buffer.get().toInt() shl 16)
            val height = heightLow + heightMid + heightHigh
            val depthLow = 0xFF and buffer.get().toInt()
            val depthMid =
                    0xFFFF and (buffer.get().toInt() shl 8)
            val depthHigh =
                    0xFFFFFF and (buffer.get().toInt() shl 16)
            val depth = depthLow + depthMid + depthHigh

            // 计算每行的块数和每层的块数
            val blockCountX = (width + blockDimX - 1) / blockDimX
            // Ceiling division, so partial blocks at the edges count as whole blocks. For example,
            // a width of 100 with 6-pixel blocks gives (100 + 5) / 6 = 17 blocks.
            val blockCountY = (height + blockDimY - 1) / blockDimY
            val blockCountZ = (depth + blockDimZ - 1) / blockDimZ

            // Every ASTC block is 16 bytes, hence the shift by 4. For example, 256x256x1 with 4x4
            // blocks gives 64 * 64 * 1 = 4096 blocks, which is 65536 bytes.
            val torque = blockCountX * blockCountY * blockCountZ
            val byteSize = torque shl 4

            // The density is divided by 3 at scale 5 with rounding mode 4, which is HALF_UP. A
            // density of 2.75 gives 0.91667, and a density of 3.0 gives exactly 1, leaving the
            // sizes unchanged.
            val BigDecimalS =  BigDecimal.valueOf(context.resources.displayMetrics.density.toDouble())
            val bigDecimal = BigDecimalS.divide(BigDecimal.valueOf(3.0), 5,4 )

            try {
                // toInt drops the fraction. For example, a width of 1080 times 0.91667 is
                // 990.0036, which becomes 990. The uploaded texture keeps the unscaled width and
                // height.
                blendMode2.srcFactor = BigDecimal.valueOf(width.toLong()).multiply(bigDecimal).toInt()
                blendMode2.dstFactor = BigDecimal.valueOf(height.toLong()).multiply(bigDecimal).toInt()
            } catch (e: Exception) {
                WeatherLog.error("OpenglUtils", "Failed to get ASTC file size")
            }

            // 确定 ASTC 格式
            var internalFormat = 0
            // Only the X and Y footprint selects the format; blockDimZ is ignored here. Any pair
            // missing from this chain leaves the format at 0.
            if (blockDimX == 4 && blockDimY == 4) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_4x4_KHR
            } else if (blockDimX == 5 && blockDimY == 4) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_5x4_KHR
            } else if (blockDimX == 5 && blockDimY == 5) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_5x5_KHR
            } else if (blockDimX == 6 && blockDimY == 5) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_6x5_KHR
            } else if (blockDimX == 6 && blockDimY == 6) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_6x6_KHR
            } else if (blockDimX == 8 && blockDimY == 5) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_8x5_KHR
            } else if (blockDimX == 8 && blockDimY == 6) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_8x6_KHR
            } else if (blockDimX == 8 && blockDimY == 8) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_8x8_KHR
            } else if (blockDimX == 10 && blockDimY == 5) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_10x5_KHR
            } else if (blockDimX == 10 && blockDimY == 6) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_10x6_KHR
            } else if (blockDimX == 10 && blockDimY == 8) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_10x8_KHR
            } else if (blockDimX == 10 && blockDimY == 10) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_10x10_KHR
            } else if (blockDimX == 12 && blockDimY == 10) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_12x10_KHR
            } else if (blockDimX == 12 && blockDimY == 12) {
                internalFormat = GLES31Ext.GL_COMPRESSED_RGBA_ASTC_12x12_KHR
            }

            // Logged before the check, so a 0 appears in the log even for footprints that are
            // rejected just below.
            LogStringUtils.s("internalFormat =", internalFormat, "OpenglUtils")
            if (internalFormat == 0) {
                WeatherLog.error(
                        "OpenglUtils",
                        "Failed to get ASTC file internal format"
                )
                // Returns without uploading, so the bound texture receives no image data. The
                // sizes computed above are still reported.
                return blendMode2
            }

            // glGetError returns one error flag and clears it. Reading it for a log line therefore
            // also resets what it reports.
            WeatherLog.debug(
                    "OpenglUtils",
                    "GLES30.glGetError() 3= " + GLES20.glGetError()
            )
            // 设置压缩纹理数据
            GLES20.glCompressedTexImage2D(
                    GLES20.GL_TEXTURE_2D, 0, internalFormat,
                    width,
                    height, 0, byteSize, buffer
            )
            // Saved in a variable because reading glGetError clears the flag, and the value is
            // needed both for the log and for the check below.
            val uploadError = GLES20.glGetError()
            WeatherLog.debug(
                    "OpenglUtils",
                    "GLES30.glGetError() 4= " + uploadError
            )

            // A mismatch between byteSize and the data remaining after byte 16 surfaces here as a
            // GL error, and it is only logged.
            if (uploadError != GLES20.GL_NO_ERROR) {
                WeatherLog.error("OpenglUtils", "Failed to load ASTC texture")
            }
            return blendMode2
        }

        /**
         * load texture with context
         *
         * @param context 1 context
         * @param texture 2 textureId
         * @param res     3 resource id
         */
        @JvmStatic
        fun loadAstcTextureFromRaw(context: Context, texture: Int, res: Int): BlendMode2 {
            // Reads the whole raw resource into memory, then prepares the given texture before
            // delegating the upload to loadAstcTexture. On success the texture is left bound,
            // unlike the bitmap loaders, which unbind it.
            var inputStream: InputStream? = null
            try {
                inputStream = context.resources.openRawResource(res)
                // As in compileShaderFromAsset, available() is treated as the full resource length
                // for the single read into the buffer.
                val length = inputStream.available()
                val buffer = ByteArray(length)
                inputStream.read(buffer)
                inputStream.close()
                // The number in this and the later debug messages only tells log lines apart. Each
                // read also clears the GL error flag before the next step.
                WeatherLog.debug(
                    "OpenglUtils",
                    "GLES30.glGetError() 1= " + GLES20.glGetError()
                )
                // 绑定纹理对象
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)

                // 设置纹理参数
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_NEAREST.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
                )
                WeatherLog.debug(
                    "OpenglUtils",
                    "GLES30.glGetError() 2= " + GLES20.glGetError()
                )
                // The texture must be bound before this call, because loadAstcTexture uploads into
                // whatever is bound to GL_TEXTURE_2D.
                return loadAstcTexture(context, buffer)
            } catch (e: Exception) {
                WeatherLog.errorWithException("OpenglUtils", "[loadTextureImage2DASTCFromRow]", e)
                try {
                    // Closes the stream only if the failure happened after it was opened. On
                    // success it was already closed above.
                    inputStream?.close()
                } catch (e: IOException) {
                    WeatherLog.error(
                        "OpenglUtils",
                        "[loadTextureImage2DASTCFromRow]" + e.message
                    )
                }

            }
            // Reached only after an exception. The caller gets a BlendMode2 with its default
            // fields rather than null.
            return BlendMode2()
        }

        /**
         * Uploads a bitmap the caller already decoded and then recycles it. The caller must not
         * draw or read that bitmap afterwards.
         */
        @JvmStatic
        fun uploadBitmapTexture(bitmap: Bitmap, textureTarget: Int): BlendMode2 {
            val blendMode2 = BlendMode2()

            // 绑定纹理
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureTarget)

            // 设置纹理参数
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat()
            )
            // 设置纹理 WRAP 模式
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )

            // 将 Bitmap 加载到纹理
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)

            // The size is read before recycle, because a recycled bitmap can no longer be used.
            blendMode2.srcFactor = bitmap.width
            blendMode2.dstFactor = bitmap.height

            // 回收 Bitmap
            bitmap.recycle()
            // 解绑定纹理
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            return blendMode2
        }
        /**
         * load bitmap texture
         *
         * @param context 1
         * @param texture 2
         * @param res     3
         * @return info
         */
        @JvmStatic
        fun loadBitmapTexture(context: Context, texture: Int, res: Int): BlendMode2 {
            // Looks up the resource in CacheTextureManager before decoding. A bitmap decoded on a
            // miss is offered to the cache, and after the upload it is recycled only if the cache
            // did not keep it.
            val blendMode2 = BlendMode2()

            // 绑定纹理
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)

            // 设置纹理参数
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat()
            )
            // 设置纹理 WRAP 模式
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )

            // 从资源加载 Bitmap
            var bitmap = CacheTextureManager.getInstance().getBitmap(res)
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.resources, res)
                // Stores the newly decoded bitmap, so later calls with the same resource id skip
                // the decode.
                CacheTextureManager.getInstance().putBitmap(bitmap, res)
            }

            // 将 Bitmap 加载到纹理
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)

            blendMode2.srcFactor = bitmap!!.width
            blendMode2.dstFactor = bitmap.height

            // 回收 Bitmap
            val contains = CacheTextureManager.getInstance().containsBitmap(res)

            // A bitmap held by the cache is shared with later calls and must stay usable, so only
            // an uncached bitmap is recycled. The isRecycled check avoids recycling a bitmap
            // twice.
            if (!contains && !bitmap.isRecycled) {
                bitmap.recycle()
            }


            // 解绑定纹理
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            return blendMode2
        }

        fun emptyRangeMessage(from: Number, until: Number): String {
            // For example, from 5 and until 5 produce "Random range is empty: [5, 5)." The range
            // is written half-open, with until excluded.
            return "Random range is empty: [" + from + ", " + until + ")."
        }

        /**
         * ListView is checked through ListViewCompat.canScrollList. A direction of -1 checks toward the start and 1
         * toward the end.
         */
        @JvmStatic
        fun canScrollUp(mView: View): Boolean {
            return if (mView is ListView) ListViewCompat.canScrollList(mView,
                -1
            ) else mView.canScrollVertically(-1)
        }

        @JvmStatic
        fun canScrollRight(mView: View): Boolean {
            // Both branches make the same canScrollHorizontally call, so a ListView gets exactly
            // the same answer as any other view. Direction 1 checks toward the right.
            return if (mView is ListView) mView.canScrollHorizontally(
                1
            ) else mView.canScrollHorizontally(1)
        }

        @JvmStatic
        fun canScrollLeft(mView: View): Boolean {
            // Direction -1 asks whether content can still move toward the left. As in
            // canScrollRight, both branches make the same call.
            return if (mView is ListView) mView.canScrollHorizontally(
                -1
            ) else mView.canScrollHorizontally(-1)
        }

        @JvmStatic
        fun canScrollDown(mView: View): Boolean {
            // Direction 1 asks whether more content lies below the current scroll position.
            return if (mView is ListView) ListViewCompat.canScrollList(mView,
                1
            ) else mView.canScrollVertically(1)
        }

        /**
         * Does nothing when noOverflow is true. Otherwise it throws with the tag and both
         * operands, for example "overflow: add(2147483647, 1)".
         */
        fun checkNoOverflow(tag: String, noOverflow: Boolean, firstValue: Int, secondValue: Int) {
            if (!noOverflow) {
                throw ArithmeticException("overflow: $tag($firstValue, $secondValue)")
            }
        }

        fun createCoroutineUnintercepted(
            begin: suspend () -> Any?,
            continuation: Continuation<Any?>
        ): Continuation<Unit> {
            // A compiled suspend lambda builds its own fresh coroutine through create(). Any other
            // function is wrapped by the stdlib. The returned continuation is neither started nor
            // intercepted, so the caller must resume it.
            return begin.stdlibCreateCoroutineUnintercepted(continuation)
        }

        fun createCoroutineUnintercepted(
            begin: suspend Any?.() -> Any?,
            receiver: Any?,
            continuation: Continuation<Any?>
        ): Continuation<Unit> {
            // Same as the overload above, but the receiver becomes this inside the lambda. The
            // result is likewise neither started nor intercepted.
            return begin.stdlibCreateCoroutineUnintercepted(receiver, continuation)
        }

        /**
         * 创建一个TextBitmap
         *
         * @param str 要显示的文本
         * @return 返回一个TextBitmap
         */
        @JvmStatic
        fun createTextBitmap(context: Context, str: String): Bitmap {
            // 创建画笔
            val paint = Paint()
            // Dithering and bitmap filtering smooth the drawn glyph edges.
            paint.isDither = true
            paint.isFilterBitmap = true
            paint.color = -0x1
            // 设置字号
            if (OsUtils.isRomVersionAtLeast14() || WeatherUtils.overseas) {
                // Newer ROM versions and overseas builds use one text size dimension, and every
                // other case uses the other.
                paint.textSize = context.resources.getDimension(2131166279)
            } else {
                paint.textSize = context.resources.getDimension(2131166278)
            }
            // 设置字体
            if (OsUtils.isRomVersionAtLeast14()) {
                // On newer ROM versions the font is applied from a fixed system font file path.
                // Otherwise the typeface comes from TypefaceUtils.
                WeatherUtils.applyFont(paint, "system/fonts/DroidSansFallbackMonster.ttf", 550, false)
            } else {
                paint.typeface = TypefaceUtils.getTypeface(context)
            }

            // 获得文字宽高
            val bounds = Rect()
            paint.getTextBounds(str, 0, str.length, bounds)
            val metrics = paint.fontMetricsInt
            // The bitmap width is the text's advance width, not its tight glyph bounds. An empty
            // string measures 0, and Bitmap.createBitmap throws IllegalArgumentException for a
            // zero width.
            val textWidth = paint.measureText(str).toInt()
            // The font's full top-to-bottom extent is used, so every string has the same bitmap
            // height whatever glyphs it contains.
            val textHeight = metrics.bottom - metrics.top

            //    创建文本Bitmap
            val viewBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(viewBitmap)
            //计算x坐标, 使文本水平居中
            val x = (viewBitmap.width - textWidth) / 2
            //计算y坐标, 注意此处y坐标是文本的基线位置不是文本区域的起始位置
            val y = Math.abs(bounds.top).toFloat()
            // Because the bitmap width equals textWidth, x is always 0. A baseline at
            // abs(bounds.top) puts the tallest glyph's top at the bitmap's top edge.
            canvas.drawText(str, x.toFloat(), y, paint)
            return viewBitmap
        }



        fun getProgressSize(context: Context): Int {
            var progressSize: Int
            // Overseas builds read a different dimension resource for the progress size.
            progressSize = if (VReflectionUtils.isOverSeas()) {
                context.resources.getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_size_vos7_0)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_size)
            }
            // Only in this style is the size passed through VFontSizeLimitUtils, with 4 for
            // overseas builds and 5 otherwise, and then rounded to the nearest pixel.
            if (VRomVersionUtils.isDomesticStyle16(context)) {

                progressSize = Math.round(
                    VFontSizeLimitUtils.getFontSizeIfNeeded(
                        context,
                        progressSize.toFloat(),
                        if (VReflectionUtils.isOverSeas()) 4 else 5
                    )
                )
            }
            return progressSize
        }


        fun getRefreshHeight(context: Context): Int {
            // Chooses between two dimension resources and, unlike the progress sizes, applies no
            // font-size limit.
            return if (VReflectionUtils.isOverSeas()) {
                context.resources.getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_height_vos7_0)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_height)
            }
        }

        fun getProgressHeight(context: Context): Int {
            var progressHeight: Int
            progressHeight = if (VReflectionUtils.isOverSeas()) {
                context.resources.getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_height_vos7_0)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.torviria_vsmartrefresh_progress_height)
            }
            // The same adjustment as in getProgressSize, applied to the height.
            if (VRomVersionUtils.isDomesticStyle16(context)) {

                progressHeight = Math.round(
                    VFontSizeLimitUtils.getFontSizeIfNeeded(
                        context,
                        progressHeight.toFloat(),
                        if (VReflectionUtils.isOverSeas()) 4 else 5
                    )
                )
            }
            return progressHeight
        }


        /**
         * [getParentActivityIntent][NavUtils.getParentActivityIntent] extended to
         * check the metadata from an
         * [ActivityInfo.metaData][android.content.pm.PackageItemInfo.metaData].
         */
        fun getParentActivityIntent(sourceActivity: Activity): Intent? {
            // The manifest is read only when NavUtils.getParentActivityIntent returns null.
            var parentActivity = NavUtils
                .getParentActivityIntent(sourceActivity)
            // NavUtils answered, so the manifest lookup below is skipped.
            if (parentActivity != null) {
                return parentActivity
            }
            val parentName: String
            try {
                // A missing source activity turns the checked NameNotFoundException into an
                // IllegalArgumentException. A source with no declared parent returns null.
                parentName = AppUtils.getParentActivityName(
                    sourceActivity,
                    sourceActivity.componentName
                )
                    ?: return null
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalArgumentException(e)
            }

            // The parent is resolved inside the source activity's own package, because the
            // ComponentName takes its package from the context.
            val target = ComponentName(sourceActivity, parentName)
            try {
                // A parent that declares no parent of its own becomes a main-activity intent,
                // which carries the MAIN action and LAUNCHER category. Otherwise the intent names
                // only the component.
                parentActivity = if (AppUtils.getParentActivityName(sourceActivity, target) == null) {
                    // If the target parent doesn't itself specify an operable parent, assume
                    // that we can't go any further.
                    Intent.makeMainActivity(target)
                } else {
                    Intent().setComponent(target)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(
                    "NavUtils",
                    "getParentActivityIntent: bad parentActivityName '$parentName' in manifest"
                )
                // A parent name that does not resolve to an activity is logged and gives null,
                // whereas a failure for the source activity throws.
                return null
            }

            return parentActivity
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun makeParentIntent(context: Context, childActivity: ComponentName): Intent? {
            val parentName: String = AppUtils.getParentActivityName(context, childActivity)
                ?: return null

            // The package comes from childActivity, not from the context. A child in another
            // package therefore gets a parent in that same package.
            val target = ComponentName(childActivity.packageName, parentName)
            // The same rule as in getParentActivityIntent, but a NameNotFoundException here is
            // passed on to the caller rather than logged.
            return if (AppUtils.getParentActivityName(context, target) == null) {
                // If the target parent doesn't itself specify an operable parent, assume
                // that we can't go any further.
                Intent.makeMainActivity(target)
            } else {
                Intent().setComponent(target)
            }

        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(context: Context, componentName: ComponentName): String? {
            val packageManager = context.packageManager
            // Throws NameNotFoundException when the component is not declared in the package's
            // manifest. The flags value is passed through unchanged.
            val info = packageManager.getActivityInfo(
                componentName, 269222528
            )
            // The parentActivityName attribute takes precedence, and the metadata entry is
            // consulted only when that attribute is absent.
            if (info.parentActivityName != null) {
                return info.parentActivityName
            }
            if (info.metaData == null) {
                return null
            }
            var parentActivity = info.metaData
                .getString("android.support.PARENT_ACTIVITY") ?: return null
            // A name starting with '.' is relative to the package. For example, ".Main" in package
            // "a.b" becomes "a.b.Main", while a fully qualified name is returned as is.
            if (parentActivity[0] == '.') {
                parentActivity = context.packageName + parentActivity
            }
            return parentActivity
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun getScreenHeight(context: Context): Int {
            val display = DisplayMetrics()
            // If the window service is unavailable, the metrics stay at zero and the fallback
            // below is used.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (windowManager != null) {
                windowManager.defaultDisplay.getMetrics(display)
            }
            var mScreenHeight = display.heightPixels
            // The fallback is 2400 density-independent pixels, rounded by adding 0.5 before
            // truncating. For example, at density 3.0 it gives 7200.5, which becomes 7200.
            if (mScreenHeight == 0) {
                // The density comes from the application context, so it reflects the application's
                // resources rather than any activity-specific override.
                mScreenHeight = (2400 * context.applicationContext.resources.displayMetrics.density + 0.5f).toInt()
            }
            return mScreenHeight
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun getScreenWidth(context: Context): Int {
            val display = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (windowManager != null) {
                windowManager.defaultDisplay.getMetrics(display)
            }
            var mScreenWidth = display.widthPixels
            // The fallback is 1080 density-independent pixels. For example, at density 2.75 it
            // gives 2970.5, which becomes 2970.
            if (mScreenWidth == 0) {
                mScreenWidth = (1080 * context.applicationContext.resources.displayMetrics.density + 0.5f).toInt()
            }
            return mScreenWidth
        }

        /**
         * A member extension of the companion, so it can only be called with the companion in
         * scope. It wraps the continuation with the context's interceptor, normally its
         * dispatcher, and is the counterpart to the unintercepted creators above.
         */
        fun Continuation<Any?>.intercepted(): Continuation<Any?> =
                stdlibIntercepted()

    }


}
