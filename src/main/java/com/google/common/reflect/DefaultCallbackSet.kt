/*
 * Gathers several unrelated callback interfaces into one object with no fields: image-decode hooks
 * that do nothing, a pool resetter that clears lists, a drawable matcher, a cookie jar that stores
 * nothing, fixed window values and a network-error logger. The companion builds a SavedStateHandle
 * from saved or default bundles.
 */
package com.google.common.reflect

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.android.volley.VolleyError
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable
import com.vivo.weather.utils.WeatherLog
import com.vivo.weather.utils.WindowInfoProvider
import widget.recyclerview.decor.DrawableMatcher
import com.android.volley.Response.ErrorListener
import com.bumptech.glide.util.pool.FactoryPools
import java.util.HashMap
import java.util.LinkedHashMap

class DefaultCallbackSet : com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks, FactoryPools.Resetter<Any>, DrawableMatcher,
	okhttp3.CookieJar, WindowInfoProvider, ErrorListener {

	companion object {
		/**
		 * Builds a [SavedStateHandle] from a restored state bundle, or from the default arguments
		 * when there is no restored state.
		 */
		@JvmStatic
		fun c(
			savedState: Bundle?,
			bundle: Bundle?
		): SavedStateHandle {
			if (savedState == null) {
				if (bundle == null) {
					return SavedStateHandle()
				}

				val stringMap = HashMap<String, Any?>()

				// Every key of the default arguments is copied with its stored value, so the
				// handle starts with exactly the bundle's entries.
				for (stringKey in bundle.keySet()) {
					stringMap[stringKey] = bundle[stringKey]
				}
				return SavedStateHandle(stringMap)
			}

			val keys: ArrayList<*>? = savedState.getParcelableArrayList<Parcelable>("keys")
			val values: ArrayList<*>? = savedState.getParcelableArrayList<Parcelable?>("values")
			// Keys and values are parallel lists saved in matching order. A missing list or a
			// length mismatch means they can't be paired, e.g. 3 keys and 2 values throws.
			if (keys == null || values == null || keys.size != values.size) {
				throw IllegalStateException("Invalid bundle passed as restored state".toString())
			}
			val map = LinkedHashMap<String, Any?>()
			var index = 0
			val size = keys.size
			while (index < size) {
				// Keys must be strings, or the cast throws ClassCastException. The LinkedHashMap
				// keeps the saved order, and a repeated key keeps its last value.
				val k = keys[index] as String
				val v = values[index]
				map[k] = v
				index += 1
			}
			return SavedStateHandle(map)
		}
	}

	override fun matches(drawable: Drawable): Boolean {
		return if (drawable is ClickSelectorDrawable) {
			try {
				// The drawable's own answer decides the match, and any exception it throws counts
				// as no match.
				drawable.highlightBackgroundInternal()
			} catch (e: Throwable) {
				false
			}
		} else {
			false
		}
	}

	override fun onDecodeComplete(
		glide: BitmapPool,
		bitmap: Bitmap
	) {
	}

	override fun onObtainBounds() {
	}

	override fun reset(list: Any) {
		(list as MutableList<*>).clear()
	}

	override fun getRegionRects(): IntArray {
		return intArrayOf(6, 18, 25, 35)
	}

	override fun onErrorResponse(error: VolleyError?) {
		WeatherLog.debug("RequestUtils", "feedback onClick onErrorResponse:$error")
	}

	override fun getDockedPosition(): Int {
		return 18
	}

	// The no-cookies jar: CacheInterceptor sends no cookies and keeps none.
	override fun loadForRequest(url: okhttp3.HttpUrl): List<okhttp3.Cookie> = emptyList()

	override fun saveFromResponse(url: okhttp3.HttpUrl, cookies: List<okhttp3.Cookie>) {
	}
}
