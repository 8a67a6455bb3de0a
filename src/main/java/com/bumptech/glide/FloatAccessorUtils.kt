/*
 * Gathers static helpers in the companion of an abstract class whose two abstract members read and
 * write a float amount on a value. The helpers cover ConstraintLayout run-group assignment, image
 * sample sizing, feed item conversion, UTC date formatting, stream reading, SHA-256 and hex
 * output, AES decryption, APK certificate reading, emoji font lookup and metadata parsing,
 * reflective calls and colour tests. convertVideosToViewInfos uses getPlayletTitle for playlets,
 * formatDateOrYear chooses one of the two skeleton formatters, and both hashing helpers end in
 * bytesToHex. The null checks and throwUninitializedProperty share trimStackTrace to drop leading
 * frames before throwing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.icu.text.DateFormat
import android.icu.util.TimeZone
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.text.TextUtils
import android.util.AndroidRuntimeException
import android.util.Log
import android.view.ViewGroup
import androidx.core.provider.FontRequest
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.Guideline
import androidx.constraintlayout.core.widgets.HelperWidget
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.flatbuffer.MetadataList
import com.quadedor.news.base.ad.KNAdsItem
import com.quadedor.news.base.data.KNImgFlowBO
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.data.KNOperation
import com.quadedor.news.base.data.KNVideo
import com.quadedor.news.base.data.PlayletDetailBean
import com.quadedor.news.base.utils.KNCountFormatUtils
import com.quadedor.news.base.utils.KNJsonUtils
import com.quadedor.news.base.utils.KNResourceUtils
import com.quadedor.news.base.utils.KNSpUtils
import com.quadedor.news.base.utils.KNStringUtils
import com.quadedor.news.base.utils.KNTimeUtils
import com.quadedor.news.base.utils.KNUtils
import com.quadedor.news.report.UgcSdkManualOperationSaveData
import com.quadedor.news.view.ExcludeOperateManager
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.widget.blank.VBlankView
import com.vivo.weather.WeatherApplication
import com.vivo.weather.utils.DeviceUtils
import com.vivo.weather.utils.WeatherLog
import com.vivo.weather.utils.WeatherUtils
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.jvm.internal.SystemNetworkUtils
import kotlinx.coroutines.CompletedExceptionally
import app.security.key.SecLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import org.json.JSONException
import org.json.JSONObject
import vivo.util.VLog

/**
 * Subclasses read and write a float amount on a given value through these two members; the
 * companion's helpers do not depend on them.
 */
abstract class FloatAccessorUtils {
    abstract fun writeFloat(value: Any?, amount: Float)

    abstract fun readFloat(value: Any?): Float

