/*
 * Wraps one untyped target object and gives it whatever behaviour the caller needs. Each method
 * casts target to a single concrete type: an int array, a ConcurrentHashMap, a Context,
 * SharedPreferences, a MediaBrowserService.Result, an InputStream, an EasyTransferBinder, or one
 * of several view and effect classes. The constructor used therefore decides which methods can be
 * called; calling the others throws ClassCastException. The class also implements several
 * unrelated callback interfaces, so one holder can be registered as a database, animation, insets,
 * blur-state, LiveData or Glide converter callback. The process-wide instance from getInstance
 * carries a ConcurrentHashMap of image-load report beans.
 */
package app.news.report;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.media.MediaBrowserService;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.app.ArgumentTaskDispatcher;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.model.ByteArrayLoader;
import com.google.android.material.internal.ViewUtils;
import com.quadedor.news.report.ImageLoadReportBean;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.vivo.easytransfer.binder.EasyTransferBinder;
import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;

import account.info.AccountInfoUris;
import account.info.AccountsUris;

import animation2.OnEndListener;
import animation2.OnUpdateListener;

import app.zalrinix.ScrollStateListener;

import backup.DataBackupCallback;

import app.earthquake.alert.EarthquakeAlertSettingFragment;

import pager.StringHelper;

import app.lighting.KeyboardLightPaint;

import com.vivo.systemlighteffect.node.ParticleEmitter;

import app.common.KNLog;

import app.core.QueryBuilder;

import glow.GlowAnimatorUtils;

import sqlitedao.DbCallback;
import sqlitedao.DbConfig;
import sqlitedao.SQLiteDao;
import sqlitedao.SQLiteManager;

import app.bridge.AdapterHolder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

import vivo.util.VLog;

