/*
 * Serves the background service from a local HttpServer on a free port and points the app's
 * test-host properties at it, replacing the runner's default port-9 host. The first test lets the
 * list screen fetch one server background and opens its preview. It then downloads the zip twice:
 * the first copy has the right length but only zero bytes, so its MD5 differs and the failure
 * toast appears, and the second copy is the real archive, which is unpacked under the files
 * directory and then applied. The second test leaves half of the archive on disk, downloads from a
 * server that answers with the whole file, and expects the unpack to succeed with no toast.
 */
package com.vivo.weather.theme;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import com.vivo.weather.R;
import com.sun.net.httpserver.HttpServer;
import com.vivo.weather.start.Screens;
import app.theme.ThemeResUtils;
import app.ui.CityOrderTable;
import com.vivo.weather.theme.bean.ThemeList;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/** Job 19: the background list asks the server for its backgrounds and lists them after the built-in one; the preview
 * shows a background's details, downloads it (offering it again when the archive fails its check), unpacks it and applies it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemesTest {
    @Test
    public void listsServerBackgroundsAfterTheBuiltInOne() throws Exception {
        // Holds every request body the list address receives; the handler adds to it on the
        // server's thread, and the test reads it after polling.
        List<String> asked = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() wherever a URL is built; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v5/background/getBackgroundList", exchange -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // One server background, snowfield, with showOrder 3; the list is expected to show it
            // second, after the built-in one.
            byte[] body = ("{\"retcode\":0,\"data\":{\"unDefaultBackgrounds\":[{\"bgId\":\"snowfield\",\"name\":\"Snowfield\","
                    + "\"description\":\"Quiet snow\",\"showOrder\":3,\"createTime\":1,\"bgVersion\":1}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        // the theme's details (second address) and its archive, a zip the preview downloads, checks (md5) and unpacks
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("snowfield.json"));
            out.write("{\"bgId\":\"snowfield\"}".getBytes(StandardCharsets.UTF_8));
        }
        byte[] archive = zip.toByteArray();
        // Lower-case hex MD5 of the exact archive bytes, two digits per byte, so the 16 digest
        // bytes give 32 characters; %02x keeps a leading zero, so byte 0x0a becomes "0a".
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(archive)) {
            md5.append(String.format("%02x", b));
        }
        server.createContext("/v5/background/getInfo", exchange -> {
            // The base URL is built for each request from the bound port, so the details name file
            // addresses on this same server.
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            byte[] body = ("{\"retcode\":0,\"data\":{\"bgId\":\"snowfield\",\"name\":\"Snowfield\",\"description\":\"Quiet snow\","
                    + "\"fileSize\":" + archive.length + ",\"md5\":\"" + md5 + "\",\"filePath\":\"" + base + "/files/snowfield.zip\","
                    + "\"preview\":[\"" + base + "/files/snowfield.png\"]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        // A 90x160 bitmap filled with one opaque colour, encoded once as a PNG and served as the
        // preview picture.
        Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF8FB8DE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/files/snowfield.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(png.toByteArray());
            }
        });
        AtomicBoolean damaged = new AtomicBoolean(true); // the first download arrives damaged: its md5 differs
        server.createContext("/files/snowfield.zip", exchange -> {
            // While damaged is set, the answer has the archive's length but only zero bytes, so
            // the size matches fileSize but the MD5 does not.
            byte[] sent = damaged.get() ? new byte[archive.length] : archive;
            exchange.sendResponseHeaders(200, sent.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(sent);
            }
        });
        // All handlers are registered before start, so every address answers from the first
        // request on.
        server.start();
        try {
            // the test-server setting the app's request code reads
            ShadowSystemProperties.override("dev.weather.test", "yes");
            // Replaces the runner's default host, which points at port 9, with this server's
            // address.
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            WeatherUtils.getInstance().markPolicyAgreed();
            PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), true);
            ContentValues city = new ContentValues();
            city.put("city", "Hangzhou");
            city.put("area_id", "101210101");
            city.put("added", 1);
            RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
            ThemeListActivity activity = Robolectric.buildActivity(ThemeListActivity.class).setup().windowFocusChanged(true).get();
            // Polls until the adapter holds two items, the built-in background plus the server
            // one, for at most 200 rounds of 100 ms looper time and 50 ms of real sleep.
            for (int i = 0; i < 200 && activity.mThemeAdapter.getItemCount() < 2; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            Screens.save(activity.getWindow().getDecorView(), new File("target/themes.png"));
            // Exactly one list request must have reached the server; a retry or a second load
            // would make this 2.
            assertEquals(1, asked.size());
            assertTrue(asked.get(0).startsWith("jvq_param=")); // the security SDK's sealed parameters
            List<?> shown = activity.mThemeAdapter.backgrounds;
            assertEquals(2, shown.size());
            // The first entry is the built-in background, whose id is named in the activity's
            // metadata.
            assertEquals(ThemeResUtils.getThemeIdFromMetaData(activity), ((ThemeList.Data.Background) shown.get(0)).getBgId());
            assertEquals("Snowfield", ((ThemeList.Data.Background) shown.get(1)).getName());

            // Child 1 is the snowfield row, and tapping it should start the preview with its id as
            // the themeId extra.
            Screens.tap(activity.mRecyclerView.getChildAt(1));
            Intent preview = shadowOf(activity).getNextStartedActivity();
            assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals("snowfield", preview.getStringExtra("themeId"));
            ThemePreviewActivity page = Robolectric.buildActivity(ThemePreviewActivity.class, preview).setup().windowFocusChanged(true).get();
            // Waits until the action button becomes visible before the page is checked.
            for (int i = 0; i < 200 && page.actionButton.getVisibility() != View.VISIBLE; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            for (int i = 0; i < 30; i++) { // the page fades in; the picture loads
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            Screens.save(page.getWindow().getDecorView(), new File("target/theme-preview.png"));
            assertEquals("Quiet snow", page.hintView.getText().toString());
            // The expected button text is the download label filled with the archive size,
            // formatted by the app's own helper, so it follows archive.length.
            assertEquals(page.getString(R.string.theme_download_size, ThemeResUtils.formatFileSize(archive.length)),
                    page.actionButton.getButtonTextView().getText().toString());

            Screens.tap(page.actionButton); // download: the damaged archive fails its check, and the download is offered again
            String failed = page.getString(R.string.theme_download_failed);
            // Waits until the failure text is the latest toast, for at most 200 rounds.
            for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            // The download is offered again by leaving the action button visible.
            assertEquals(View.VISIBLE, page.actionButton.getVisibility());
            Screens.save(page.getWindow().getDecorView(), new File("target/theme-failed.png"));
            // From here on the zip address serves the real archive, whose MD5 matches the details.
            damaged.set(false);
            Screens.tap(page.actionButton); // download again
            // The archive's single entry, snowfield.json, is expected under themes/snowfield in
            // the files directory after unpacking.
            File unpacked = new File(page.getFilesDir(), "themes/snowfield/snowfield.json");
            // Polls until the download button reports state 3, for at most 200 rounds; the
            // unpacked file is checked afterwards.
            for (int i = 0; i < 200 && page.downloadButton.getState() != 3; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            assertTrue(unpacked.exists());
            Screens.save(page.getWindow().getDecorView(), new File("target/theme-downloaded.png"));
            Screens.tap(page.downloadButton); // apply
            // Applying records snowfield as the current theme id, and the download button then
            // reports state 4.
            assertEquals("snowfield", ThemeResUtils.getThemeId(page));
            assertEquals(4, page.downloadButton.getState());
        } finally {
            // Stops at once, without waiting for open exchanges, and runs even when an assertion
            // failed.
            server.stop(0);
        }
    }

    @Test
    public void resumesALeftOverPartOfTheArchiveFromAServerThatSendsItWhole() throws Exception {
        // The same one-entry archive and MD5 as in the first test, built afresh because each test
        // has its own server.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("snowfield.json"));
            out.write("{\"bgId\":\"snowfield\"}".getBytes(StandardCharsets.UTF_8));
        }
        byte[] archive = zip.toByteArray();
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(archive)) {
            md5.append(String.format("%02x", b));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // These details carry no preview list, so only the archive is downloaded here.
        server.createContext("/v5/background/getInfo", exchange -> {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            byte[] body = ("{\"retcode\":0,\"data\":{\"bgId\":\"snowfield\",\"name\":\"Snowfield\",\"description\":\"Quiet snow\","
                    + "\"fileSize\":" + archive.length + ",\"md5\":\"" + md5 + "\",\"filePath\":\"" + base + "/files/snowfield.zip\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.createContext("/files/snowfield.zip", exchange -> { // answers a range request with the whole archive (200)
            exchange.sendResponseHeaders(200, archive.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(archive);
            }
        });
        server.start();
        try {
            ShadowSystemProperties.override("dev.weather.test", "yes");
            ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
            WeatherUtils.getInstance().markPolicyAgreed();
            PermissionUtils.updateAuthorizationStatus(RuntimeEnvironment.getApplication(), true);
            // Opens the preview directly with its extras instead of going through the list, so no
            // list address is needed.
            Intent preview = new Intent(RuntimeEnvironment.getApplication(), ThemePreviewActivity.class)
                    .putExtra("themeId", "snowfield").putExtra("name", "Snowfield").putExtra("from", "inner");
            ThemePreviewActivity page = Robolectric.buildActivity(ThemePreviewActivity.class, preview).setup().windowFocusChanged(true).get();
            for (int i = 0; i < 200 && page.actionButton.getVisibility() != View.VISIBLE; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            // an earlier download of this archive stopped half way
            File part = new File(page.getFilesDir(), "vivoWeather/snowfield.zip");
            part.getParentFile().mkdirs();
            // Keeps the first half of the archive, using integer division: a 150-byte archive, for
            // example, leaves 75 bytes in vivoWeather/snowfield.zip under the files directory.
            java.nio.file.Files.write(part.toPath(), java.util.Arrays.copyOf(archive, archive.length / 2));
            Screens.tap(page.actionButton);
            String failed = page.getString(R.string.theme_download_failed);
            // Stops on either outcome, state 3 or the failure toast, so a failure reaches the
            // assertions below without waiting out all 200 rounds.
            for (int i = 0; i < 200 && page.downloadButton.getState() != 3 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            // No toast was shown at all, so the download was not reported as failed.
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            // The unpacked entry shows that the download went through even with the leftover half
            // on disk.
            assertTrue(new File(page.getFilesDir(), "themes/snowfield/snowfield.json").exists());
        } finally {
            server.stop(0);
        }
    }
}
