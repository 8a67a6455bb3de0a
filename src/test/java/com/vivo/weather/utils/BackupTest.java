/*
 * Checks that the city list, the daily-forecast display preference and a widget row survive two
 * backup paths. The first is the handler that the cloud backup SDK holds, called as init, repeated
 * chunked backup reads, init restore, chunked restore writes, then a post-restore write step. The
 * second is the easy-transfer module, built fresh for each call from the service's meta-data and
 * driven by the mode number passed to onInit. Each round-trip test seeds the provider and
 * preferences as an old phone, captures or feeds the bytes, then reshapes the data as a new phone
 * before restoring. A last test checks that the transfer binder refuses an unsigned caller.
 */
package com.vivo.weather.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.evmerel.cloud.backupsdk.open.BBKCloudBackupSDK;
import com.evmerel.cloud.backupsdk.open.IBackupRestoreHandler;
import com.vivo.easytransfer.IEasyBackupRestore;
import com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack;
import com.vivo.weather.start.AppTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.WeatherWidgetTable;
import backup.DataBackupRestore;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BackupTest {
    /**
     * Both helpers below work on this provider URI; cities() counts only rows with added=1, the
     * same flag addCity sets.
     */
    private static final Uri CITIES = Uri.parse("content://com.vivo.weather.provider/cityorder");
    /**
     * The module id given on every handler call in these tests.
     */
    private static final int MODULE = 121301;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void freshPreferences() {
        // Clearing the static cache means no preferences object cached by an earlier test is used
        // by this one.
        PreferenceUtils.mConfigPrefs = null;
    }

    /** The handler WeatherApplication registered with the cloud backup SDK, which the backup app calls. */
    private static IBackupRestoreHandler registeredHandler() throws Exception {
        // The SDK keeps the handler in a private field, read here by reflection; if the field is
        // renamed, getDeclaredField throws NoSuchFieldException and every handler test fails.
        Field f = BBKCloudBackupSDK.class.getDeclaredField("dataHandler");
        f.setAccessible(true);
        return (IBackupRestoreHandler) f.get(BBKCloudBackupSDK.getInstance());
    }

    private void addCity(String name, String id) {
        ContentValues v = new ContentValues();
        v.put("city", name);
        v.put("area_id", id);
        v.put("added", 1);
        resolver.insert(CITIES, v);
    }

    private List<String> cities() {
        List<String> out = new ArrayList<>();
        // Ordering by orderid is what makes the list assertions order-sensitive: a restored
        // Beijing is expected after an existing Shanghai, not before it.
        try (Cursor c = resolver.query(CITIES, new String[] {"city"}, "added=1", null, "orderid")) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    @Test
    public void settingsSurviveBackupAndRestore() throws Exception {
        addCity("Beijing", "101010100");
        PreferenceUtils.putInt2(1, "daily_forecast_display_form");
        ContentValues widget = new ContentValues(); // a widget row as the widget's city picker writes it
        widget.put("widget_id", 42);
        widget.put("type", "2");
        widget.put("city_id", "101010100");
        widget.put("city_name", "Beijing");
        resolver.insert(WeatherWidgetTable.CONTENT_URI, widget);
        IBackupRestoreHandler handler = registeredHandler();
        // A one-element array lets the callback lambdas store a result the test reads afterwards;
        // -1 means the callback has not fired.
        int[] result = {-1};

        // The assertion right after this call expects the callback to have run before onInitBackup
        // returned.
        handler.onInitBackup(MODULE, r -> result[0] = r);
        assertEquals(1, result[0]);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // With a 64-byte buffer, a 200-byte backup comes out in four reads (64, 64, 64, 8). The
        // loop then ends on the first return of 0 or less, so onBackup must resume where it
        // stopped.
        byte[] buffer = new byte[64];
        for (int n; (n = handler.onBackup(MODULE, buffer)) > 0; ) saved.write(buffer, 0, n);
        // The whole stream must parse as one JSON object, so chunk boundaries must not drop or
        // repeat bytes.
        JSONObject json = new JSONObject(saved.toString(StandardCharsets.UTF_8.name()));
        System.out.println("[backup] " + json);
        // Each city is written as name&id followed by #, so one city gives exactly this string.
        assertEquals("Beijing&101010100#", json.getString("key_citylist_id"));

        // a new phone: another city, default daily form, no widget row
        resolver.delete(CITIES, null, null);
        resolver.delete(WeatherWidgetTable.CONTENT_URI, null, null);
        addCity("Shanghai", "101020100");
        PreferenceUtils.putInt2(0, "daily_forecast_display_form");
        // This callback's result is not checked; it is overwritten below before the final write
        // step.
        handler.onInitRestore(MODULE, r -> result[0] = r);
        byte[] bytes = saved.toByteArray();
        // Restore uses 50-byte slices while backup used 64-byte chunks, so the handler must rejoin
        // data cut at different points; a 130-byte stream arrives as 50, 50 and 30.
        for (int off = 0; off < bytes.length; off += 50) {
            handler.onRestore(MODULE, bytes, off, Math.min(50, bytes.length - off));
        }
        // Resetting here makes the next assertion prove that onDataWriteAfterRestore itself
        // reported success, not the earlier init.
        result[0] = -1;
        handler.onDataWriteAfterRestore(MODULE, r -> result[0] = r);
        assertEquals(1, result[0]);
        // Restore merges rather than replaces: the new phone's Shanghai stays first and the
        // backed-up Beijing is appended.
        assertEquals(List.of("Shanghai", "Beijing"), cities());
        assertEquals(1, PreferenceUtils.getInt2("daily_forecast_display_form", 0));
        // The widget table was emptied before restore, so finding widget 42 shows the row came
        // back from the backup.
        try (Cursor c = resolver.query(WeatherWidgetTable.CONTENT_URI, new String[] {"type"}, "widget_id=42", null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("2", c.getString(0)); // the widget's style, in the column the picker reads
        }
    }

    @Test
    public void restoreSkipsCitiesAlreadyOnThePhone() throws Exception {
        // Beijing is already present and the backup lists Beijing and Guangzhou, so only Guangzhou
        // is appended, giving three cities rather than four.
        addCity("Shanghai", "101020100");
        addCity("Beijing", "101010100");
        IBackupRestoreHandler handler = registeredHandler();
        int[] result = {-1};
        handler.onInitRestore(MODULE, r -> result[0] = r);
        // A hand-built backup that holds only the city key, fed in a single onRestore call.
        byte[] bytes = "{\"key_citylist_id\":\"Beijing&101010100#Guangzhou&101280101#\"}".getBytes(StandardCharsets.UTF_8);
        handler.onRestore(MODULE, bytes, 0, bytes.length);
        handler.onDataWriteAfterRestore(MODULE, r -> result[0] = r);
        assertEquals(1, result[0]);
        assertEquals(List.of("Shanghai", "Beijing", "Guangzhou"), cities());
    }

    /**
     * The transfer module as the binder drives it once its caller check passes (only the signed transfer app
     * passes it, see the next test): the class named by the service's meta-data, a fresh one per call.
     */
    private static DataBackupRestore transferModule(Context app) throws Exception {
        // Reads the class name stored under easyshare_transfer_key in the service's manifest
        // meta-data, so the test exercises whatever class the manifest names.
        String name = app.getPackageManager().getServiceInfo(new ComponentName(app, MyEasyTransferService.class),
                PackageManager.GET_META_DATA).metaData.getString("easyshare_transfer_key");
        // newInstance needs a public no-argument constructor on that class.
        return (DataBackupRestore) Class.forName(name).newInstance();
    }

    @Test
    public void transferCarriesCitiesAndSettingsToTheNewPhone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        addCity("Beijing", "101010100");
        PreferenceUtils.putInt2(1, "daily_forecast_display_form");
        // old phone: backup (2), then getData (4) reads the frames
        assertTrue(transferModule(app).onInit(2, app));
        DataBackupRestore reader = transferModule(app);
        assertTrue(reader.onInit(4, app));
        // One onRead call into this 40960-byte buffer is expected to return the whole frame;
        // length is the count of bytes filled.
        byte[] buffer = new byte[40960];
        int length = reader.onRead(buffer);

        // new phone: another city, default daily form; setData (5) writes the frame, restore (3) applies the form
        resolver.delete(CITIES, null, null);
        addCity("Shanghai", "101020100");
        PreferenceUtils.putInt2(0, "daily_forecast_display_form");
        DataBackupRestore writer = transferModule(app);
        assertTrue(writer.onInit(5, app));
        // The array passed is trimmed to exactly the bytes that were read.
        writer.onWrite(length, Arrays.copyOf(buffer, length));
        assertTrue(transferModule(app).onInit(3, app));
        // The same merge as the cloud path: Shanghai kept, Beijing appended.
        assertEquals(List.of("Shanghai", "Beijing"), cities());
        assertEquals(1, PreferenceUtils.getInt2("daily_forecast_display_form", 0));
    }

    @Test
    public void transferRefusesACallerThatIsNotTheSignedTransferApp() throws Exception {
        // The service is created and bound by the test itself, so the caller is not the signed
        // transfer app.
        IBinder binder = Robolectric.buildService(MyEasyTransferService.class).create().get().onBind(null);
        // Starts at 0, so -3 can only have come through onFinish.
        int[] code = {0};
        boolean started = IEasyBackupRestore.Stub.asInterface(binder).backup(new IEasyBackupRestoreProgressCallBack() {
            public void onStart(int c) {}
            public void onProgressCount(long total, long current) {}
            public void onProgressSize(long total, long current) {}
            public void onFinish(int c) { code[0] = c; }
            public IBinder asBinder() { return null; }
        });
        // A refused backup returns false and still reports its code through onFinish.
        assertFalse(started);
        assertEquals(-3, code[0]); // init failed: only the signed transfer app gets the data
    }
}