// Not kept (R8 copies of library internals no tree file creates; the libraries run their own): appcompat Toolbar menu callback, material ExtendedFloatingActionButton.Size, AppBarLayout insets listener, DrawerLayout close-drawer accessibility command, glide GifHeaderParserPool.release.
public final class DelegateHolder implements ViewUtils.OnApplyWindowInsetsListener, ScrollStateListener, DataBackupCallback, DbCallback, OnUpdateListener, OnEndListener, Observer,
        ByteArrayLoader.Converter<InputStream> {
    /**
     * Shared singleton, set once by getInstance. It is volatile so that a thread seeing a non-null
     * value also sees the fully constructed holder and its map.
     */
    public static volatile DelegateHolder instance;
    /**
     * The only state the holder has. Its runtime type must match what the called method casts it
     * to.
     */
    public Object target;

    /**
     * Defaults to type 17, which gives the four-slot int array that setCode writes into.
     */
    public DelegateHolder() {
        this(17);
    }

    public DelegateHolder(Object target) {
        this.target = target;
    }

    /**
     * Chooses the target by type: 17 gives int[4], 9 an ArrayDeque with initial capacity 0, 1 a
     * default ArrayDeque, and any other value a ConcurrentHashMap. For example, getInstance passes
     * 0 and so gets the map.
     */
    public DelegateHolder(int type) {
        if (type == 17) {
            this.target = new int[4];
            return;
        }
        if (type != 9) {
            if (type != 1) {
                this.target = new ConcurrentHashMap();
                return;
            } else {
                this.target = new ArrayDeque();
                return;
            }
        }
        this.target = new ArrayDeque(0);
    }

    /**
     * Leaves target null, so any method that dereferences it throws until target is assigned.
     */
    public DelegateHolder(int type, int unused) {
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the class lock once the
     * instance exists, and the second check inside the lock stops two racing threads from each
     * creating one.
     */
    public static DelegateHolder getInstance() {
        if (instance == null) {
            synchronized (DelegateHolder.class) {
                if (instance == null) {
                    instance = new DelegateHolder(0);
                }
            }
        }
        return instance;
    }

    /**
     * Wraps a platform CollectionItemInfo for one cell. The heading flag is always passed as
     * false; only selection can be set.
     */
    public static DelegateHolder obtainItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo =
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected);
        return new DelegateHolder(collectionItemInfo);
    }

    /**
     * Posts the work with zero delay onto the Handler stored in AdapterHolder's secondary field,
     * so it runs later on that handler's thread rather than inside this call. The dispatcher
     * receives this holder, the code 6 and the string.
     */
    public void scheduleTask(String string) {
        AdapterHolder adapterHolder = AdapterHolder.getInstance();
        ArgumentTaskDispatcher task = new ArgumentTaskDispatcher(this, 6, string);
        ((Handler) adapterHolder.secondary).postDelayed(task, 0L);
    }

    /**
     * Delivers media items to the MediaBrowserService.Result held in target by rebuilding them
     * from Parcels. A List becomes a list of items, a single Parcel becomes one item, and anything
     * else, including null, sends a null result.
     */
    public void sendResult2(Object object) {
        if (object instanceof List) {
            MediaBrowserService.Result result = (MediaBrowserService.Result) this.target;
            List list = (List) object;
            ArrayList arrayList = null;
            if (list != null) {
                arrayList = new ArrayList();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Parcel parcel = (Parcel) iterator.next();
                    // A written parcel is left positioned at its end, so it must be rewound to 0
                    // before createFromParcel can read the item back.
                    parcel.setDataPosition(0);
                    MediaBrowser.MediaItem mediaItem = MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel);
                    arrayList.add(mediaItem);
                    // Each parcel is recycled once read, so callers must not reuse the parcels
                    // they passed in.
                    parcel.recycle();
                }
            }
            result.sendResult(arrayList);
            return;
        }
        if (object instanceof Parcel) {
            Parcel parcel = (Parcel) object;
            parcel.setDataPosition(0);
            ((MediaBrowserService.Result) this.target).sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        } else {
            ((MediaBrowserService.Result) this.target).sendResult(null);
        }
    }

    /**
     * Reads account data from a content provider, using the Context target, into a fresh Bundle;
     * which branch runs depends on AppEnvironmentUtils.x(). Both branches catch their errors, so a
     * failure returns whatever was put into the bundle before it, possibly nothing.
     */
    public Bundle getAccountInfo() {
        Cursor cursor = null;
        if (com.bumptech.glide.AppEnvironmentUtils.x()) {
            Context context = (Context) this.target;
            KNLog.logDebug("AccountExtrasOperator", "------ getAccountInfo ------");
            Bundle bundle = new Bundle();
            try {
                // If the provider reports a different MIME type for extrasUri, or none, an empty
                // bundle is returned without querying. The finally block still runs, with a null
                // cursor.
                if (!"vnd.android.cursor.dir/vnd.account.entries"
                        .equals(context.getContentResolver().getType(AccountsUris.extrasUri))) {
                    return bundle;
                }
                cursor = context.getContentResolver().query(AccountsUris.extrasUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Each row adds one key/value pair; a key repeated in a later row overwrites
                    // the earlier value.
                    do {
                        bundle.putString(cursor.getString(cursor.getColumnIndex("key")),
                                cursor.getString(cursor.getColumnIndex("value")));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                KNLog.logErrorWithThrowable("AccountExtrasOperator", "", e);
            } finally {
                try {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bundle;
        }
        // Copies every column of every row of accountInfoUri by column name, so a name appearing
        // in several rows ends with the last row's value.
        Context context = (Context) this.target;
        KNLog.logDebug("AccountInfoOperator", "------ getAccountInfo ------");
        Bundle bundle = new Bundle();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            cursor = contentResolver.query(AccountInfoUris.accountInfoUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int columnCount = cursor.getColumnCount();
                    for (int column = 0; column < columnCount; column++) {
                        String columnName = cursor.getColumnName(column);
                        String value = cursor.getString(column);
                        // Values of length 0 or 1 are dropped, so their columns are missing from
                        // the bundle. A null value is dropped the same way.
                        if (value != null && value.length() > 1) {
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    // Base64 flag 0 is DEFAULT. Malformed input makes decode throw
                                    // IllegalArgumentException, which is caught below and stores
                                    // an empty string for that column instead of failing the whole
                                    // read.
                                    String decoded = new String(Base64.decode(value, 0));
                                    // The decryption key is assembled from digit runs and literal parts.
                                    StringBuilder keyBuilder = new StringBuilder();
                                    for (int digit = 3; digit < 8; digit++) {
                                        keyBuilder.append(digit);
                                    }
                                    keyBuilder.append("KEY_PART_1");
                                    for (int digit = 1; digit < 10; digit++) {
                                        keyBuilder.append(digit);
                                    }
                                    value = com.bumptech.glide.FloatAccessorUtils.decryptAes(keyBuilder.append("KEY_PART_2").append("KEY_PART_3")
                                            .toString(), decoded);
                                } catch (IllegalArgumentException e) {
                                    KNLog.logDebug("AccountHelpers", "decryptAccountInfo error, e = " + e);
                                    value = "";
                                }
                            } else {
                                value = "";
                            }
                            // The put only happens for values longer than one character. For
                            // example, a two-character value that fails to decode still adds its
                            // column, with an empty string.
                            bundle.putString(columnName, value);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            KNLog.logErrorWithThrowable("AccountInfoOperator", "", e);
        } finally {
            // Closing is guarded separately, so a failure to close is only printed and never
            // replaces the bundle being returned.
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * Requires an int array target with at least three slots, as the default constructor creates.
     * The code goes into slots 0 and 2; slots 1 and 3 keep their values.
     */
    public void setCode(int code) {
        int[] values = (int[]) this.target;
        values[0] = code;
        values[2] = code;
    }

    /**
     * A non-positive argument leaves that stored limit unchanged. With (0, 600), only
     * SECURE_UPDATE_TIME_LIMIT_SECOND becomes 600 and the stored reuse time stays; with both
     * non-positive, no editor is opened at all.
     */
    public void saveTimeLimits(long reuseTimeSeconds, long updateTimeLimitSeconds) {
        if (reuseTimeSeconds <= 0 && updateTimeLimitSeconds <= 0) {
            return;
        }
        SharedPreferences.Editor editor = ((SharedPreferences) this.target).edit();
        if (reuseTimeSeconds > 0) {
            editor.putLong("SECURE_REUSE_TIME_SECOND", reuseTimeSeconds);
        }
        if (updateTimeLimitSeconds > 0) {
            editor.putLong("SECURE_UPDATE_TIME_LIMIT_SECOND", updateTimeLimitSeconds);
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // this call does not wait for the disk write.
        editor.apply();
    }

    /**
     * On a version downgrade the whole database is reset. Errors are passed to ViewAnimatorListenerAdapter.A and are not
     * rethrown.
     */
    @Override
    public void onDowngrade(SQLiteDao dao) {
        if (dao == null) {
            return;
        }
        try {
            dao.resetDatabase();
        } catch (Exception e) {
            com.bumptech.glide.ViewAnimatorListenerAdapter.A(e);
        }
    }

    /**
     * On a database error, deletes the whole database file named by the config. It does nothing if
     * the dao, config or context is null or the name is empty, and any Throwable from the delete
     * is caught and not rethrown.
     */
    @Override
    public void onError(SQLiteDao dao) {
        if (dao == null) {
            return;
        }
        DbConfig dbConfig = dao.config;
        if (dbConfig == null || dao.context == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(dbConfig.getName())) {
                dao.context.deleteDatabase(dao.config.getName());
            }
        } catch (Throwable th) {
            com.bumptech.glide.ViewAnimatorListenerAdapter.p("SQLiteDao", th);
        }
    }

    /**
     * When the animation ends, marks the light effect as not initialized and clears every timing,
     * value, index and buffer field of its particle emitter back to zero or null.
     */
    @Override
    public void onEnd() {
        PanelSurfaceLightEffect panelSurfaceLightEffect = (PanelSurfaceLightEffect) this.target;
        panelSurfaceLightEffect.initialized = false;
        ParticleEmitter emitter = panelSurfaceLightEffect.particleEmitter;
        emitter.state = 0;
        emitter.startTime = 0L;
        emitter.endTime = 0L;
        emitter.startValue = null;
        emitter.endValue = null;
        emitter.startIndex = 0;
        emitter.endIndex = 0;
        emitter.firstBuffer = null;
        emitter.secondBuffer = null;
        emitter.thirdBuffer = null;
    }

    /**
     * Looks up the bean for key in the map target. Returns null when the map is null, when the key
     * is absent, or when anything throws; for example, ConcurrentHashMap rejects a null key with
     * NullPointerException.
     */
    public ImageLoadReportBean getImageLoadReportInfo(String key) {
        try {
            if (((ConcurrentHashMap) this.target) == null) {
                KNLog.logDebug("ImageLoadReportHelper",
                        "getImageLoadBaseInfo return for mImageBaseInfoMap is null");
                return null;
            }
            return (ImageLoadReportBean) ((ConcurrentHashMap) this.target).get(key);
        } catch (Throwable th) {
            KNLog.logThrowable(th);
            return null;
        }
    }

    /**
     * Adds system window insets to the relative padding in place and applies it. Top and bottom
     * get their insets; start gets the left inset in left-to-right layouts and the right inset in
     * right-to-left ones; end is left alone. Example: start 16, left inset 0 and right inset 48 in
     * RTL give start 64.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        int top = padding.top;
        padding.top = insets.getSystemWindowInsetTop() + top;
        int bottom = padding.bottom;
        padding.bottom = insets.getSystemWindowInsetBottom() + bottom;
        // Layout direction 1 is ViewCompat.LAYOUT_DIRECTION_RTL.
        boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        int start = padding.start;
        if (isRtl) {
            left = right;
        }
        padding.start = start + left;
        ViewCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }

    /**
     * Upgrades are handled like downgrades: after a log line naming the drop, the database is
     * reset rather than migrated, and errors are caught.
     */
    @Override
    public void onUpgrade(SQLiteDao dao) {
        if (dao == null) {
            return;
        }
        try {
            com.bumptech.glide.ViewAnimatorListenerAdapter.o("DbNetCache", "db.dropAllTables()");
            dao.resetDatabase();
        } catch (Exception e) {
            com.bumptech.glide.ViewAnimatorListenerAdapter.A(e);
        }
    }

    /**
     * Creates the host cache, connection info cache and connect behaviour tables in that order. An
     * exception stops the remaining steps, so a failure on the second table leaves the first
     * created and the third not.
     */
    @Override
    public void onFinish2(SQLiteDao dao) {
        if (dao == null) {
            return;
        }
        SQLiteManager sQLiteManager = new SQLiteManager(dao);
        try {
            QueryBuilder select = sQLiteManager.getSelect("NetworkSDK_host_cache");
            select.appendColumnType(String.class, "host");
            select.appendColumnType(Integer.class, "conn_type");
            select.appendColumnType(String.class, "address");
            select.appendColumnType(Long.class, "ttl");
            select.createTable();
            QueryBuilder select2 = sQLiteManager.getSelect("NetworkSDK_connection_info_cache");
            select2.appendColumnType(Integer.class, "network_id");
            select2.appendColumnType(String.class, "ip");
            select2.appendColumnType(Long.class, "request_time");
            select2.appendColumnType(Long.class, "idle_time");
            select2.appendColumnType(String.class, "exception");
            select2.appendColumnType(Boolean.class, "is_success");
            select2.createTable();
            QueryBuilder select3 = sQLiteManager.getSelect("NetworkSDK_connect_historical_behavior");
            select3.appendColumnType(String.class, "ip");
            select3.appendColumnType(String.class, "network_id");
            select3.appendColumnType(Integer.class, "num");
            select3.appendColumnType(Integer.class, "success_num");
            select3.appendColumnType(Integer.class, "connect_num");
            select3.appendColumnType(Long.class, "tcp_connect_time");
            select3.appendColumnType(Long.class, "receive_response_time");
            select3.appendColumnType(Long.class, "save_time");
            // Rows in the behaviour table are keyed by the pair of ip and network_id, so one ip
            // can have a separate row for each network.
            select3.setPrimaryKey("ip", "network_id");
            select3.createTable();
        } catch (Exception e) {
            com.bumptech.glide.ViewAnimatorListenerAdapter.A(e);
        }
    }

    /**
     * On each animation frame, passes the paint's base height, base width and the animated
     * fraction to scaleFromRange and applies the result to the paint's gradient shader.
     */
    @Override
    public void onUpdate(float fraction) {
        KeyboardLightPaint keyboardLightPaint = (KeyboardLightPaint) this.target;
        float baseHeight = keyboardLightPaint.baseHeight;
        float baseWidth = keyboardLightPaint.baseWidth;
        GlowAnimatorUtils.apply(keyboardLightPaint.gradientShader, StringHelper.scaleFromRange(baseHeight, baseWidth, fraction, baseWidth));
    }

    /**
     * Logs the blur result together with the layout's blur settings. If blurring failed, the
     * layout falls back to its plain background drawable and, when the theme follows the system
     * colour, reapplies that colour to the layout.
     */
    @Override
    public void onStateChanged(boolean success) {
        StringBuilder sb = new StringBuilder("isBlurSuccess:");
        sb.append(success);
        sb.append(",mBlurEnabled:");
        VCustomRoundRectLayout vCustomRoundRectLayout = (VCustomRoundRectLayout) this.target;
        sb.append(vCustomRoundRectLayout.blurEnabled);
        sb.append(",setNightModeBlur:");
        sb.append(vCustomRoundRectLayout.blurNightMode);
        VLogUtils.i("VDialog/VCustomRoundRectLayout", sb.toString());
        if (!success) {
            vCustomRoundRectLayout.setBackground(vCustomRoundRectLayout.backgroundDrawable);
            if (VThemeIconUtils.getFollowSystemColor()) {
                VThemeIconUtils.setSystemColorOS4(vCustomRoundRectLayout.getContext(), VThemeIconUtils.getFollowSystemColor(), vCustomRoundRectLayout);
            }
        }
    }

    /**
     * Forwards to the binder's progress callback only when one is set. A RemoteException from the
     * remote side is logged at debug level and caught, so the code calling this never sees it.
     */
    public void notifyFinish(int code) {
        if (((EasyTransferBinder) this.target).getProgressCallback() != null) {
            try {
                ((EasyTransferBinder) this.target).getProgressCallback().onFinish(code);
            } catch (RemoteException e) {
                VLog.d("EasyTransferBinder", "onFinish() called with: code = [" + code + "]. ", e);
            }
        }
    }

    /**
     * Same null check and caught RemoteException as notifyFinish, here reporting item counts.
     */
    public void notifyProgressCount(long totalCount, long currentCount) {
        if (((EasyTransferBinder) this.target).getProgressCallback() != null) {
            try {
                ((EasyTransferBinder) this.target).getProgressCallback().onProgressCount(totalCount, currentCount);
            } catch (RemoteException e) {
                VLog.d("EasyTransferBinder", "onProgressCount() called with: totalCount = [" + totalCount + "], currentCount = [" + currentCount + "]. ", e);
            }
        }
    }

    /**
     * Same pattern again, reporting byte sizes instead of counts.
     */
    public void notifyProgressSize(long totalSize, long currentSize) {
        if (((EasyTransferBinder) this.target).getProgressCallback() != null) {
            try {
                ((EasyTransferBinder) this.target).getProgressCallback().onProgressSize(totalSize, currentSize);
            } catch (RemoteException e) {
                VLog.d("EasyTransferBinder", "onProgressSize() called with: totalSize = [" + totalSize + "], currentSize = [" + currentSize + "]. ", e);
            }
        }
    }

    /**
     * Maps the observed threshold 1.0 to 4.0 onto the first four entries of the string array and
     * shows the match in the title; any other value, including null, finds no entry and sets null
     * text. The content description is then rebuilt from the district label, the description text
     * and the new title, joined with commas. An array with fewer than four entries throws, which
     * is caught and logged, but the Float cast comes before the try, so a value of another type is
     * not caught.
     */
    @Override
    public void onChanged(Object object) {
        Float threshold = (Float) object;
        WeatherLog.debug("EarthquakeRouterActivity", "vm IntensityThrehold onChanged = " + threshold);
        try {
            String[] stringArray = ((EarthquakeAlertSettingFragment) this.target).context.getResources().getStringArray(R.array.earthquake_threhold_array);
            HashMap hashMap = new HashMap();
            hashMap.put(Float.valueOf(1.0f), stringArray[0]);
            hashMap.put(Float.valueOf(2.0f), stringArray[1]);
            hashMap.put(Float.valueOf(3.0f), stringArray[2]);
            hashMap.put(Float.valueOf(4.0f), stringArray[3]);
            ((EarthquakeAlertSettingFragment) this.target).titleView.setText((CharSequence) hashMap.get(threshold));
            ((EarthquakeAlertSettingFragment) this.target).periodGroup.setContentDescription(((EarthquakeAlertSettingFragment) this.target).getString(R.string.earthquake_setting_alert_district) + "," + ((EarthquakeAlertSettingFragment) this.target).descriptionView.getText().toString() + "," + ((EarthquakeAlertSettingFragment) this.target).titleView.getText().toString());
        } catch (Exception e) {
            StringHelper.logExceptionWith("vm IntensityThrehold onChanged Exception", e, "EarthquakeRouterActivity");
        }
    }

    /**
     * Same null check and caught RemoteException as notifyFinish, for the start notice.
     */
    public void notifyStart(int code) {
        if (((EasyTransferBinder) this.target).getProgressCallback() != null) {
            try {
                ((EasyTransferBinder) this.target).getProgressCallback().onStart(code);
            } catch (RemoteException e) {
                VLog.d("EasyTransferBinder", "progressCallBack onStart() called with: code = [" + code + "]. ", e);
            }
        }
    }

    /**
     * Reads two bytes in big-endian order: bytes 0x12 then 0x34 give 0x1234, which is 4660. The
     * masks keep each byte in its own half, so the result stays between 0 and 65535.
     */
    public int getUInt16() throws IOException {
        return (((InputStream) this.target).read() << 8 & 0xFF00) | (((InputStream) this.target).read() & 0xFF);
    }

    /**
     * Returns the next byte as 0 to 255, or -1 at the end of the stream.
     */
    public int getByte() throws IOException {
        return ((InputStream) this.target).read();
    }

    public long skip(long count) throws IOException {
        long remaining = 4L;
        while (remaining > 0) {
            long skipped = ((InputStream) this.target).skip(remaining);
            if (skipped > 0) {
                remaining -= skipped;
            } else if (((InputStream) this.target).read() == -1) {
                break;
            } else {
                remaining--;
            }
        }
        return 4L - remaining;
    }

    /**
     * Glide's ByteArrayLoader uses this converter to wrap each loaded byte array in an in-memory
     * stream; getDataClass tells it the type produced is InputStream.
     */
    @Override
    public InputStream convert(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
