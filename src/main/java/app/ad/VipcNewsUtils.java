/*
 * Collects unrelated static helpers used across the app: a two-level Huffman decoding-table
 * builder, clamps, recursive copying of bundled assets to disk with file-mode setting, a
 * support-version lookup read from another installed package's manifest meta-data, reflective
 * method calls, a time-windowed secure value cached in SharedPreferences, coroutine exception
 * routing, and URL path extraction. Most helpers are independent and take their inputs as
 * parameters. Shared state lives in static fields: three video lists rebuilt on each call to
 * classifyRecommendVideos, and two reflected Method objects looked up on first use and then
 * reused. getSecureValue also keeps its SharedPreferences in AppUtils, created once.
 */
package app.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.hardware.input.InputManager;
import android.os.BaseBundle;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.ad.input.KNAdLastRecommendVideoInfo;
import com.quadedor.news.ad.input.KNAdTransNewsInput;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.dplinks.NewsSupportManager;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.quadedor.news.net.KNNewsInput;

import adbase.AppUiUtils;
import app.common.KNLog;
import app.gfx.util.AppUtils;
import app.gfx.util.JsonFieldReader;
import app.news.report.DelegateHolder;
import hover.debug.HoverDebugLog;
import vipc.producer.VipcLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineContextKeys;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * Holds only static members; it is abstract and never instantiated by the shown code.
 */
