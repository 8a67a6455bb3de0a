/*
 * Static helpers gathered in one companion object, with a single abstract fetchItems left for
 * subclasses. They cover a whitespace-aware blank check, sampling a Bezier curve into a Path
 * through recursive De Casteljau evaluation, and a reveal animator that runs an ObjectAnimator on
 * a RevealInfo property together with the platform circular reveal. Other helpers read XML
 * attributes, gated by hasAttribute on the android namespace, and JSON fields that fall back to
 * null or -1 instead of throwing. Also included are a cursor column lookup and a shared appContext
 * that must be assigned before requireAppContext is called.
 */
package com.bumptech.glide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Path
import android.graphics.PointF
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import androidx.fragment.app.LogStringUtils
import app.expose.ResourceHolder
import app.reveal.RevealInfo
import app.reveal.RevealInfoEvaluator
import app.reveal.RevealInfoProperty
import app.reveal.RevealView
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.widget.feedbackmenu.R
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveJumpUtil
import kotlin.jvm.internal.SystemNetworkUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import unlock.UnlockDismissAction
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import javax.net.ssl.SSLPeerUnverifiedException

abstract class CommonUtils {
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun fetchItems(key: String, items: List<*>): List<*>

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmStatic
        fun isNotBlank(charSequence: String?): Boolean {
            if (charSequence != null && charSequence.length > 0) {
                val length = charSequence.length
                for (i in 0 until length) {
                    if (!Character.isWhitespace(charSequence[i])) {
                        return true
                    }
                }
            }
            return false
        }

        // Samples a Bezier curve from (0,0) through the given control points to (1,1)
        @JvmStatic
        fun createBezierPath(vararg pointFArr: PointF?): Path {
            // The curve always starts at (0,0) and ends at (1,1), with the given points as inner
            // control points in order; a null point causes a NullPointerException inside the
            // evaluators.
            val arrayList = ArrayList<PointF?>()
            val path = Path()
            arrayList.add(PointF(0.0f, 0.0f))
            for (pointF in pointFArr) {
                arrayList.add(pointF)
            }
            arrayList.add(PointF(1.0f, 1.0f))
            val arrayList2 = ArrayList<PointF?>()
            // Degree of the curve, e.g. two control points make a 4-point list and a cubic of
            // degree 3.
            val size = arrayList.size - 1
            var f = 0.0f
            while (f <= 1.0f) {
                arrayList2.add(
                    PointF(
                        bezierX(size, 0, f, arrayList),
                        bezierY(
                            size,
                            0,
                            f,
                            arrayList
                        )
                    )
                )
                // Samples t in steps of 0.001, so roughly a thousand points are joined by straight
                // segments.
                f += 0.001f
            }
            path.reset()
            path.moveTo(0.0f, 0.0f)
            val it: Iterator<*> = arrayList2.iterator()
            while (it.hasNext()) {
                val pointF2 = it.next() as PointF
                path.lineTo(pointF2.x, pointF2.y)
            }
            // Ends the path exactly at (1,1), since accumulated float steps may stop the loop just
            // short of t = 1.
            path.lineTo(1.0f, 1.0f)
            return path
        }

        @JvmStatic
        fun createRevealAnimator(
            view: RevealView,
            f: Float,
            f2: Float,
            f3: Float
        ): AnimatorSet {
            val objectAnimator: ObjectAnimator = ObjectAnimator.ofObject(
                view,
                RevealInfoProperty.REVEAL_INFO_PROPERTY,
                RevealInfoEvaluator.INSTANCE as android.animation.TypeEvaluator<RevealInfo?>,
                *arrayOf<RevealInfo?>(
                    RevealInfo(
                        f,
                        f2,
                        f3
                    )
                )
            )
            val revealInfo: RevealInfo =
                view.getRevealInfo() ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
            val createCircularReveal: Animator =
                ViewAnimationUtils.createCircularReveal(view as View, f.toInt(), f2.toInt(), revealInfo.radius, f3)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(objectAnimator, createCircularReveal)
            return animatorSet
        }