    public companion object {
        /**
         * Places widget in a run group for orientation (0 uses the horizontal group fields, other
         * values the vertical ones) and spreads that group through the widget's anchors with
         * findDependents; returns the group the widget ended in. A widget whose id already equals
         * currentGroup's returns at once without spreading again. groups is the shared list of all
         * groups and is changed in place; widget and groups must be non-null.
         */
        @JvmStatic
        public fun assignRunGroup(
            widget: ConstraintWidget?,
            orientation: Int,
            groups: ArrayList<WidgetGroup>?,
            currentGroup: WidgetGroup?
        ): WidgetGroup? {
            var currentGroup: WidgetGroup? = currentGroup
            val groupId = if (orientation == 0) widget!!.horizontalGroup else widget!!.verticalGroup
            // The widget belongs to a group other than currentGroup: that group is looked up in
            // groups, and when currentGroup exists its widgets move into the found group and it is
            // removed from the list, so the two runs merge under the found id. If no group in the
            // list has the id, currentGroup stays as it was.
            if (groupId != -1 && (currentGroup == null || groupId != currentGroup.getId())) {
                var i = 0
                while (i < groups!!.size) {
                    val group = groups[i]
                    if (group.getId() == groupId) {
                        if (currentGroup != null) {
                            currentGroup.moveTo(orientation, group)
                            groups.remove(currentGroup)
                        }
                        currentGroup = group
                        break
                    }
                    i++
                }
            } else if (groupId != -1) {
                // Same id as currentGroup: already placed and spread, nothing to do.
                return currentGroup
            }
            if (currentGroup == null) {
                // A helper widget with no group takes the group of its first child, in mWidgets
                // order up to mWidgetsCount, whose group id for this orientation is set, so the
                // helper joins the run of the widgets it holds.
                if (widget is HelperWidget) {
                    // Reuse the group of the first child that already belongs to one
                    var childIndex = 0
                    var childGroupId = -1
                    while (true) {
                        if (childIndex >= widget.mWidgetsCount) {
                            childGroupId = -1
                            break
                        }
                        val child: ConstraintWidget = widget.mWidgets[childIndex]
                        if (orientation == 0) {
                            childGroupId = child.horizontalGroup
                            if (childGroupId != -1) {
                                break
                            }
                        }
                        if (orientation == 1) {
                            childGroupId = child.verticalGroup
                            if (childGroupId != -1) {
                                break
                            }
                        }
                        childIndex++
                    }
                    // Only a child's id that matches a group in groups is taken; an unmatched id
                    // leaves currentGroup null and a new group is made below.
                    if (childGroupId != -1) {
                        var i = 0
                        while (i < groups!!.size) {
                            val group = groups[i]
                            if (group.getId() == childGroupId) {
                                currentGroup = group
                                break
                            }
                            i++
                        }
                    }
                }
                if (currentGroup == null) {
                    // The served group takes the next id and the orientation itself
                    currentGroup = WidgetGroup(orientation)
                }
                // The group chosen on this path is appended to groups whichever way it was found,
                // including one already in the list through a child's id.
                groups!!.add(currentGroup)
            }
            // WidgetGroup.add returns false when the widget is already a member, so the group id
            // is written and the anchors searched only on first entry.
            if (currentGroup.add(widget)) {
                // A guideline's own anchor is searched in the other orientation: guideline
                // orientation 0 is passed as 1, any other as 0.
                if (widget is Guideline) {
                    widget.anchor.findDependents(
                        if (widget.orientation == 0) 1 else 0,
                        groups,
                        currentGroup
                    )
                }
                // The id is written to the widget before its anchors are searched, so a dependent
                // that leads back to this widget finds the same id and takes the early return at
                // the top.
                val currentGroup2 = currentGroup.getId()
                if (orientation == 0) {
                    widget.horizontalGroup = currentGroup2
                    widget.mLeft.findDependents(orientation, groups, currentGroup)
                    widget.mRight.findDependents(orientation, groups, currentGroup)
                } else {
                    widget.verticalGroup = currentGroup2
                    widget.mTop.findDependents(orientation, groups, currentGroup)
                    widget.mBaseline.findDependents(orientation, groups, currentGroup)
                    widget.mBottom.findDependents(orientation, groups, currentGroup)
                }
                // The centre anchor is searched in both orientations, after the side anchors of
                // the chosen one (left and right for 0; top, baseline and bottom otherwise).
                widget.mCenter.findDependents(orientation, groups, currentGroup)
            }
            return currentGroup
        }

        /**
         * Power-of-two downsampling factor for an image of actual size i x i1 shown at target size
         * i2 x i3, as the log line labels them: the smaller of the two integer ratios, rounded
         * down to a power of two, at least 1. For 4000 x 3000 into 1000 x 1000 the ratios are 4
         * and 3, min 3, highest one bit 2, so 2. A target larger than the image gives ratio 0 and
         * factor 1; a zero target size throws ArithmeticException.
         */
        @JvmStatic
        public fun calculateInSampleSize(i: Int, i1: Int, i2: Int, i3: Int): Int {
            var min = Math.min(i1 / i3, i / i2)
            var max = Math.max(1, if (min == 0) 0 else Integer.highestOneBit(min))
            // The verbose line is built only when the Utils tag is loggable at level 2
            // (Log.VERBOSE) and the factor actually shrinks the image.
            if (Log.isLoggable("Utils", 2) && max > 1) {
                val builder: StringBuilder = androidx.fragment.app.LogStringUtils.l(
                    "Downsampling WEBP, sampleSize: ", max,
                    ", target dimens: [", i2, "x"
                )
                builder.append(i3).append("], actual dimens: [").append(i).append("x")
                Log.v("Utils", builder.append(i1).append("]").toString())
            }
            return max
        }

        /**
         * Dimension resource for the privacy view's app name text: -1 for a null context, the
         * rom13_5 size when isOverSeas is false, otherwise vos7_0 when isGreaterThanVos6_0 holds
         * for the context and vos5_0 when it does not.
         */
        @JvmStatic
        public fun getAppNameTextSizeResId(context: Context?): Int {
            if (context == null) {
                return -1
            }
            if (!VReflectionUtils.isOverSeas()) {
                return com.vivo.privacycompliance.R.dimen.origin_privacy_view_appName_text_size_rom13_5
            }
            return if (VRomVersionUtils.isGreaterThanVos6_0(context))
                com.vivo.privacycompliance.R.dimen.origin_privacy_view_appName_text_size_vos7_0
            else
                com.vivo.privacycompliance.R.dimen.origin_privacy_view_appName_text_size_vos5_0
        }

        /**
         * JSON text with the single key cipherMode, so 2 gives {"cipherMode":2}. With null,
         * org.json's put removes the key instead and the result is {}; a JSONException is logged
         * and the object is still serialised as it stands.
         */
        @JvmStatic
        public fun buildCipherModeJson(integer: Int?): String? {
            var jSONObject = JSONObject()
            try {
                jSONObject.put("cipherMode", integer)
            } catch (e: JSONException) {
                VLog.e("SecurityKey", "Error: " + e.message, e)
            }
            return jSONObject.toString()
        }

        /**
         * Title shown for a video: "" for null; when the playlet detail has a non-empty
         * introduction, that introduction, or with episode above 0 the kn_news_playlet_title
         * string formatted with the episode number and the introduction; otherwise the video's own
         * title.
         */
        @JvmStatic
        public fun getPlayletTitle(kNVideo: KNVideo?): String {
            val kNVideo: KNVideo = kNVideo ?: return ""
            var playletDetail = kNVideo.playletDetail
            if (playletDetail != null && !TextUtils.isEmpty(
                    kNVideo.playletDetail.introduction
                )
            ) {
                var str =
                    kNVideo.playletDetail.introduction
                var episode: Int = kNVideo.playletDetail.episode
                return if (episode > 0) KNResourceUtils.getString(
                    com.quadedor.news.bundle.R.string.kn_news_playlet_title,
                    Integer.valueOf(episode),
                    kNVideo.playletDetail.introduction
                ) else str
            }
            return kNVideo.title
        }

        /**
         * Turns feed entries into view infos, each keeping its source video in onlineVideo and
         * getting an itemType. Returns null rather than an empty list when KNUtils.isEmpty reports
         * the input empty; null elements are skipped and any other non-KNVideo element throws
         * ClassCastException. The branch is picked by type in the order 7 (with image flow), 8, 3,
         * 2, 10, then isOriginPlaylet, then 12, then the default, so a type 7 entry without
         * imgFlowBO falls through to the later tests.
         */
        @JvmStatic
        public fun convertVideosToViewInfos(list: List<*>?): ArrayList<KNNewsBaseViewInfo?>? {
            if (KNUtils.isEmpty(list)) {
                return null
            }
            var arrayList = ArrayList<KNNewsBaseViewInfo?>()
            val it: Iterator<*> = list!!.iterator()
            // Ends only when the iterator is exhausted; entries dropped by the operation limit
            // leave through continue, before the add at the bottom.
            while (true) {
                if (!it.hasNext()) {
                    return arrayList
                }
                var kNVideo: KNVideo? = it.next() as KNVideo?
                if (kNVideo != null) {
                    var kNNewsBaseViewInfo = KNNewsBaseViewInfo()
                    kNNewsBaseViewInfo.onlineVideo = kNVideo
                    var type: Int = kNVideo.type
                    var kNImgFlowBO: KNImgFlowBO? = kNVideo.imgFlowBO
                    // Image-flow cards take their text, cover, author name, portrait and like
                    // count from imgFlowBO; thumbUp is used as given, not run through
                    // KNCountFormatUtils.
                    if (type == 7 && kNImgFlowBO != null) {
                        kNNewsBaseViewInfo.title = kNImgFlowBO.title
                        kNNewsBaseViewInfo.coverUrl = kNImgFlowBO.thumbUrl
                        kNNewsBaseViewInfo.uploadName = kNImgFlowBO.cpServiceName
                        kNNewsBaseViewInfo.userIcon = kNImgFlowBO.headPortrait
                        kNNewsBaseViewInfo.likeNum = kNImgFlowBO.thumbUp
                        kNNewsBaseViewInfo.itemType = 0
                    } else if (type == 8) {
                        kNNewsBaseViewInfo.title = kNVideo.title
                        kNNewsBaseViewInfo.coverUrl = kNVideo.coverUrl
                        kNNewsBaseViewInfo.uploadName =
                            if (TextUtils.isEmpty(kNVideo.nickname)) "" else kNVideo.nickname
                        kNNewsBaseViewInfo.userIcon =
                            if (TextUtils.isEmpty(kNVideo.userIconUrl)) "" else kNVideo.userIconUrl
                        kNNewsBaseViewInfo.likeNum =
                            KNCountFormatUtils.getStringForLikeNum(kNVideo.likedCount)
                        kNNewsBaseViewInfo.itemType = 0
                    } else if (type == 3) {
                        kNNewsBaseViewInfo.title = kNVideo.title
                        kNNewsBaseViewInfo.coverUrl = kNVideo.coverUrl
                        kNNewsBaseViewInfo.uploadName =
                            if (TextUtils.isEmpty(kNVideo.nickname)) "" else kNVideo.nickname
                        kNNewsBaseViewInfo.userIcon =
                            if (TextUtils.isEmpty(kNVideo.userIconUrl)) "" else kNVideo.userIconUrl
                        kNNewsBaseViewInfo.likeNum =
                            KNCountFormatUtils.getStringForLikeNum(kNVideo.likedCount)
                        // Type 3 entries with an ad: itemType 3 when its biddingAd is 1, 2 for any
                        // other ad or none.
                        var ad: KNAdsItem? = kNVideo.ad
                        if (ad != null && ad.biddingAd == 1) {
                            kNNewsBaseViewInfo.itemType = 3
                        } else {
                            kNNewsBaseViewInfo.itemType = 2
                        }
                    } else if (type == 2) {
                        // Operation cards are checked against their show limits: one whose saved
                        // counts reach a limit is dropped from the result and its posId recorded
                        // as excluded.
                        if (kNVideo.operation != null) {
                            val manager: ExcludeOperateManager = ExcludeOperateManager.getInstance()
                            val kNOperation: KNOperation = kNVideo.operation
                            val posId = kNOperation.posId
                            val maxShowCountEveryDay = kNOperation.maxShowCountEveryDay
                            val maxShowCount = kNOperation.maxShowCount
                            // Set once the operation has reached its daily or total show limit
                            var excluded = false
                            try {
                                if (!KNStringUtils.isNullOrEmpty(posId)) {
                                    // The saved show data is loaded into the manager once, from
                                    // the kxk_sdk_operate_save_data_key preference; a missing or
                                    // empty value starts a fresh record, and later calls reuse the
                                    // object the manager holds.
                                    if (manager.saveData == null) {
                                        val libSpString = KNSpUtils.getLibSpString(
                                            "kxk_sdk_operate_save_data_key",
                                            ""
                                        )
                                        if (KNStringUtils.isNullOrEmpty(libSpString)) {
                                            manager.saveData = UgcSdkManualOperationSaveData()
                                        } else {
                                            manager.saveData = KNJsonUtils.decode(
                                                libSpString,
                                                UgcSdkManualOperationSaveData::class.java
                                            )
                                        }
                                    }
                                    val saveData: UgcSdkManualOperationSaveData? = manager.saveData
                                    val lastManualOperationList = saveData?.lastManualOperationList
                                    if (lastManualOperationList != null) {
                                        val iterator = lastManualOperationList.iterator()
                                        var data: UgcSdkManualOperationSaveData.ManualOperationData? = null
                                        // Only the first saved record with the same posId counts;
                                        // an operation with no record is kept.
                                        while (iterator.hasNext()) {
                                            val next =
                                                iterator.next() as UgcSdkManualOperationSaveData.ManualOperationData?
                                            if (next != null && TextUtils.equals(next.posId, posId)) {
                                                data = next
                                                break
                                            }
                                        }
                                        if (data != null) {
                                            // A record last shown today is limited by both its
                                            // daily and total counts, an older one by the total
                                            // only. With maxShowCountEveryDay 3 and maxShowCount
                                            // 10, a record shown 3 times today is dropped, while
                                            // one shown 5 times in all and last shown yesterday is
                                            // kept.
                                            val overLimit = if (KNTimeUtils.isToday(data.lastShowTime)) {
                                                data.showCount >= maxShowCountEveryDay || data.totalShowCount >= maxShowCount
                                            } else {
                                                data.totalShowCount >= maxShowCount
                                            }
                                            if (overLimit) {
                                                // The limits are written into the record and saved
                                                // asynchronously before the card is marked excluded,
                                                // so a throw from saveConfigAsync leaves excluded
                                                // false.
                                                data.operateShowCount = maxShowCountEveryDay
                                                data.operateMaxShowCount = maxShowCount
                                                manager.saveConfigAsync()
                                                excluded = true
                                            }
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                // Any throwable from the limit check is wrapped by createFailure
                                // and the result discarded; the card then stays unless excluded
                                // was already set.
                                kotlin.ThrowableUtils.createFailure(e)
                            }
                            if (excluded) {
                                // An excluded card skips the add below; its posId goes to
                                // ExcludeOperateManager.
                                ExcludeOperateManager.getInstance()
                                    .saveExcludeId(kNVideo.operation.posId)
                                continue
                            }
                        }
                        var operation: KNOperation? = kNVideo.operation
                        // The operation's posId overwrites videoId on the KNVideo itself, since
                        // onlineVideo is the same object the caller passed in; type 2 cards
                        // without an operation still get itemType 4 with no cover.
                        if (operation != null) {
                            kNNewsBaseViewInfo.coverUrl = operation.picUrl
                            kNNewsBaseViewInfo.onlineVideo.videoId = operation.posId
                        }
                        kNNewsBaseViewInfo.itemType = 4
                    } else if (type == 10) {
                        kNNewsBaseViewInfo.title = kNVideo.title
                        kNNewsBaseViewInfo.coverUrl = kNVideo.coverUrl
                        kNNewsBaseViewInfo.uploadName =
                            if (TextUtils.isEmpty(kNVideo.nickname)) "" else kNVideo.nickname
                        kNNewsBaseViewInfo.userIcon =
                            if (TextUtils.isEmpty(kNVideo.userIconUrl)) "" else kNVideo.userIconUrl
                        kNNewsBaseViewInfo.likeNum =
                            KNCountFormatUtils.getStringForLikeNum(kNVideo.likedCount)
                        kNNewsBaseViewInfo.itemType = 0
                    } else if (kNVideo.isOriginPlaylet) {
                        // Original playlets use getPlayletTitle and the playlet name as author;
                        // with no playletDetail, uploadName is left unset rather than "".
                        kNNewsBaseViewInfo.title = getPlayletTitle(kNVideo)
                        kNNewsBaseViewInfo.coverUrl = kNVideo.coverUrl
                        kNNewsBaseViewInfo.likeNum =
                            KNCountFormatUtils.getStringForLikeNum(kNVideo.likedCount)
                        kNNewsBaseViewInfo.itemType = 0
                        kNNewsBaseViewInfo.userIcon =
                            if (TextUtils.isEmpty(kNVideo.userIconUrl)) "" else kNVideo.userIconUrl
                        var playletDetail: PlayletDetailBean? = kNVideo.playletDetail
                        if (playletDetail != null) {
                            var str: String? = kNVideo.playletDetail.name
                            kNNewsBaseViewInfo.uploadName =
                                if (!TextUtils.isEmpty(str)) str else ""
                        }
                    } else if (kNVideo.type == 12) {
                        // Type 12 entries carry only the source video and itemType 5; no text or
                        // cover is copied.
                        kNNewsBaseViewInfo.itemType = 5
                    } else {
                        kNNewsBaseViewInfo.title = kNVideo.title
                        kNNewsBaseViewInfo.coverUrl = kNVideo.coverUrl
                        kNNewsBaseViewInfo.uploadName =
                            if (TextUtils.isEmpty(kNVideo.nickname)) "" else kNVideo.nickname
                        kNNewsBaseViewInfo.userIcon =
                            if (TextUtils.isEmpty(kNVideo.userIconUrl)) "" else kNVideo.userIconUrl
                        kNNewsBaseViewInfo.likeNum =
                            KNCountFormatUtils.getStringForLikeNum(kNVideo.likedCount)
                        kNNewsBaseViewInfo.itemType = 0
                    }
                    arrayList.add(kNNewsBaseViewInfo)
                }
            }
        }

        /**
         * Year, abbreviated month and day for the instant j in milliseconds, laid out by ICU for
         * locale from the skeleton yMMMd. The zone is fixed to UTC, so j is read as a UTC date: 0
         * gives 1 January 1970 wherever the device is.
         */
        @JvmStatic
        public fun formatDateYearMonthDay(j: Long, locale: Locale?): String? {
            var instanceForSkeleton = DateFormat.getInstanceForSkeleton("yMMMd", locale)
            instanceForSkeleton.timeZone = TimeZone.getTimeZone("UTC")
            return instanceForSkeleton.format(Date(j))
        }

        /**
         * Same as above without the year, from skeleton MMMd, also in UTC.
         */
        @JvmStatic
        public fun formatMonthDay(j: Long, locale: Locale?): String? {
            var instanceForSkeleton = DateFormat.getInstanceForSkeleton("MMMd", locale)
            instanceForSkeleton.timeZone = TimeZone.getTimeZone("UTC")
            return instanceForSkeleton.format(Date(j))
        }

        /**
         * Reads the stream to its end into a byte array, 16 KB at a time; the caller keeps the
         * stream, which is left open. An IOException gives null, logged only when the Utils tag
         * allows warnings, and a null stream throws NullPointerException.
         */
        @JvmStatic
        public fun readStreamBytes(inputStream: InputStream?): ByteArray? {
            val outputStream = ByteArrayOutputStream(16384)
            try {
                val buffer = ByteArray(16384)
                while (true) {
                    val read = inputStream!!.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
            } catch (e: IOException) {
                if (Log.isLoggable("Utils", 5)) {
                    Log.w("Utils", "Error reading data from stream", e)
                }
                return null
            }
            return outputStream.toByteArray()
        }

        /**
         * Accent colour: the colour resource i, replaced only when the system colour mode is on.
         * From merged ROM version 14.0 a valid system colour list wins outright, entry 1 at night
         * and entry 2 by day; otherwise, on any version, the system primary colour is used only if
         * the follow-system flag is set and that colour is not -1.
         */
        @JvmStatic
        public fun getThemeColor(i: Int, context: Context?): Int {
            var color: Int = VResUtils.getColor(context, i)
            if (VThemeIconUtils.isSystemColorModeEnable()) {
                val systemPrimaryColor: Int
                if (VRomVersionUtils.getMergedRomVersion(context) >= 14.0f) {
                    var systemColorList = VThemeIconUtils.getSystemColorList()
                    if (VThemeIconUtils.isSystemColorValid(systemColorList)) {
                        return if (VThemeIconUtils.isNightMode(context)) systemColorList[1] else systemColorList[2]
                    }
                    if (!VThemeIconUtils.getFollowSystemColor()) {
                        return color
                    }
                    systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor()
                    if (systemPrimaryColor == -1) {
                        return color
                    }
                } else {
                    if (!VThemeIconUtils.getFollowSystemColor()) {
                        return color
                    }
                    systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor()
                    if (systemPrimaryColor == -1) {
                        return color
                    }
                }
                color = systemPrimaryColor
            }
            return color
        }

        /**
         * Always throws UnsupportedOperationException; reaching it means a function with a reified
         * type parameter was called directly instead of being inlined.
         */
        @JvmStatic
        public fun inlineMarker() {
            throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
        }

        /**
         * Throws UninitializedPropertyAccessException naming the lateinit property, with the
         * frames up to the last one of this class's name removed by trimStackTrace.
         */
        @JvmStatic
        public fun throwUninitializedProperty(propertyName: String?) {
            val message = "lateinit property " + propertyName + " has not been initialized"
            val e = UninitializedPropertyAccessException(message)
            trimStackTrace(FloatAccessorUtils::class.java.name, e)
            throw e
        }

        /**
         * Side margins for a grid container on foldable devices only; elsewhere nothing changes. i
         * is the minimum margin and i2 is subtracted twice. On a large screen the container is
         * stretched to MATCH_PARENT (-1) and the margin becomes half of what is left after a
         * content width of 534 dp in landscape or 470 dp in portrait and 2 * i2, when that exceeds
         * i. With a 2000 px display, 470 dp at 1410 px, i2 20 and i 48: (2000 - 1410 - 40) / 2 =
         * 275 replaces 48.
         */
        @JvmStatic
        public fun adjustGridHorizontalMargin(
            viewGroup: ViewGroup?,
            activity: Activity?,
            i: Int,
            i2: Int
        ) {
            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                if (viewGroup == null || activity == null) {
                    return
                }
                var m: Int = i
                if (WeatherUtils.isLargeScreen(activity)) {
                    var layoutParams: ViewGroup.LayoutParams = viewGroup.layoutParams
                    layoutParams.width = -1
                    viewGroup.layoutParams = layoutParams
                    var i3 = ((activity.resources.displayMetrics.widthPixels - (if (WeatherUtils.isLandscape(
                            activity
                        )
                    ) WeatherUtils.dpToPx(activity, 534.0f) else WeatherUtils.dpToPx(
                        activity,
                        470.0f
                    )) - (i2 * 2))) / 2
                    if (i3 > i) {
                        m = i3
                    }
                }
                // Start and end margins need MarginLayoutParams; other params are only logged, and
                // the width change above has already been applied.
                if (viewGroup.layoutParams is ViewGroup.MarginLayoutParams) {
                    var marginLayoutParams: ViewGroup.MarginLayoutParams =
                        viewGroup.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.setMarginStart(m)
                    marginLayoutParams.setMarginEnd(m)
                    viewGroup.layoutParams = marginLayoutParams
                } else {
                    WeatherLog.info(
                        "ColorAndDimenUtils",
                        "adjustFakeGridHorizontalMargin: view.layoutParams is not MarginLayoutParams"
                    )
                }
            }
        }

        /**
         * False only for the exact, case-sensitive methods GET and HEAD; "get" or any other string
         * allows a body, and null throws.
         */
        @JvmStatic
        public fun allowsRequestBody(str: String?): Boolean {
            return str!! != "GET" && str != "HEAD"
        }

        /**
         * Two uppercase hex digits per byte, zero-padded: {0x0A, -1} gives "0AFF". The & 255 turns
         * negative bytes into 0..255 before formatting; a null array throws.
         */
        @JvmStatic
        public fun bytesToHex(bArr: ByteArray?): String {
            val stringBuffer = StringBuffer()
            for (i in bArr!!.indices) {
                val hex = Integer.toHexString(bArr[i].toInt() and 255)
                if (hex.length == 1) {
                    stringBuffer.append("0")
                }
                stringBuffer.append(hex)
            }
            var str: String = stringBuffer.toString().uppercase()
            return str
        }

        /**
         * Nulls the slots from i up to but not including i2; i2 <= i clears nothing, and an
         * out-of-range index throws. A null array fails in checkParameterNotNull, reported as
         * parameter <this>.
         */
        @JvmStatic
        public fun clearArrayRange(objArr: Array<Any?>?, i: Int, i2: Int) {
            checkParameterNotNull(objArr, "<this>")
            var index = i
            while (index < i2) {
                objArr!![index] = null
                index++
            }
        }

        /**
         * Decrypts the hex text str2 with an AES key made from the bytes of str in the platform
         * default charset, and decodes the plaintext in that charset too. The key must come to 16,
         * 24 or 32 bytes, or init fails; each listed cipher failure prints its trace and gives
         * null. str2 is read two characters at a time for length / 2 bytes, so a trailing odd
         * character is ignored.
         */
        @JvmStatic
        public fun decryptAes(str: String?, str2: String?): String? {
            var bArr: ByteArray?
            var bArr2: ByteArray = str!!.toByteArray()
            var i = 0
            var bArr3 = ByteArray(str2!!.length / 2)
            while (i < bArr3.size) {
                bArr3[i] = Integer.valueOf(str2.substring(i * 2, (i * 2) + 2), 16).toByte()
                i++
            }
            var secretKeySpec: SecretKeySpec = SecretKeySpec(bArr2, "AES")
            try {
                var cipher: Cipher = Cipher.getInstance("AES")
                // Mode 2 is Cipher.DECRYPT_MODE; the transformation "AES" leaves block mode and
                // padding to the provider's defaults.
                cipher.init(2, secretKeySpec)
                bArr = cipher.doFinal(bArr3)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                bArr = null
            } catch (e2: NoSuchPaddingException) {
                e2.printStackTrace()
                bArr = null
            } catch (e3: InvalidKeyException) {
                e3.printStackTrace()
                bArr = null
            } catch (e4: IllegalBlockSizeException) {
                e4.printStackTrace()
                bArr = null
            } catch (e5: BadPaddingException) {
                e5.printStackTrace()
                bArr = null
            }
            if (bArr == null) {
                return null
            }
            return String(bArr)
        }

        /**
         * Keeps the red, green and blue bytes and scales alpha to 30%, truncated: 0xFF112233
         * becomes 0x4C112233 (255 * 0.3 = 76.5, kept as 76). ushr reads alpha as 0..255 even for a
         * negative colour int.
         */
        @JvmStatic
        public fun dimColor(i: Int): Int {
            return ((i ushr 24).toFloat() * 0.3f).toInt() shl 24 or (((i shr 16) and 255).toFloat()
                .toInt() shl 16) or (((i shr 8) and 255).toFloat().toInt() shl 8) or (i and 255)
        }

        /**
         * dp to pixels with the application's display density, plus 0.5 so that a caller
         * truncating to int rounds to nearest: 10 dp at density 3 gives 30.5.
         */
        @JvmStatic
        public fun dpToPx(f: Float): Float {
            return (WeatherApplication.instance.resources.displayMetrics.density * f) + 0.5f
        }

        /**
         * True when both are null or obj.equals(obj2) holds.
         */
        @JvmStatic
        public fun equalsNullSafe(obj: Any?, obj2: Any?): Boolean {
            return if (obj == null) obj2 == null else obj.equals(obj2)
        }

        /**
         * Looks up a declared method of any visibility named str with exactly the types clsArr, on
         * cls and then each superclass, stopping before Object; null types mean no parameters.
         * Returns null when no class in the chain declares it. If the chain ends without reaching
         * Object, as for an interface, cls becomes null and the next lookup throws
         * NullPointerException.
         */
        @JvmStatic
        public fun findDeclaredMethod(cls: Class<*>?, str: String?, clsArr: Array<Class<*>?>?): Method? {
            var method: Method? = null
            var cls = cls
            while (cls !== Any::class.java) {
                try {
                    method = cls!!.getDeclaredMethod(str, *clsArr.orEmpty())
                    break
                } catch (e: Exception) {
                    cls = cls!!.superclass
                }
            }
            return method
        }

        /**
         * Month and day when j falls in the current UTC year, otherwise with the year as well;
         * field 1 is Calendar.YEAR. Both dates are compared in UTC, matching the two formatters,
         * and the text uses the default locale.
         */
        @JvmStatic
        public fun formatDateOrYear(j: Long): String? {
            var calendar: Calendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
            var f = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
            f.timeInMillis = j
            return if (calendar.get(1) == f.get(1))
                formatMonthDay(j, Locale.getDefault())
            else
                formatDateYearMonthDay(j, Locale.getDefault())
        }

        /**
         * Certificates of an APK at path str, read straight from its archive without the package
         * manager. Every file entry under META-INF/ ending in .RSA, .DSA, .rsa or .dsa is parsed
         * as X.509, and every certificate from every entry becomes one Signature of its encoded
         * form, in entry order. Returns null for an empty or missing path, an archive without such
         * certificates (warned), or any error (logged); the archive is closed in finally.
         */
        @JvmStatic
        public fun getApkSignatures(str: String?): Array<Signature>? {
            var signatures: Array<Signature>? = null
            var file: ZipFile? = null
            try {
                if (TextUtils.isEmpty(str) || !File(str).exists()) {
                    return null
                }
                var zipFile: ZipFile = ZipFile(str)
                file = zipFile
                var entries: Enumeration<out ZipEntry?>? = zipFile.entries()
                if (entries == null) {
                    return null
                }
                var arrayList2 = ArrayList<Array<Certificate>>()
                while (entries.hasMoreElements()) {
                    var zipEntryNextElement: ZipEntry? = entries.nextElement()
                    if (zipEntryNextElement != null && !zipEntryNextElement.isDirectory) {
                        var name: String? = zipEntryNextElement.name
                        if (!TextUtils.isEmpty(name)) {
                            if (name!!.startsWith("META-INF/")) {
                                if (name.endsWith(".RSA") || name.endsWith(
                                        ".DSA"
                                    ) || name.endsWith(".rsa") || name.endsWith(".dsa")
                                ) {
                                    var inputStream: InputStream = zipFile.getInputStream(zipEntryNextElement)
                                    var collection = CertificateFactory.getInstance(
                                        "X509"
                                    ).generateCertificates(inputStream)
                                    arrayList2.add(collection.toTypedArray())
                                    inputStream.close()
                                }
                            }
                        }
                    }
                }
                // Signatures are built only after all entries are read, so a failure partway gives
                // null rather than a partial array.
                if (arrayList2.size > 0) {
                    var arrayList = ArrayList<Signature>()
                    for (objArr in arrayList2) {
                        for (certificate in objArr) {
                            arrayList.add(Signature(certificate.encoded))
                        }
                    }
                    signatures = arrayList.toTypedArray()
                } else {
                    SecLog.warn("SecurityKey", "Package $str has no certificates; ignoring!")
                }
            } catch (e2: IOException) {
                VLog.e("SecurityKey", "IOException", e2)
            } catch (th: Throwable) {
                VLog.e("SecurityKey", "Error: " + th.message, th)
            } finally {
                if (file != null) {
                    try {
                        file.close()
                    } catch (e3: IOException) {
                    }
                }
            }
            return signatures
        }

        /**
         * EmojiCompat config that loads the emoji font from a provider answering
         * androidx.content.action.LOAD_EMOJI_FONT. The first provider whose application has flag
         * bit 1 (ApplicationInfo.FLAG_SYSTEM) is used; the FontRequest names its authority and
         * package, the query emojicompat-emoji-font and that package's signatures, fetched with
         * flag 64 (GET_SIGNATURES). Returns null when no such provider exists or its package
         * cannot be found; a null context throws.
         */
        @JvmStatic
        public fun getDefaultEmojiFontConfig(context: Context?): FontRequestEmojiCompatConfig? {
            var config: FontRequestEmojiCompatConfig? = null
            var packageManager: PackageManager = context!!.packageManager
            SystemNetworkUtils.f(
                packageManager,
                "Package manager required to locate emoji font provider"
            )
            var providerInfo: ProviderInfo? = null
            for (resolveInfo in packageManager.queryIntentContentProviders(
                Intent("androidx.content.action.LOAD_EMOJI_FONT"),
                0
            )) {
                var providerInfo2: ProviderInfo? = resolveInfo.providerInfo
                if (providerInfo2 != null) {
                    var applicationInfo: ApplicationInfo? = providerInfo2.applicationInfo
                    // Only a provider shipped as a system app is trusted
                    if (!(applicationInfo == null || (applicationInfo.flags and 1) != 1)) {
                        providerInfo = providerInfo2
                        break
                    }
                }
            }
            var fontRequest: FontRequest? = null
            if (providerInfo != null) {
                try {
                    var str: String = providerInfo.authority
                    var str2: String = providerInfo.packageName
                    var signatureArr = packageManager.getPackageInfo(
                        str2,
                        64
                    ).signatures!!
                    var arrayList = ArrayList<ByteArray>()
                    for (signature in signatureArr) {
                        var byteArray: ByteArray = signature.toByteArray()
                        arrayList.add(byteArray)
                    }
                    fontRequest = FontRequest(str, str2, "emojicompat-emoji-font", listOf<List<ByteArray>>(arrayList))
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    fontRequest = null
                }
            }
            if (fontRequest != null) {
                config = FontRequestEmojiCompatConfig(context, fontRequest)
            }
            return config
        }

        /**
         * Native library folders read from the text of this class's loader: everything after
         * nativeLibraryDirectories, with the =[ prefix and every ] removed, split at commas. For
         * "...nativeLibraryDirectories=[/a/lib, /b/lib]]" the result is "/a/lib" and " /b/lib",
         * the space kept. A null loader or a text without that marker gives null.
         */
        @JvmStatic
        public fun getNativeLibraryDirectories(): Array<String>? {
            var classLoader: ClassLoader? = FloatAccessorUtils::class.java.classLoader
            if (classLoader == null) {
                return null
            }
            var obj: String = classLoader.toString()
            var iIndexOf: Int = obj.indexOf("nativeLibraryDirectories")
            return if (iIndexOf != -1) {
                var strSubstring: String = obj.substring(iIndexOf)
                var strReplace: String = strSubstring.replace("nativeLibraryDirectories=[", "")
                var regex: Regex = Regex("]")
                var replacement: String = ""
                strReplace.replace(regex, replacement).split(",".toRegex())
                    .dropLastWhile({ it.length == 0 }).toTypedArray()
            } else {
                null
            }
        }

        /**
         * Calls the method str on obj with args, searching obj's class and its superclasses up to
         * but not including Object, and makes it accessible first. Parameter types are the runtime
         * classes of the arguments, so each argument must be non-null and match the declared type
         * exactly. Integer, Float, Double and Boolean are looked up as int, float, double and
         * boolean, so a method taking a boxed Integer is not found; other wrappers such as Long
         * stay boxed. No match throws AndroidRuntimeException, and exceptions from the call itself
         * propagate.
         */
        @JvmStatic
        public fun invokeDeclaredMethod(
            obj: Any?,
            str: String?,
            vararg args: Any?
        ): Any? {
            var method: Method? = null
            var clsArr = arrayOfNulls<Class<*>>(args.size) as Array<Class<*>>
            var length = args.size

            // Boxed primitives are looked up by their primitive parameter types
            for (i in 0..<length) {
                if (args[i]!!.javaClass == Int::class.javaObjectType) {
                    clsArr[i] = Int::class.javaPrimitiveType!!
                } else if (args[i]!!.javaClass == Float::class.javaObjectType) {
                    clsArr[i] = Float::class.javaPrimitiveType!!
                } else if (args[i]!!.javaClass == Double::class.javaObjectType) {
                    clsArr[i] = Double::class.javaPrimitiveType!!
                } else if (args[i]!!.javaClass == Boolean::class.javaObjectType) {
                    clsArr[i] = Boolean::class.javaPrimitiveType!!
                } else {
                    clsArr[i] = args[i]!!.javaClass
                }
            }
            var cls: Class<*> = obj!!.javaClass
            while (true) {
                if (cls === Any::class.java) {
                    break
                }
                try {
                    var method2: Method = cls.getDeclaredMethod(str, *clsArr)
                    if (method2 != null) {
                        method = method2
                        break
                    }
                    method = method2
                } catch (e: Exception) {
                    cls = cls.superclass
                }
            }
            if (method == null) {
                throw AndroidRuntimeException("can not find method: " + str!!)
            }
            method.isAccessible = true
            return method.invoke(obj, *args)
        }

        /**
         * Like invokeDeclaredMethod but with explicit types and no result: does nothing when
         * findDeclaredMethod finds no method, and any exception from the call is swallowed. obj
         * must be non-null.
         */
        @JvmStatic
        public fun invokeMethodIfPresent(
            obj: Any?,
            str: String?,
            clsArr: Array<Class<*>?>?,
            objArr: Array<Any?>?
        ) {
            var methodFindDeclaredMethod: Method? = findDeclaredMethod(obj!!.javaClass, str, clsArr)
            if (methodFindDeclaredMethod != null) {
                try {
                    methodFindDeclaredMethod.isAccessible = true
                    methodFindDeclaredMethod.invoke(obj, *objArr.orEmpty())
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Calls the hidden static android.os.SystemProperties.get overload whose parameter types
         * are the runtime classes of the arguments, such as (String) or (String, String). Any
         * failure, including a null argument, is logged through AppEnvironmentUtils.j and gives
         * null.
         */
        @JvmStatic
        public fun invokeSystemProperty(vararg objArr: Any?): Any? {
            try {
                var clsForName: Class<*> = Class.forName("android.os.SystemProperties")
                var clsArr = arrayOfNulls<Class<*>>(objArr.size)
                var i = 0
                var length = objArr.size
                while (i < length) {
                    clsArr[i] = objArr[i]!!.javaClass
                    i++
                }
                var method: Method = clsForName.getMethod("get", *clsArr)
                method.isAccessible = true
                return method.invoke(null, *objArr)
            } catch (e: Exception) {
                AppEnvironmentUtils.j("RefUtils", "invokeStaticMethod " + e.message)
                return null
            }
        }

        /**
         * True when either axis holds: the third argument is FIXED or WRAP_CONTENT, or
         * MATCH_PARENT while the first is not WRAP_CONTENT; the fourth likewise against the
         * second. For (WRAP_CONTENT, FIXED, MATCH_PARENT, MATCH_CONSTRAINT) the first axis fails
         * on WRAP_CONTENT and the second on MATCH_CONSTRAINT, so false.
         */
        @JvmStatic
        public fun isDimensionFixedOrWrap(
            dimensionBehaviour: DimensionBehaviour?,
            dimensionBehaviour2: DimensionBehaviour?,
            dimensionBehaviour3: DimensionBehaviour?,
            dimensionBehaviour4: DimensionBehaviour?
        ): Boolean {
            var horizontal = dimensionBehaviour3 == DimensionBehaviour.FIXED || dimensionBehaviour3 == DimensionBehaviour.WRAP_CONTENT || (dimensionBehaviour3 == DimensionBehaviour.MATCH_PARENT && dimensionBehaviour != DimensionBehaviour.WRAP_CONTENT)
            var vertical = dimensionBehaviour4 == DimensionBehaviour.FIXED || dimensionBehaviour4 == DimensionBehaviour.WRAP_CONTENT || (dimensionBehaviour4 == DimensionBehaviour.MATCH_PARENT && dimensionBehaviour2 != DimensionBehaviour.WRAP_CONTENT)
            return horizontal || vertical
        }

        /**
         * Weighted brightness 0.3 R + 0.59 G + 0.11 B, truncated, compared with 180; alpha is
         * ignored. 0xFFC0C0C0 gives 192 and counts as light, 0xFF808080 gives 128 and does not.
         */
        @JvmStatic
        public fun isLightColor(i: Int): Boolean {
            return ((((i shr 8) and 255) * 0.59) + (((i and 255) * 0.11) + (((i shr 16) and 255) * 0.3))).toInt() >= 180
        }

        /**
         * Without ACCESS_NETWORK_STATE (check result 0 is PERMISSION_GRANTED) it reports true
         * without reading the network state; with it, true only when an active network exists and
         * is connected. Any throwable, including a null context, gives false.
         */
        @JvmStatic
        public fun isNetworkConnected(context: Context?): Boolean {
            return try {
                if (context!!.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                    SecLog.info("SecurityKey", "granted permission ACCESS_NETWORK_STATE")
                    var networkInfo: NetworkInfo? =
                        (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    networkInfo != null && networkInfo.isConnected
                } else {
                    SecLog.warn("SecurityKey", "not granted permission android.permission.ACCESS_NETWORK_STATE")
                    true
                }
            } catch (e: Throwable) {
                false
            }
        }

        /**
         * Sets the blank view's SVG path names, search_empty_color_path for search results and
         * no_data_color_path otherwise, only from API 36 and for a non-null view; on older systems
         * the view is left unchanged.
         */
        @JvmStatic
        public fun setBlankViewSvgPaths(view: VBlankView?, isSearchResult: Boolean) {
            if (Build.VERSION.SDK_INT >= 36 && view != null) {
                val list = ArrayList<String>()
                if (isSearchResult) {
                    list.add("search_empty_color_path")
                } else {
                    list.add("no_data_color_path")
                }
                view.setSvgPaths(list)
            }
        }

        /**
         * This and the next two tint helpers pass straight to DrawableCompat; a null drawable
         * throws NullPointerException.
         */
        @JvmStatic
        public fun setDrawableTint(drawable: Drawable?, i: Int) {
            DrawableCompat.setTint(drawable!!, i)
        }

        @JvmStatic
        public fun setDrawableTintList(drawable: Drawable?, list: ColorStateList?) {
            DrawableCompat.setTintList(drawable!!, list)
        }

        @JvmStatic
        public fun setDrawableTintMode(drawable: Drawable?, mode: PorterDuff.Mode?) {
            DrawableCompat.setTintMode(drawable!!, mode)
        }

        /**
         * str followed by obj's text, so prefixWith("b", "a") gives "ab"; a null on either side is
         * written as null.
         */
        @JvmStatic
        public fun prefixWith(obj: Any?, str: String?): String? {
            return str + obj
        }

        // Walks the font's table directory to the 'meta' table and reads the emoji metadata list from it
        @JvmStatic
        public fun readEmojiMetadata(mappedByteBuffer: MappedByteBuffer?): MetadataList {
            // Works on a duplicate so the caller's buffer keeps its position and byte order; a
            // null buffer throws. The table directory is read big-endian, as OpenType stores it.
            var duplicate: ByteBuffer = mappedByteBuffer!!.duplicate()
            duplicate.order(ByteOrder.BIG_ENDIAN)
            // Skips the 4-byte version to the 16-bit table count, read unsigned.
            duplicate.position(duplicate.position() + 4)
            var tableCount = duplicate.getShort().toInt() and 65535
            // A count above 100 is rejected with IOException before any record is read.
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            // Skips the remaining 6 header bytes to the first 16-byte table record: tag, checksum
            // (skipped), offset, length (skipped).
            duplicate.position(duplicate.position() + 6)
            var i = 0
            var j = 0
            var metaOffset: Long
            while (true) {
                if (j >= tableCount) {
                    metaOffset = -1L
                    break
                }
                var tag: Int = duplicate.getInt()
                duplicate.position(duplicate.position() + 4)
                metaOffset = duplicate.getInt().toLong() and 4294967295L
                duplicate.position(duplicate.position() + 4)
                if (1835365473 == tag) {
                    break
                }
                j++
            }
            // The position moves to metaOffset from the font start; the 12 skipped bytes precede
            // the unsigned count of data maps, each 12 bytes of tag, offset and length.
            if (metaOffset != -1L) {
                duplicate.position(duplicate.position() + (metaOffset - duplicate.position()).toInt())
                duplicate.position(duplicate.position() + 12)
                var listCount = duplicate.getInt().toLong() and 4294967295L
                while (i < listCount) {
                    var tag: Int = duplicate.getInt()
                    var itemOffset = duplicate.getInt().toLong() and 4294967295L
                    duplicate.getInt()
                    // Maps with neither of the two accepted tags are skipped; the first accepted
                    // one is read, its offset counted from the start of the meta table.
                    if (1164798569 != tag && 1701669481 != tag) {
                        i++
                        continue
                    }
                    duplicate.position((itemOffset + metaOffset).toInt())
                    var metadataList = MetadataList()
                    // The payload is a FlatBuffer, which is little-endian: its first int is the
                    // offset from here to the root table, and the int at the root is the distance
                    // back to its vtable, whose first short is the vtable size.
                    duplicate.order(ByteOrder.LITTLE_ENDIAN)
                    var rootPosition: Int = duplicate.position() + duplicate.getInt(duplicate.position())
                    metadataList.bb = duplicate
                    metadataList.bb_pos = rootPosition
                    var vtableStart = rootPosition - duplicate.getInt(rootPosition)
                    metadataList.vtable_start = vtableStart
                    metadataList.vtable_size = metadataList.bb.getShort(vtableStart).toInt()
                    return metadataList
                }
            }
            // No meta table, or no accepted map in it, ends here with IOException.
            throw IOException("Cannot read metadata.")
        }

        /**
         * SHA-256 of the bytes as 64 uppercase hex characters via bytesToHex; any failure, such as
         * a null array, is logged and gives "".
         */
        @JvmStatic
        public fun sha256Hex(bArr: ByteArray?): String? {
            try {
                var messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(bArr)
                return bytesToHex(messageDigest.digest())
            } catch (e: NoSuchAlgorithmException) {
                VLog.e("SecurityKey", "Error: " + e.message, e)
                return ""
            } catch (e2: Exception) {
                VLog.e("SecurityKey", "Error: " + e2.message, e2)
                return ""
            }
        }

        /**
         * SHA-256 of a file's contents, read 20 KB at a time, as 64 uppercase hex characters. A
         * path that is not a regular file gives "", as does an Exception while opening or reading,
         * after the stream is closed; other throwables close the stream and propagate. A null file
         * throws NullPointerException.
         */
        @JvmStatic
        public fun sha256OfFile(file: File?): String? {
            if (!file!!.isFile) {
                return ""
            }
            var bArr = ByteArray(20480)
            var fileInputStream: FileInputStream? = null
            var messageDigest: MessageDigest? = null
            try {
                messageDigest = MessageDigest.getInstance("SHA-256")
                var fileInputStream2: FileInputStream = FileInputStream(file)
                fileInputStream = fileInputStream2
                while (true) {
                    var iRead: Int = fileInputStream2.read(bArr)
                    if (iRead == -1) {
                        break
                    }
                    messageDigest.update(bArr, 0, iRead)
                }
            } catch (e: Exception) {
                VLog.e("SecurityKey", "Error: " + e.message, e)
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close()
                    } catch (e3: IOException) {
                        VLog.e("SecurityKey", "Error: " + e3.message, e3)
                    }
                }
                return ""
            } catch (th: Throwable) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close()
                    } catch (e5: IOException) {
                        VLog.e("SecurityKey", "Error: " + e5.message, e5)
                    }
                }
                throw th
            }
            try {
                fileInputStream!!.close()
            } catch (e: IOException) {
                VLog.e("SecurityKey", "Error: " + e.message, e)
            }
            return bytesToHex(messageDigest!!.digest())
        }

        /**
         * Maps a coroutine completion state to Result: a CompletedExceptionally becomes failure
         * with its cause, any other value, null included, success.
         */
        @JvmStatic
        public fun toKotlinResult(obj: Any?): Result<Any?> {
            return if (obj is CompletedExceptionally) Result.failure(obj.cause) else Result.success(
                obj
            )
        }

        /**
         * Drops the frames up to and including the last whose class name equals str, so the trace
         * starts after it. For frames [X, X, Caller, Main] with str X the trace becomes [Caller,
         * Main]; with no match it is left whole (index -1 + 1 = 0).
         */
        @JvmStatic
        public fun trimStackTrace(str: String?, runtimeException: RuntimeException?) {
            var stackTrace: Array<StackTraceElement> = runtimeException!!.stackTrace
            var length: Int = stackTrace.size
            var length2 = -1
            var i = 0
            while (i < length) {
                length2 = if (str == stackTrace[i].className) i else length2
                i++
            }
            runtimeException.stackTrace = Arrays.copyOfRange(stackTrace, (length2 + 1), length)
        }

        /**
         * The first 80 bytes in a new array when longer; an array of 80 or fewer bytes is returned
         * as the same object, and null as null.
         */
        @JvmStatic
        public fun truncateBytes(bArr: ByteArray?): ByteArray? {
            var bArr: ByteArray? = bArr ?: return null
            if (bArr!!.size > 80) {
                var bArr2 = ByteArray(80)
                System.arraycopy(bArr, 0, bArr2, 0, 80)
                return bArr2
            }
            return bArr
        }

        /**
         * Throws a message-less NullPointerException for null, trimmed like the checks below.
         */
        @JvmStatic
        public fun checkNotNull(obj: Any?) {
            if (obj == null) {
                val e = NullPointerException()
                trimStackTrace(FloatAccessorUtils::class.java.name, e)
                throw e
            }
        }

        /**
         * As checkNotNull, with str as the message.
         */
        @JvmStatic
        public fun checkNotNullWithMessage(obj: Any?, str: String?) {
            if (obj == null) {
                val e = NullPointerException(str)
                trimStackTrace(FloatAccessorUtils::class.java.name, e)
                throw e
            }
        }

        /**
         * The message is str followed by " must not be null", so "getString(...)" gives
         * "getString(...) must not be null".
         */
        @JvmStatic
        public fun checkExpressionValueNotNull(obj: Any?, str: String?) {
            if (obj == null) {
                val e = NullPointerException(str!! + " must not be null")
                trimStackTrace(FloatAccessorUtils::class.java.name, e)
                throw e
            }
        }

        /**
         * The reported method is found by walking the current thread's stack past the first run of
         * frames whose class name is exactly FloatAccessorUtils's; the frame after that run is
         * named in the message with str as the parameter, as in "Parameter specified as non-null
         * is null: method a.B.c, parameter name". If no frame has that class name, the first loop
         * runs off the array and throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        public fun checkParameterNotNull(obj: Any?, str: String?) {
            if (obj == null) {
                // The first frame outside this class is the method whose parameter was null
                val stackTrace: Array<StackTraceElement> = Thread.currentThread().stackTrace
                val name = FloatAccessorUtils::class.java.name
                var i = 0
                while (stackTrace[i].className != name) {
                    i++
                }
                while (stackTrace[i].className == name) {
                    i++
                }
                val element = stackTrace[i]
                val message = StringBuilder(
                    "Parameter specified as non-null is null: method " + element.className + "." +
                    element.methodName + ", parameter "
                ).append(str).toString()
                val e = NullPointerException(message)
                trimStackTrace(FloatAccessorUtils::class.java.name, e)
                throw e
            }
        }
    }
}
