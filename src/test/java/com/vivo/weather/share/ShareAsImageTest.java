/*
 * Drives the share flow in a sandbox with native graphics on a fixed 360x640 dp screen. The first
 * test registers another app's activity that accepts image/png sends, opens the share screen with
 * weather extras and waits for the card file. It then taps the only share target and checks that
 * the sent intent reaches that file through the file provider. The second test seeds a city, two
 * days of weather and a sun row through content providers, shares from the main page's menu, then
 * opens the share screen with the resulting intent to check its date, forecast and picture.
 */
package com.vivo.weather.share;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.CityOrderTable;
import com.vivo.weather.R;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 13: the share screen draws the weather card, saves it as a PNG and hands it to the chosen app. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareAsImageTest {
    @Test
    public void sharesTheSavedCardWithTheChosenApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // consent as the policy screen's agree button records it
        WeatherUtils.getInstance().markPolicyAgreed();
        PermissionUtils.updateAuthorizationStatus(app, true);
        // another app that takes image/png shares
        ActivityInfo target = new ActivityInfo();
        target.packageName = "com.example.chat";
        target.name = "com.example.chat.ShareActivity";
        target.exported = true;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = target.packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = target.packageName;
        target.applicationInfo = pkg.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/png");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(target.packageName, target.name), filter);

        // The temperatures travel as strings, and the city name is looked for later among the
        // texts on screen.
        Intent intent = new Intent(app, WeatherShareActivity.class).putExtra("city", "Hangzhou").putExtra("condition", "Sunny")
                .putExtra("curTemp", "21").putExtra("highTemp", "25").putExtra("lowTemp", "12");
        WeatherShareActivity activity = Robolectric.buildActivity(WeatherShareActivity.class, intent).setup().windowFocusChanged(true).get();
        app.weather.share.WeatherShareFragment fragment = activity.shareFragment;
        // Polls until the fragment records the saved card's path. Each round runs up to 100 ms of
        // main-looper time and then sleeps 50 ms of real time so work on other threads can move
        // on; after 300 rounds the loop stops and the assertions below fail instead.
        for (int i = 0; i < 300 && TextUtils.isEmpty(fragment.situationFilePath); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Writes a screenshot of the share screen for inspection; nothing asserts on it.
        Screens.save(activity.getWindow().getDecorView(), new File("target/share.png"));
        assertTrue(texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains("Hangzhou"));
        File card = new File(fragment.situationFilePath);
        // A length above zero shows the file exists and is not empty, since File.length gives 0
        // for a missing file.
        assertTrue("card saved: " + card, card.length() > 0);

        RecyclerView targets = fragment.shareRecyclerView;
        // Only the one registered activity takes image/png sends, so the target list should hold
        // exactly one entry.
        assertEquals(1, targets.getAdapter().getItemCount());
        Screens.tap(targets.getChildAt(0));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The intent names the chosen component directly, so it goes to that activity without a
        // chooser.
        assertEquals(target.name, sent.getComponent().getClassName());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.vivo.weather.share.fileprovider", stream.getAuthority());
        // The stream is a content URI from the app's file provider rather than a file path, and
        // its path must end with the card's file name.
        assertTrue(stream.getPath().endsWith(card.getName()));
    }

    /** From the main page: the menu's Share draws the city page into a picture and opens the share screen with it. */
    @Test
    public void menuSharesTheCityPageAsAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherUtils.getInstance().markPolicyAgreed();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentValues city = new ContentValues();
        city.put("city", "Hangzhou");
        city.put("area_id", "101210101");
        city.put("added", 1);
        city.put("orderid", 0);
        city.put("temp", "21");
        city.put("invalid", 0);  // data updated now: the forecast starts with yesterday
        city.put("new_bg", 3);  // the page's background
        city.put("updatetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH).format(new java.util.Date()));
        app.getContentResolver().insert(CityOrderTable.CONTENT_URI, city);
        // today's row and tomorrow's
        for (String[] d : new String[][] {{"Sunny", "12", "25"}, {"Rain", "14", "27"}}) {
            ContentValues day = new ContentValues();
            day.put("area_id", "101210101");
            day.put("city", "Hangzhou");
            day.put("condition", d[0]);
            day.put("low", d[1]);
            day.put("high", d[2]);
            app.getContentResolver().insert(android.net.Uri.parse("content://com.vivo.weather.provider/weathermessage"), day);
        }
        // The data app's forecast row: today's sun rises and sets at midnight, so the clock is past the sunset (night).
        ContentValues sun = new ContentValues();
        sun.put("area_id", "101210101");
        sun.put("city", "Hangzhou");
        sun.put("sunrise", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(new java.util.Date()) + " 00:00");
        sun.put("sunset", sun.getAsString("sunrise"));
        app.getContentResolver().insert(android.net.Uri.parse("content://com.vivo.weather.provider/forecast"), sun);
        WeatherMain main = Robolectric.buildActivity(WeatherMain.class,
                new Intent().putExtra("launcher_from", -1)).setup().windowFocusChanged(true).get();
        // Waits until a current fragment exists and reports status 1, for at most 100 rounds of
        // 100 ms looper time plus 20 ms of real sleep.
        for (int i = 0; i < 100 && (main.getCurrentFragment() == null || main.getCurrentFragment().fragmentStatus != 1); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Opens the popup menu; its list is read from the activity's listPopup only after this
        // tap.
        Screens.tap(main.titleView.menuButton);
        ListView menu = main.listPopup.getListView();
        Screens.focus(menu); // the modal menu takes the focus
        Screens.tap(menu.getChildAt(0));  // Share
        Intent share = null;
        // The share screen can start only after several looper rounds, so the started activity is
        // polled rather than read once.
        for (int i = 0; i < 100 && share == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            share = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(WeatherShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Hangzhou", share.getStringExtra("city"));
        // The background extra carries the new_bg value of 3 stored with the city above.
        assertEquals(3, share.getIntExtra("background", -1));
        File picture = new File(share.getStringExtra("longScreenshotFilePath"));
        assertTrue("picture saved: " + picture, picture.length() > 0);
        // Re-encodes the saved picture as a PNG under the system temp folder for inspection;
        // decodeFile returns null for a file it cannot read, so an unreadable picture fails the
        // test here.
        try (java.io.OutputStream os = new java.io.FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "weather-screens/share-main.png"))) {
            BitmapFactory.decodeFile(picture.getPath()).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
        // The share screen's weather card carries today's date: the day and the month's name.
        WeatherShareActivity screen = Robolectric.buildActivity(WeatherShareActivity.class, share).setup().get();
        // One second of looper time lets the share screen fill its views before their texts are
        // gathered.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ArrayList<String> shown = texts(screen.getWindow().getDecorView(), new ArrayList<>());
        Screens.save(screen.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/share-card.png"));
        java.util.Date today = new java.util.Date();
        // The day and the month must appear as separate texts: on 7 March, for example, the list
        // must contain "7" and "March". The failure message prints every text that was found.
        assertTrue(shown.toString(), shown.contains(new java.text.SimpleDateFormat("d", java.util.Locale.ENGLISH).format(today))
                && shown.contains(new java.text.SimpleDateFormat("MMMM", java.util.Locale.ENGLISH).format(today)));
        // The many-days card of this city, which has no alert, shows its days; the first is tomorrow, with tomorrow's temperatures.
        TextView first = screen.findViewById(R.id.future_week1);
        assertTrue(first.isShown());
        assertEquals("Tomorrow", first.getText().toString());
        // startsWith allows anything to follow the low/high pair.
        assertTrue(((TextView) screen.findViewById(R.id.future_temperature1)).getText().toString().startsWith("14/27"));
        // At night the situation card draws the night picture of the page's background.
        assertEquals(R.drawable.fog_night, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.weather_image)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Collects the text of every TextView under v, depth first with each parent before its
     * children, into out and returns that same list; visibility is not checked, so hidden views
     * count too.
     */
    private static ArrayList<String> texts(View v, ArrayList<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