public abstract class VipcNewsUtils {
    /**
     * Rebuilt by classifyRecommendVideos with one summary per plain, non-ad video, in input order;
     * the reference is volatile so a new list is visible to other threads.
     */
    public static volatile ArrayList lastRecommendVideoInfos = null;
    /**
     * Indices, in the list last given to classifyRecommendVideos, of items whose video reports
     * isAdsType but is not a UGC native ad.
     */
    public static volatile ArrayList adPositions = null;
    /**
     * Indices of items whose video is flagged as a UGC native ad; such items never appear in
     * adPositions.
     */
    public static volatile ArrayList ugcAdPositions = null;
    public static boolean initialized = false;
    /** The account SDK's overseas flag (country code not "CN"), set when its device params are built. */
    public static boolean sIsOverSea;
    // Builds a two-level canonical Huffman lookup table; each entry packs (bits << 16 | value).
    public static void buildHuffmanTable(final int rootOffset, final int rootBits, final int[] rootTable, final int[] code_lengths, final int code_lengths_size) {
        // key is the current code written bit-reversed, because the table is indexed by bits read
        // least-significant first.
        int key = 0;
        // count[len] is how many symbols have code length len; index 0 counts unused symbols, and
        // any length above 15 throws ArrayIndexOutOfBoundsException.
        final int[] count = new int[16];
        final int[] offset = new int[16];
        for (int symbol = 0; symbol< code_lengths_size; ++symbol) {
            ++count[code_lengths[symbol]];
        }
        // offset[len] is where length-len symbols start in sorted; for lengths {2,1,2,0},
        // count[1]=1 and count[2]=2 give offset[1]=0, offset[2]=1, offset[3]=3.
        offset[1] = 0;
        for (int len = 1; len< 15; ++len) {
            offset[len + 1] = offset[len] + count[len];
        }
        // Sorts used symbols by length, then by symbol number. Each offset advances past its
        // group, so offset[15] ends as the total number of nonzero-length symbols.
        final int[] sorted = new int[code_lengths_size];
        for (int symbol = 0; symbol< code_lengths_size; ++symbol) {
            if (code_lengths[symbol] != 0) {
                sorted[offset[code_lengths[symbol]]++] = symbol;
            }
        }
        int table = rootOffset;
        int table_bits = rootBits;
        int table_size = 1 << table_bits;
        int total_size = table_size;
        // With exactly one used symbol, every root entry holds just that symbol with a length
        // field of 0, so the decoder consumes no bits.
        if (offset[15] == 1) {
            for (key = 0; key< total_size; ++key) {
                rootTable[rootOffset + key] = sorted[0];
            }
            return;
        }
        int len = 1;
        int step = 2;
        int symbol = 0;
        // Codes no longer than rootBits go straight into the root table. The bits above len are
        // don't-care, so each code is copied every step = 1 << len slots; with rootBits 8 and len
        // 2 that is 64 copies.
        while (len <= rootBits) {
            while (count[len] > 0) {
                final int code = (len << 16) | sorted[symbol++];
                int low = key;
                int step2 = table_size;
                do {
                    step2 -= step;
                    rootTable[rootOffset + low + step2] = code;
                } while (step2 > 0);
                int step3;
                // Bit-reversed increment: clears the trailing run of set bits from bit len-1 down,
                // then sets the first clear one. For len 2, keys go 0, 2, 1, 3, i.e. codes 00, 01,
                // 10, 11 reversed.
                for (step3 = 1 << (len - 1); (key & step3) != 0; step3 >>= 1) {
                }
                key = (key & (step3 - 1)) + step3;
                --count[len];
            }
            ++len;
            step <<= 1;
        }
        // Longer codes go into sub-tables indexed by the bits above rootBits, so the replication
        // step restarts at 2 for len = rootBits + 1.
        len = rootBits + 1;
        step = 2;
        int next = -1;
        while (len <= 15) {
            while (count[len] > 0) {
                // The low rootBits bits of key pick the root slot. A change from the previous slot
                // (next) means this prefix needs its own sub-table.
                final int low2 = key & (total_size - 1);
                if (low2 != next) {
                    // Sub-tables are laid out one after another, the first directly after the root
                    // table.
                    table += table_size;
                    table_bits = len;
                    // Grows the sub-table until it can hold every remaining code sharing this
                    // prefix: left is the free slot count at table_bits, reduced by each length's
                    // codes and doubled per extra bit.
                    int left = 1 << (table_bits - rootBits);
                    while (table_bits < 15) {
                        left -= count[table_bits];
                        if (left <= 0) {
                            break;
                        }
                        ++table_bits;
                        left <<= 1;
                    }
                    table_bits -= rootBits;
                    table_size = 1 << table_bits;
                    // Precedence makes this (total bits << 16) | distance, where the distance is
                    // from the root slot to the sub-table, so the decoder adds the entry value to
                    // its current index.
                    rootTable[rootOffset + low2] = table_bits + rootBits << 16 | table - rootOffset - low2;
                }
                // Sub-table entries store only the bits left after the root lookup, len -
                // rootBits.
                int code2 = (len - rootBits);
                code2 = (code2 << 16);
                code2 = (code2 | sorted[symbol++]);
                int low3 = table + (key >> rootBits);
                int step4 = table_size;
                do {
                    step4 -= step;
                    rootTable[low3 + step4] = code2;
                } while (step4 > 0);
                int step5;
                for (step5 = 1 << (len - 1); (key & step5) != 0; step5 >>= 1) {
                }
                key = (key & (step5 - 1)) + step5;
                --count[len];
                // Remembers the root slot whose sub-table is being filled, so later codes with the
                // same prefix reuse it.
                next = low2;
            }
            ++len;
            step <<= 1;
        }
    }
    /**
     * A NaN value fails both comparisons and is returned unchanged. With min above max, values
     * below min still return min.
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min)
            return min;
        else
            if (value > max)
                return max;
            else
                return value;
    }
    public static int clampInt(int value, int min, int max) {
        if (value < min)
            return min;
        else
            if (value > max)
                return max;
            else
                return value;
    }
    /**
     * Recursive. A path whose listing is non-empty is treated as a folder and each child is copied
     * beneath destDirPath. An empty listing is taken to mean a single file, and destDirPath is
     * then the full target file path.
     */
    public static void copyAssets(final Context context, String srcPath, String destDirPath) {
        try {
            if (TextUtils.isEmpty(destDirPath)) {
                VipcLog.debug("VipcFileUtils", "copyAssets: invalid dest path");
                return;
            }
            VipcLog.verbose("VipcFileUtils", "copyAssets: srcPath:" + srcPath);
            VipcLog.verbose("VipcFileUtils", "copyAssets: destDirPath:" + destDirPath);
            // An empty source path lists the top level of the assets.
            if (TextUtils.isEmpty(srcPath)) {
                srcPath = "";
            }
            AssetManager assetManager = context.getAssets();
            String[] fileNames = assetManager.list(srcPath);
            VipcLog.verbose("VipcFileUtils", "copyAssets: fileNames:" + Arrays.toString(fileNames));
            if (fileNames == null) {
                VipcLog.debug("VipcFileUtils", "copyAssets: files name invalid");
                return;
            }
            if (fileNames.length > 0) {
                VipcLog.verbose("VipcFileUtils", "copyAssets: src is a folder");
                boolean dirsCreated = createDirsIfNeeded(destDirPath);
                if (!dirsCreated) {
                    VipcLog.debug("VipcFileUtils", "copyAssets: create dest folder failed");
                    return;
                }
                for (String fileName : fileNames) {
                    // At the root the child's asset path is its bare name, with no leading
                    // separator.
                    if (TextUtils.isEmpty(srcPath)) {
                        VipcLog.verbose("VipcFileUtils", "copyAssets: src is root folder");
                        copyAssets(context, fileName, destDirPath + File.separator + fileName);
                    } else {
                        VipcLog.verbose("VipcFileUtils", "copyAssets: src is sub folder");
                        copyAssets(context, srcPath + File.separator + fileName, destDirPath + File.separator + fileName);
                    }
                }
            } else {
                VipcLog.verbose("VipcFileUtils", "copyAssets: src is a file");
                File destFile = new File(destDirPath);
                final boolean exist = destFile.exists();
                // Existing targets are left alone, so repeated calls copy only what is missing.
                if (exist) {
                    VipcLog.debug("VipcFileUtils", "copyAssets: file already exist, skip copy");
                } else {
                    extractAsset(context, destFile, srcPath);
                }
            }
        } catch (Exception e) {
            // Each recursive call has its own try, so one failing child is logged and its siblings
            // are still copied.
            VipcLog.errorWithException("VipcFileUtils", "failed to copyAssets", e);
        }
    }
    /**
     * Checks only exists(), so an existing regular file at path also returns true. mkdirs
     * returning false, or a SecurityException, yields false.
     */
    public static boolean createDirsIfNeeded(String path) {
        VipcLog.verbose("VipcFileUtils", "createDirsIfNeed: path=" + path);
        boolean dirsCreated = false;
        if (TextUtils.isEmpty(path)){
            return false;
        }
        File dir = new File(path);
        if (dir.exists()) {
            VipcLog.debug("VipcFileUtils", "createDirsIfNeed: dir exists");
            dirsCreated = true;
        } else {
            try {
                dirsCreated = dir.mkdirs();
            } catch (SecurityException ex) {
                VipcLog.errorWithException("VipcFileUtils", "failed to create dirs", ex);
            }
        }
        VipcLog.debug("VipcFileUtils", "createDirsIfNeed: dirsCreated =" + dirsCreated);
        return dirsCreated;
    }
    /**
     * Streams the asset in 8 KB chunks into outFile, creating or truncating it. The parent
     * directory must already exist. On IOException both streams are closed and close errors are
     * ignored.
     */
    public static void extractAsset(final Context context, final File outFile, final String assetName) {
        if (TextUtils.isEmpty(assetName)) {
            VipcLog.debug("VipcFileUtils", "extractAsset: invalid param");
        } else {
            InputStream is = null;
            BufferedOutputStream bos = null;
            VipcLog.verbose("VipcFileUtils", "extractAsset: assetName=" + assetName);
            try {
                is = context.getAssets().open(assetName);
                bos = new BufferedOutputStream(new FileOutputStream(outFile));
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                is.close();
                bos.close();
                VipcLog.verbose("VipcFileUtils", "success to extractAsset");
            } catch (IOException e) {
                VipcLog.errorWithException("VipcFileUtils", "failed to extractAsset", e);
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ex) {
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
    }
    /**
     * Returns the channel's configured newsSupportVersion when the comma-separated meta-data
     * contains the token "1", otherwise 1. Tokens are not trimmed, so "3,1" matches but "3, 1"
     * does not.
     */
    public static int getNewsSupportVersion(int newsChannelId) {
        String metaDataResult = "";
        try {
            // The metadata string is cached in NewsSupportManager.supportMetaData only after a
            // bundle was read. A null result leaves the cache empty, so the lookup repeats on the
            // next call.
            if (NewsSupportManager.supportMetaData != null) {
                metaDataResult = NewsSupportManager.supportMetaData;
            }
                else {
                Context context = AppUiUtils.getAppContext();
                if (context == null) {
                    KNLog.logDebug("KNNewsSupportManager", "getNewsSupportMetaDataVersion context is null");
                } else {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager == null) {
                        KNLog.logDebug("KNNewsSupportManager", "getNewsSupportMetaDataVersion packageManager is null");
                    } else {
                        // getApplicationInfo throws when the package is not installed; the
                        // Throwable catch below turns that into the default result of 1.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.vivo.hiboard", PackageManager.GET_META_DATA);
                        BaseBundle appMetaData = applicationInfo.metaData;
                        if (null == appMetaData) {
                            KNLog.logDebug("KNNewsSupportManager", "packageManager metaData is null");
                        } else {
                            NewsSupportManager.supportMetaData = appMetaData.getString("com.quadedor.news.sdk.support.function");
                            KNLog.logDebug("KNNewsSupportManager", "getNewsSupportMetaDataVersion metaData result : " + NewsSupportManager.supportMetaData);
                            metaDataResult = NewsSupportManager.supportMetaData;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            KNLog.logDebug("KNNewsSupportManager", "getNewsSupportMetaDataVersion error " + th);
            KNLog.logThrowable(th);
            KNLog.logDebug("KNNewsSupportManager", "getNewsSupportMetaDataVersion empty for error");
        }
        if (!KNStringUtils.isNullOrEmpty(metaDataResult)) {
            String[] split = metaDataResult.split(",");
            for (String str : split) {
                if (TextUtils.equals(str, "1")) {
                    return NewsConfigManager.getInstance().getConfig(newsChannelId).newsSupportVersion;
                }
            }
        }
        return 1;
    }
    /**
     * Only methods declared directly on the named class are found, not inherited ones. The target
     * object may be null for a static method. Any failure is logged and returns null, the same as
     * a method that itself returns null.
     */
    public static Object invokeMethod(Object context, String cls_name, String methodName) {
        try {
            Class<?> c = Class.forName(cls_name);
            Method method = c.getDeclaredMethod(methodName);
            method.setAccessible(true);
            Object mObject = method.invoke(context);

            return mObject;
        } catch (Exception e) {
            HoverDebugLog.logError(e.toString());
        }
        return null;
    }
    /**
     * A null input yields a default-constructed object, never null; only these five fields are
     * copied.
     */
    public static KNAdTransNewsInput toAdTransNewsInput(KNNewsInput newsInput)
    {
        KNAdTransNewsInput returnInput = new KNAdTransNewsInput();
        if(newsInput == null) {
            return returnInput;
        }
        returnInput.hostEntrance = newsInput.hostEntrance;
        returnInput.needRequestAd = newsInput.needRequestAd;
        returnInput.reqId = newsInput.reqId;
        returnInput.exportAdMaterialRequest = newsInput.exportAdMaterialRequest;
        returnInput.needAdMix = newsInput.needAdMix;
        return returnInput;
    }
    /**
     * findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, such as a
     * single item taller than the list, and that case counts as at the top.
     */
    public static boolean isNotAtTop(RecyclerView recyclerView){
        if (recyclerView == null){
            return false;
        }

        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)){
            return false;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int i = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

        if (i > 0){
            return true;
        }

        return false;
    }
    // Reuses the cached value within the reuse window and refreshes its timestamp once the update limit has passed.
    public static String getSecureValue(Context context) {
        Context appContext = context.getApplicationContext();

        String secureValue;

        // The lock on JsonFieldReader.class serializes every read-check-update of the cached
        // value. The inner double-checked block creates the shared preferences only once.
        synchronized (JsonFieldReader.class) {
            if (AppUtils.sharedPreferences == null) {
                synchronized (AppUtils.class) {
                    if (AppUtils.sharedPreferences == null) {
                        AppUtils.sharedPreferences = appContext.getSharedPreferences("secure_appstore_cache", Context.MODE_PRIVATE);
                    }
                }
            }
            DelegateHolder holder = new DelegateHolder(AppUtils.sharedPreferences);

            final long now = System.currentTimeMillis();
            secureValue = ((SharedPreferences)holder.target).getString("SECURE_LAST_SECURE_VALUE", null);
            final long lastUseTimeStamp = ((SharedPreferences)holder.target).getLong("SECURE_LAST_USE_TIMESTAMP", 0L);
            // Elapsed seconds since last use. abs makes a clock set backwards count as elapsed
            // time too.
            long nowance = Math.abs(now - lastUseTimeStamp) / 1000L;
            // With the defaults, a value last used 5 hours ago (18000 s) is within the 28800 s
            // reuse window and past the 14400 s limit, so its timestamp is reset to now and the
            // window slides. At 9 hours a new value is generated.
            if (!TextUtils.isEmpty(secureValue) && nowance <= ((SharedPreferences)holder.target).getLong("SECURE_REUSE_TIME_SECOND", 28800L)) {
                if (nowance > ((SharedPreferences)holder.target).getLong("SECURE_UPDATE_TIME_LIMIT_SECOND", 14400L)) {
                    ((SharedPreferences)holder.target).edit().putLong("SECURE_LAST_USE_TIMESTAMP", now).apply();
                }
            } else {
                secureValue = ResponsiveDisplayUtils.generateSecureValue(appContext, holder, now);
            }
            return secureValue;
        }
    }
    /**
     * A handler found in the context receives the exception and nothing else runs. If that handler
     * throws, CoroutineExceptionHandlerKt.handleCoroutineException receives the combined throwable. With no handler, CoroutineExceptionHandlerKt.handleCoroutineException receives the original
     * exception.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = (CoroutineExceptionHandler) context.get(CoroutineContextKeys.EXCEPTION_HANDLER_KEY);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context, wrapHandlerException(exception, handlerException));
            return;
        }
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
    private static Throwable wrapHandlerException(Throwable originalException, Throwable thrownException) {
        // If the handler rethrew the same exception object it is passed on as is, since a
        // throwable cannot be added as suppressed to a wrapper whose cause is itself.
        if (originalException == thrownException) {
            return originalException;
        } else {
            // The wrapper's cause is the handler's failure, and the original exception is attached
            // as suppressed.
            RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
            kotlin.ThrowableUtils.addSuppressed(wrapped, originalException);
            return (Throwable) wrapped;
        }
    }
    /**
     * Synchronized on the class, so rebuilds do not interleave. An empty or null list returns
     * early and keeps the previous lists.
     */
    public static synchronized void classifyRecommendVideos(List list) {
        if (KNUtils.isEmpty(list)) {
            return;
        }
        lastRecommendVideoInfos = new ArrayList();
        adPositions = new ArrayList();
        ugcAdPositions = new ArrayList();

        KNAdLastRecommendVideoInfo last;

        for (int i = 0; i < list.size(); ++i) {
            KNNewsBaseViewInfo newsBaseViewInfo = (KNNewsBaseViewInfo) list.get(i);

            // Null items, items of type 6 and items without an online video are left out of all
            // three lists, but the recorded positions still count them.
            if (newsBaseViewInfo != null && newsBaseViewInfo.itemType != 6) {
                KNVideo video = newsBaseViewInfo.onlineVideo;

                if (video != null) {
                    // The UGC flag is tested first, so a video that is both goes only to
                    // ugcAdPositions. For [plain, ad, UGC ad], one summary is kept, adPositions is
                    // [1] and ugcAdPositions is [2].
                    if (video.isUgcNativeAd) {
                        ugcAdPositions.add(i);
                    } else if (video.isAdsType()) {
                        adPositions.add(i);
                    } else {
                        last = new KNAdLastRecommendVideoInfo();
                        last.videoId = video.videoId;
                        last.commentCount = video.getCommentCount();
                        last.duration = video.getDuration();
                        last.followedCount = video.getFollowedCount();
                        last.likedCount = video.getLikedCount();
                        last.playCount = video.getPlayCount();
                        last.sharedCount = video.getSharedCount();
                        last.status = video.getStatus();
                        last.title = video.getTitle();
                        last.videoTag = video.videoTag;
                        last.topCategory = video.topCategory;
                        lastRecommendVideoInfos.add(last);
                    }
                }
            }
        }
    }
    /**
     * Reflected Method objects, each looked up on its first use and reused afterwards.
     */
    public static Method setPointerIconMethod;
    public static Method interceptPointerIconMethod;
    /**
     * Any Throwable, including a lookup failure when the method is absent on this platform, is
     * logged and ignored. The lookup then repeats on the next call because the field stays null.
     */
    public static void setInterceptPointerIcon(ViewGroup group, boolean i){
        try{
            if (interceptPointerIconMethod == null){
                Class clazz = Class.forName("android.view.ViewGroup");
                Method m = clazz.getDeclaredMethod("interceptPointerIcon", boolean.class);
                interceptPointerIconMethod = m;
                m.setAccessible(true);
            }
            interceptPointerIconMethod.invoke(group,i);
        }catch (Throwable t){
            HoverDebugLog.logError(t.toString());
        }
    }
    /**
     * The parameter type must match clazz exactly as declared. The return value is discarded, and
     * failures are only logged.
     */
    public static void invokeMethodWithArg(String cls_name, String methodName, Class<?> clazz, Object context, Object type) {
        try {
            Class<?> c = Class.forName(cls_name);
            Method method = c.getDeclaredMethod(methodName, clazz);
            method.setAccessible(true);
            method.invoke(context, type);
        } catch (Exception e) {
            HoverDebugLog.logError(e.toString());
        }
    }
    public static boolean isNewsSupported(int newsChannelId) {
        // Because failures and a missing flag both fall back to 1, they report false here.
        return VipcNewsUtils.getNewsSupportVersion(newsChannelId) == 2;
    }
    public static String getRequestPathWithQuery(okhttp3.HttpUrl request) {
        int pathStartPosition = request.scheme().length() + 3; // URL = scheme + "://" + authority + path
        String url = request.toString();
        int pathStart = url.indexOf('/', pathStartPosition);
        int pathEndPosition = okhttp3.internal.Util.delimiterOffset(url, "?#", pathStart, url.length());
        String pathWithQueryString = url.substring(pathStart, pathEndPosition);
        String queryString = request.encodedQuery();
        return queryString != null ? pathWithQueryString + "?" + queryString : pathWithQueryString;
    }
    public static void setFilePermissions(String path) {
        // Owner and group read-write, others read-only, the same as octal 0664. The logged uid and
        // gid of -1 are informational only, since ownership is not changed.
        int mode = OsConstants.S_IRUSR | OsConstants.S_IWUSR
                | OsConstants.S_IRGRP | OsConstants.S_IWGRP
                | OsConstants.S_IROTH;

        VipcLog.verbose("VipcFileUtils", "setPermissions: path=" + path + " mode=" + mode + " uid=" + -1 + " gid=" + -1);
        // An empty path is skipped silently. A failed chmod is logged as a warning and not
        // rethrown.
        if(!TextUtils.isEmpty(path)) {
            try {
                Os.chmod(path, mode);
            } catch (ErrnoException e2) {
                VipcLog.warn("VipcFileUtils", "failed to chmod " + mode + "(" + path + ") ");
            }
        }
    }
    /**
     * Same cache-once reflection pattern as setInterceptPointerIcon: failures are logged, and the
     * lookup is retried on later calls while the field is null.
     */
    public static void setPointerIconType(InputManager inputManager, int i){
        try{
            if (setPointerIconMethod == null){
                Class clazz = Class.forName("android.hardware.input.InputManager");
                Method m = clazz.getDeclaredMethod("setPointerIconType", int.class);
                setPointerIconMethod = m;
                m.setAccessible(true);
            }
            setPointerIconMethod.invoke(inputManager,i);
        }catch (Throwable t){
            HoverDebugLog.logError(t.toString());
        }
    }
}