        // De Casteljau evaluation of the x coordinate
        @JvmStatic
        fun bezierX(i: Int, i2: Int, f: Float, list: ArrayList<PointF?>): Float {
            return if (i == 1) {
                list.get(i2)!!.x * (1.0f - f) + list.get(i2 + 1)!!.x * f
            } else bezierX(
                i - 1,
                i2,
                f,
                list
            ) * (1.0f - f) + bezierX(
                i - 1,
                i2 + 1,
                f,
                list
            ) * f
        }

        // De Casteljau evaluation of the y coordinate
        @JvmStatic
        fun bezierY(i: Int, i2: Int, f: Float, list: ArrayList<PointF?>): Float {
            return if (i == 1) {
                list.get(i2)!!.y * (1.0f - f) + list.get(i2 + 1)!!.y * f
            } else bezierY(
                i - 1,
                i2,
                f,
                list
            ) * (1.0f - f) + bezierY(
                i - 1,
                i2 + 1,
                f,
                list
            ) * f
        }

        @JvmStatic
        fun flatten2dArray(arr: Array<FloatArray>): FloatArray {
            val fArr = FloatArray(arr.size * arr[0].size)
            var i = 0

            for (f in arr) {
                System.arraycopy(f, 0, fArr, i, f.size)
                i += f.size
            }
            return fArr
        }

        @JvmStatic
        fun getColorStateListAttr(
            context: Context,
            typedArray: TypedArray,
            i: Int
        ): ColorStateList? {
            // Prefers resolving the resource id through VResUtils; it falls back to the TypedArray
            // when there is no value, the id is 0 (an inline colour) or the lookup returns null.
            if (typedArray.hasValue(i)) {
                val resourceId = typedArray.getResourceId(i, 0)
                if (resourceId != 0) {
                    val colorStateList: ColorStateList? = VResUtils.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return typedArray.getColorStateList(i)
        }

        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, str: String): Int {
            var columnIndex = cursor.getColumnIndex(str)
            if (columnIndex < 0) {
                // Retries with the name in backticks, for cursors that report quoted column names.
                columnIndex = cursor.getColumnIndex("`$str`")
                if (columnIndex < 0) {
                    columnIndex = -1
                }
            }
            if (columnIndex >= 0) {
                return columnIndex
            }
            var str2 = ""
            // Listing the columns is only for the error message, so a failure there is logged and
            // the exception still reports the missing name.
            try {
                str2 = Arrays.toString(cursor.getColumnNames())
            } catch (e: java.lang.Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            }
            throw IllegalArgumentException("column '$str' does not exist. Available columns: $str2")
        }

        @JvmStatic
        fun requireAppContext(): Context {
            return appContext
                ?: throw RuntimeException("you must call AccountBaseLib.init before using libs !!!")
        }

        @JvmStatic
        fun getFeedbackMenuItemWidths(context: Context): IntArray {
            var i = R.dimen.torviria_vfeedback_menu_item_minWidth_rom13_5
            var i2 = R.dimen.torviria_vfeedback_menu_item_maxWidth_rom13_5
            if (VReflectionUtils.isOverSeas()) {
                i = R.dimen.torviria_vfeedback_menu_item_minWidth_vos7_0
                i2 = R.dimen.torviria_vfeedback_menu_item_maxWidth_vos7_0
            }
            return intArrayOf(
                VResUtils.getDimensionPixelSize(
                    context,
                    i
                ), VResUtils.getDimensionPixelSize(context, i2)
            )
        }

        @JvmStatic
        fun getIntFromJson(str: String?, jSONObject: JSONObject?): Int {
            val jsonString: String? = getJsonString(str, jSONObject)
            // Gives -1 for a missing key, a JSON null, the literal string "null" or non-numeric
            // text, so a stored -1 cannot be told apart from these cases.
            return if (TextUtils.isEmpty(jsonString) || "null" == jsonString) {
                -1
            } else try {
                jsonString!!.toInt()
            } catch (unused: NumberFormatException) {
                -1
            }
        }

        @JvmStatic
        fun getJsonArrayData(jSONObject: JSONObject?): JSONArray? {
            // Null when the object is null, "data" is absent or null, or "data" is not an array,
            // which makes getJSONArray throw JSONException.
            return try {
                if (jSONObject == null || TextUtils.isEmpty("data") || jSONObject.isNull("data")) {
                    null
                } else jSONObject.getJSONArray("data")
            } catch (unused: JSONException) {
                null
            }
        }

        @JvmStatic
        fun getLastIndex(list: List<*>): Int {
            // -1 for an empty list.
            return list.size - 1
        }

        @JvmStatic
        fun getComplexColorAttr(
            typedArray: TypedArray,
            xmlParser: XmlPullParser,
            theme: Resources.Theme?,
            str: String?,
            i: Int
        ): ResourceHolder {
            // Attributes absent from the XML, or gradients that fail to inflate (the failure is
            // only logged), yield a holder with colour 0.
            if (hasAttribute(xmlParser, str)) {
                val typedValue = TypedValue()
                typedArray.getValue(i, typedValue)
                val i2 = typedValue.type
                // Plain color values need no inflation
                if (i2 >= 28 && i2 <= 31) {
                    val i3 = typedValue.data
                    return ResourceHolder(null, null, i3)
                }
                var complexColor: ResourceHolder? = null


                val resources: Resources = typedArray.getResources()
                val resourceId = typedArray.getResourceId(i, 0)
                try {
                    complexColor = ResourceHolder.parseGradientColor(resources, resourceId, theme)
                } catch (e: java.lang.Exception) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
                }
                if (complexColor != null) {
                    return complexColor
                }
            }
            return ResourceHolder(null, null, 0)
        }

