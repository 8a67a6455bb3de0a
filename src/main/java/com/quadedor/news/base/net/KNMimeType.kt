/*
 * Fetches a URL's content type once, at construction, and maps it to a file extension on demand
 * through the platform MimeTypeMap.
 */
package com.quadedor.news.base.net

import android.webkit.MimeTypeMap
import java.io.IOException
import java.net.URL

open class KNMimeType(url: URL) {
    private var extension: String? = null
    private var subType: String? = null
    private var type: String? = null
    /**
     * These declarations come before the init block, so their null initializers run first; placed
     * after it, they would overwrite the value set there.
     */
    private var contentType: String? = null

    /**
     * Overrides are invoked from the base initializer, before any subclass property has been
     * initialized.
     */
    @Throws(IOException::class)
    open fun onParseContentType(url: URL): String = url.openConnection().contentType

    init {
        // Any failure leaves contentType null, so both getters fall back to their defaults.
        try {
            contentType = onParseContentType(url)
        } catch (er: Exception) {
        }
    }

    private fun parseExtension(): String? {
        return contentType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
    }

    fun getContentType(defaultValue: String = ""): String {
        return (contentType ?: defaultValue)
    }

    fun getExtension(defaultValue: String = ""): String {
        // A null or empty extension is parsed again on every call; for example, "image/png" gives
        // "png".
        if (null == extension || 0 == extension!!.length)
            extension = parseExtension()
        return if (null != extension && 0 != extension!!.length)
            extension!!
        else
            defaultValue
    }
}