        @JvmStatic
        fun getIntAttr(
            typedArray: TypedArray,
            xmlParser: XmlPullParser,
            str: String?,
            i: Int,
            i2: Int
        ): Int {
            // Checks the parser first so the default i2 applies whenever the attribute is not
            // written in the XML.
            return if (!hasAttribute(xmlParser, str)) {
                i2
            } else typedArray.getInt(i, i2)
        }

        @JvmStatic
        fun getStringAttr(
            typedArray: TypedArray,
            xmlParser: XmlPullParser,
            str: String?,
            i: Int
        ): String? {
            return if (!hasAttribute(xmlParser, str)) {
                null
            } else typedArray.getString(i)
        }

        @JvmStatic
        fun getJsonString(str: String?, jSONObject: JSONObject?): String? {
            return try {
                // Null for a null object or key, an empty key, or a missing or JSON-null value;
                // getString turns non-string values such as numbers into their text form.
                if (jSONObject == null || str == null || TextUtils.isEmpty(str) || jSONObject.isNull(
                        str
                    )
                ) {
                    null
                } else jSONObject.getString(str)
            } catch (unused: JSONException) {
                null
            }
        }

        @JvmStatic
        fun hasAttribute(xmlParser: XmlPullParser, str: String?): Boolean {
            // Looks only in the android namespace, so attributes written under another prefix
            // report false.
            return xmlParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null
        }

        @JvmStatic
        fun handleAdClick(
            view: Context,
            str: String?,
            action: UnlockDismissAction?,
            str2: String?
        ) {
            val map = LogStringUtils.m("news_ext_param", str2)
            // The dismiss action is forwarded only when the ad media type (SystemNetworkUtils.a_5) is 3. The ext param is
            // passed under "news_ext_param".
            if (SystemNetworkUtils.a_5 == 3) {
                ImmersiveJumpUtil.dealAdClick(view, str, null, action, null, map)
            } else {
                ImmersiveJumpUtil.dealAdClick(view, str, null, null as UnlockDismissAction?, null, map)
            }
        }

        @JvmStatic
        fun <T> singletonListOf(t: T): List<T> {
            // The list is immutable; add or remove throws UnsupportedOperationException.
            val singletonList: List<T> = Collections.singletonList(t)
            return singletonList
        }

        @JvmStatic
        fun obtainStyledAttributes(
            resources: Resources,
            theme: Resources.Theme?,
            attributeSet: AttributeSet?,
            iArr: IntArray
        ): TypedArray {
            // Without a theme, theme attributes are not resolved; with one, defStyleAttr and
            // defStyleRes are 0, so no default style is applied. The caller owns the returned
            // TypedArray and should recycle it.
            return if (theme == null) {
                resources.obtainAttributes(attributeSet, iArr)
            } else theme.obtainStyledAttributes(attributeSet, iArr, 0, 0)
        }
    }
}
