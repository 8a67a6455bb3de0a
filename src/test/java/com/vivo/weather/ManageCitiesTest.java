package com.vivo.weather;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.display.DisplayManagerGlobal;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Pair;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.RoundedCorners;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.CityOrderTable;
import app.weather.attr.CityData;
import app.weather.attr.CityManagerAdapter;
import com.sun.net.httpserver.HttpServer;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Job 6: main's top-left button opens the city manager on the provider's cityorder rows; a tap on a row opens that city on
 * main; a long press starts edit mode, which shows every row; a tap on a second row chooses it too, and the menu deletes
 * the chosen cities or makes the chosen city the notice city (overseas, keeping a dragged order); a city added after a
 * Delete comes last and main opens at it; a row dragged by its handle sits in its new place, before and after Done;
 * Back leaves to main. A row shows its city's day or night picture, from the city's sun times for today.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManageCitiesTest {
    private static ActivityController<WeatherMain> mainController;
    private HttpServer server;

    /** The pages' requests go, through the app's test-host setting, to a local server that answers none of them. */
    @Before
    public void agreedUserWithTwoCities() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        ShadowSystemProperties.override("dev.weather.test.host", "http://127.0.0.1:" + server.getAddress().getPort());
        PreferenceUtils.mConfigPrefs = null;
        WeatherUtils.getInstance().markPolicyAgreed();
        addCity("Hangzhou", "101210101", 1);
        addCity("Chengdu", "101270101", 2);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void tapOnARowOpensThatCityOnMain() throws Exception {
        roundedCorners(60); // a phone's display (Robolectric's has square corners); animations on
        WeatherCityManagerActivity manager = openFromMain();
        ShadowChoreographer.setPaused(true); // frames run as the clock moves, as on a phone
        View row = cityCard(manager, 1);
        tap(row);
        for (int i = 0; i < 200 && (manager.dismissItem == null || !manager.dismissItem.isShown()); i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        int[] rowAt = new int[2]; // the grown card's first frame lies over the tapped row
        int[] cardAt = new int[2];
        row.getLocationInWindow(rowAt);
        manager.dismissItem.getLocationInWindow(cardAt);
        assertArrayEquals(rowAt, cardAt);
        idleUntil(manager::isFinishing); // the page loads, the card grows to the window, then the manager finishes
        assertEquals(R.anim.city_manager_close_exit, shadowOf(manager).getPendingTransitionExitAnimationResourceId());
        Screens.save(manager.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/city-manager-row-opened.png"));
        assertEquals("Chengdu", backToMain(manager).titleView.getTitleCityTextView().getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // a phone tall enough for the header and four rows above the menu
    public void everyRowShowsInEditModeAndTwoChosenCitiesAreDeleted() throws Exception {
        addCity("Shanghai", "101020100", 3);
        addCity("Beijing", "101010100", 4);
        addCity("Guangzhou", "101280101", 5);
        addCity("Shenzhen", "101280601", 6);
        WeatherCityManagerActivity manager = openFromMain();
        int[] before = new int[2];
        cityCard(manager, 0).getLocationInWindow(before);
        press(cityCard(manager, 1), 1000);
        idleUntil(() -> manager.selectedCount == 1);
        int[] after = new int[2]; // the rows keep their place as edit mode starts
        cityCard(manager, 0).getLocationInWindow(after);
        assertArrayEquals(before, after);
        Screens.save(manager.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/city-manager-edit.png"));
        int[] menu = new int[2]; // each card whole on screen, above the edit menu
        manager.menuView.getLocationInWindow(menu);
        for (int position = 0; position < 4; position++) {
            Rect shown = new Rect();
            View card = cityCard(manager, position);
            assertTrue("row " + position, card.getGlobalVisibleRect(shown) && shown.height() == card.getHeight() && shown.bottom <= menu[1]);
        }
        tap(cityCard(manager, 2).findViewById(R.id.check_box));
        assertEquals(2, manager.selectedCount);
        tap(find(manager.menuView, "Delete"));
        idleUntil(() -> count("101020100") == 0);
        noDragHandles(manager); // the four rows left show no edit square (city_info), also a row whose view was a deleted one's
        assertEquals(0, count("101270101") + count("101020100"));
        assertEquals(2, count("101210101") + count("101010100"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the batch's announcement comes a second after Delete
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "com.vivo.weather.ACTION_DELCITY".equals(intent.getAction())).count()); // main reloads once
        back(manager);
        assertEquals(4, backToMain(manager).pagerAdapter.getCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void cityAddedAfterADeleteComesLastAndMainOpensAtIt() throws Exception {
        addCity("Shanghai", "101020100", 3);
        addCity("Beijing", "101010100", 4);
        addCity("Guangzhou", "101280101", 5);
        addCity("Shenzhen", "101280601", 6);
        WeatherCityManagerActivity manager = openFromMain();
        press(cityCard(manager, 1), 1000);
        idleUntil(() -> manager.selectedCount == 1);
        tap(cityCard(manager, 2).findViewById(R.id.check_box));
        tap(cityCard(manager, 3).findViewById(R.id.check_box));
        tap(find(manager.menuView, "Delete"));
        idleUntil(() -> count("101010100") == 0); // Hangzhou, Guangzhou, Shenzhen left
        Thread.sleep(500); // a person's pace (WeatherUtils.isFastClick)
        tap(manager.searchView.getSearchEdit());
        Activity add = Robolectric.buildActivity(WeatherCityAddActivity.class, started(manager, WeatherCityAddActivity.class))
                .setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(find(add.getWindow().getDecorView(), "Nanjing")); // a popular city: its preview, then Add
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, started(add, PreviewActivity.class))
                .setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(preview.findViewById(R.id.btn_add));
        idleUntil(() -> WeatherUtils.isCityAdded("Nanjing", "101190101"));
        int last = Math.max(orderOf("101210101"), Math.max(orderOf("101280101"), orderOf("101280601")));
        assertTrue("Nanjing " + orderOf("101190101") + ", the others up to " + last, orderOf("101190101") > last);
        returnResult(preview, add);
        returnResult(add, manager);
        WeatherMain main = backToMain(manager);
        idleUntil(() -> main.pagerAdapter.fragmentMap.get(main.viewPager.getCurrentItem()) != null);
        assertEquals("Nanjing", main.pagerAdapter.fragmentMap.get(main.viewPager.getCurrentItem()).cityName);
    }

    @Test
    public void noticeCityGoesToTheCityChosenEachTime() throws Exception {
        server.createContext("/v5/city/attention", exchange -> {
            byte[] reply = "{\"retcode\":0,\"data\":{\"status\":0}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        WeatherCityManagerActivity manager = openFromMain();
        press(cityCard(manager, 0), 1000);
        idleUntil(() -> manager.selectedCount == 1);
        tap(find(manager.menuView, "Set as notice city"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Set")); // the first time's tip
        idleUntil(() -> find(cityCard(manager, 0), "Notice city") != null);
        assertEquals("1", noticeMark("101210101"));
        assertTrue(find(cityCard(manager, 0), "Notice city") != null); // the row's notice mark
        noDragHandles(manager);

        Thread.sleep(500); // a person's pace: edit mode ignores a start within 500 ms of the last (WeatherUtils.isFastClick)
        ShadowLooper.idleMainLooper(); // the list's reload, loaded meanwhile, is shown before the finger comes
        press(cityCard(manager, 1), 1000);
        idleUntil(() -> manager.selectedCount == 1);
        tap(find(manager.menuView, "Set as notice city"));
        idleUntil(() -> find(cityCard(manager, 1), "Notice city") != null);
        assertEquals("1", noticeMark("101270101"));
        assertTrue(find(cityCard(manager, 1), "Notice city") != null && find(cityCard(manager, 0), "Notice city") == null);
        noDragHandles(manager);

        WeatherUtils.overseas = true; // as the overseas variant's device property sets it when the app loads
        try { // there the action also keeps the order that a drag gave, as Done does
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            press(cityCard(manager, 0), 1000);
            idleUntil(() -> manager.selectedCount == 1);
            dragSecondRowToTop(manager);
            tap(find(manager.menuView, "Set as notice city"));
            idleUntil(() -> orderOf("101270101") == 1);
            assertEquals(1, orderOf("101270101"));
            assertEquals("1", noticeMark("101210101"));
            noDragHandles(manager);
        } finally {
            WeatherUtils.overseas = false;
        }
    }

    @Test
    public void draggedRowKeepsItsPlaceAfterDoneAndBackLeaves() throws Exception {
        WeatherCityManagerActivity manager = openFromMain();
        press(cityCard(manager, 0), 1000);
        idleUntil(() -> manager.adapter.dragEnabled);
        int[][] places = {new int[2], new int[2]};
        cityCard(manager, 0).getLocationInWindow(places[0]);
        cityCard(manager, 1).getLocationInWindow(places[1]);
        dragSecondRowToTop(manager);
        assertEquals("Chengdu", ((CityData) CityManagerAdapter.cityList.get(0)).city);
        for (int position = 0; position < 2; position++) { // before Done, each row sits in the first two places
            int[] at = new int[2];
            cityCard(manager, position).getLocationInWindow(at);
            assertArrayEquals("row " + position, places[position], at);
        }

        tap(manager.toolbar.getRightButton());
        idleUntil(() -> sent("com.vivo.weather.ACTION_REORDERCITY"));
        assertEquals(1, orderOf("101270101"));
        assertEquals(2, orderOf("101210101"));
        Screens.save(manager.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/city-manager-reordered.png"));

        back(manager);
        WeatherMain main = backToMain(manager);
        Screens.save(main.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/main-after-reorder.png"));
        assertEquals("Chengdu", main.pagerAdapter.fragmentMap.get(0).cityName);
        assertEquals("Chengdu", main.titleView.getTitleCityTextView().getText().toString()); // the title follows the page at the same position
    }

    @Test
    public void aCityByDayShowsItsDayPictureOneAtNightItsNightPicture() throws Exception {
        TimeZone before = Screens.zone(Screens.zoneWhereClockReads(12, 0));
        try { // at noon Hangzhou is by day (sunset 23:59), Chengdu at night (sunset 11:00)
            sunToday("Hangzhou", "101210101", "23:59");
            sunToday("Chengdu", "101270101", "11:00");
            WeatherCityManagerActivity manager = openFromMain();
            ImageView[] pictures = {cityCard(manager, 0).findViewById(R.id.cityBgImg), cityCard(manager, 1).findViewById(R.id.cityBgImg)};
            assertEquals("citylist_sun_day citylist_sun_night", manager.getResources().getResourceEntryName(shadowOf(pictures[0].getDrawable()).getCreatedFromResId())
                    + " " + manager.getResources().getResourceEntryName(shadowOf(pictures[1].getDrawable()).getCreatedFromResId()));
            roundedCorners(60);
            tap(cityCard(manager, 1)); // a finger on the night row: the card that grows from it into main's page takes its night picture
            idleUntil(() -> manager.dismissItem != null);
            Bitmap card = ((BitmapDrawable) manager.dismissItem.itemBgImage.getDrawable()).getBitmap();
            assertEquals(Integer.toHexString(BitmapFactory.decodeResource(manager.getResources(), R.drawable.citylist_sun_night).getPixel(0, 0)),
                    Integer.toHexString(card.getPixel(card.getWidth() / 2, card.getHeight() / 2)));
        } finally {
            Screens.zone(before);
        }
    }

    @Test
    public void mainTakesTheDayPictureOfTheCityChosenInTheManager() throws Exception {
        TimeZone before = Screens.zone(Screens.zoneWhereClockReads(12, 0));
        try { // at noon Hangzhou, where main opens, is at night (sunset 11:00), Chengdu by day (sunset 23:59)
            sunToday("Hangzhou", "101210101", "11:00");
            sunToday("Chengdu", "101270101", "23:59");
            WeatherCityManagerActivity manager = openFromMain();
            roundedCorners(60);
            tap(cityCard(manager, 1));
            idleUntil(manager::isFinishing);
            WeatherMain main = backToMain(manager); // the pager moves without a drag; the background follows it
            assertEquals("sun_day", main.getResources().getResourceEntryName(shadowOf(main.backgroundView.getDrawable()).getCreatedFromResId()));
        } finally {
            Screens.zone(before);
        }
    }

    @Test
    public void rowDraggedDownFollowsTheFingerIntoTheLastPlace() throws Exception {
        addCity("Shanghai", "101020100", 3);
        WeatherCityManagerActivity manager = openFromMain();
        press(cityCard(manager, 0), 1000);
        idleUntil(() -> manager.adapter.dragEnabled);
        ShadowChoreographer.setPaused(true); // frames run as the clock moves, as on a phone
        View row = cityCard(manager, 0);
        View handle = row.findViewById(R.id.touch_view);
        View window = manager.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 12; step++) { // Hangzhou's handle down past Chengdu and Shanghai, the window drawn after each move
            float finger = y + step * handle.getHeight() / 6f;
            touch(window, MotionEvent.ACTION_MOVE, x, finger);
            window.draw(frame);
            handle.getLocationInWindow(at);
            assertEquals("step " + step, finger, at[1] + handle.getHeight() / 2f, handle.getHeight() / 4f); // the row stays under the finger
        }
        touch(window, MotionEvent.ACTION_UP, x, y + 2f * handle.getHeight());
        for (int f = 0; f < 60; f++) { // a second of frames: the dropped row settles
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            window.draw(frame);
        }
        assertTrue("Hangzhou's row comes last", cityCard(manager, 2) == row);
    }

    @Test
    public void rowsScrolledIntoViewInEditModeShowTheEditSquare() throws Exception {
        String[][] more = {{"Shanghai", "101020100"}, {"Beijing", "101010100"}, {"Guangzhou", "101280101"}, {"Shenzhen", "101280601"},
                {"Nanjing", "101190101"}, {"Wuhan", "101200101"}, {"Chongqing", "101040100"}, {"Suzhou", "101190401"}};
        for (int i = 0; i < more.length; i++) { // ten cities, more than the screen shows
            addCity(more[i][0], more[i][1], i + 3);
        }
        WeatherCityManagerActivity manager = openFromMain();
        press(cityCard(manager, 1), 1000);
        idleUntil(() -> manager.selectedCount == 1);
        View window = manager.getWindow().getDecorView();
        int[] at = new int[2];
        cityCard(manager, 1).getLocationInWindow(at);
        float x = at[0] + cityCard(manager, 1).getWidth() / 3f;
        float y = at[1] + cityCard(manager, 1).getHeight() / 2f;
        touch(window, MotionEvent.ACTION_DOWN, x, y + 300);
        for (int step = 1; step <= 10; step++) { // a finger up the list, off the drag handles, to the last cities
            touch(window, MotionEvent.ACTION_MOVE, x, y + 300 - step * 60);
        }
        touch(window, MotionEvent.ACTION_UP, x, y - 300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // rows bound for the first time in edit mode came into view
        for (int i = 0; i < manager.recyclerView.getChildCount(); i++) {
            View row = manager.recyclerView.getChildAt(i);
            assertTrue("row " + manager.recyclerView.getChildAdapterPosition(row), row.findViewById(R.id.city_info).isShown());
        }
    }

    /** A finger on the second row's drag handle, moved up over the first row and lifted. */
    private static void dragSecondRowToTop(WeatherCityManagerActivity manager) {
        View handle = manager.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.touch_view);
        View window = manager.getWindow().getDecorView();
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(window, MotionEvent.ACTION_MOVE, x, y - step * handle.getHeight() / 5f);
        }
        touch(window, MotionEvent.ACTION_UP, x, y - 2f * handle.getHeight());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the dropped row settles
    }

    /** Edit mode has ended: no row keeps its drag handle. */
    private static void noDragHandles(WeatherCityManagerActivity manager) {
        for (int position = 0; position < manager.adapter.getItemCount(); position++) {
            View card = cityCard(manager, position);
            assertTrue("row " + position, !card.findViewById(R.id.dragFlagImage).isShown() && !card.findViewById(R.id.city_info).isShown());
        }
    }

    /** The default display's corners rounded with the given radius in pixels, as a phone's are. */
    private static void roundedCorners(int radius) {
        DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
        info.roundedCorners = RoundedCorners.fromRadii(new Pair<>(radius, radius), info.logicalWidth, info.logicalHeight);
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, info));
    }

    /** The Back key, pressed and released. */
    static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Main (cities from the provider) and its top-left button: the manager that main starts, with window focus; main stops behind it. */
    static WeatherCityManagerActivity openFromMain() throws Exception {
        mainController = Robolectric.buildActivity(WeatherMain.class, new Intent().putExtra("launcher_from", -1))
                .setup().windowFocusChanged(true);
        WeatherMain main = mainController.get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        tap(main.findViewById(R.id.left));
        mainController.windowFocusChanged(false).pause().stop();
        WeatherCityManagerActivity manager = Robolectric.buildActivity(WeatherCityManagerActivity.class, started(main, WeatherCityManagerActivity.class))
                .setup().windowFocusChanged(true).get();
        idleUntil(() -> manager.adapter.getItemCount() > 0 && manager.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return manager;
    }

    /** The finished manager's result goes back to main, which comes to the front again. */
    static WeatherMain backToMain(WeatherCityManagerActivity manager) {
        mainController.restart();
        returnResult(manager, mainController.get());
        mainController.resume().windowFocusChanged(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return mainController.get();
    }

    /** A finished screen's result, handed to the screen that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** The screen an activity started for the given class (a permission request or another screen may come first). */
    static Intent started(Activity from, Class<?> screen) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A finger's tap at the view's centre, given to its window. */
    static void tap(View v) {
        press(v, 0);
    }

    /** A finger held on the view's centre for the given time, then lifted. */
    static void press(View v, long millis) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        touch(v.getRootView(), MotionEvent.ACTION_DOWN, x, y);
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        touch(v.getRootView(), MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean sent(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(intent -> action.equals(intent.getAction()));
    }

    private static View cityCard(WeatherCityManagerActivity manager, int position) {
        return manager.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(com.vivo.adsdk.R.id.list_item);
    }

    private static void touch(View window, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static int count(String areaId) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CityOrderTable.CONTENT_URI,
                new String[]{"_id"}, "area_id=?", new String[]{areaId}, null)) {
            return c.getCount();
        }
    }

    private static String noticeMark(String areaId) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CityOrderTable.CONTENT_URI,
                new String[]{"noticemark"}, "area_id=?", new String[]{areaId}, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static int orderOf(String areaId) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CityOrderTable.CONTENT_URI,
                new String[]{"orderid"}, "area_id=?", new String[]{areaId}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** The city's forecast and weathermessage rows of today's date, as the data app keeps them: sunrise at 06:00, sunset at hh:mm. */
    private static void sunToday(String city, String areaId, String sunset) {
        ContentValues row = new ContentValues();
        row.put("area_id", areaId);
        row.put("city", city);
        row.put("date", new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()));
        row.put("sunrise", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + " 06:00");
        row.put("sunset", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + " " + sunset);
        for (String table : new String[] {"forecast", "weathermessage"}) { // main's first page reads the first, a page the second
            RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.vivo.weather.provider/" + table), row);
        }
    }

    /** A city of the user's list with its weather, as the data app keeps it. */
    static void addCity(String city, String areaId, int order) {
        ContentValues row = new ContentValues();
        row.put("city", city);
        row.put("area_id", areaId);
        row.put("added", 1);
        row.put("orderid", order);
        row.put("temp", "20");
        row.put("low", "14");
        row.put("high", "23");
        row.put("condition_real", "Cloudy");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CityOrderTable.CONTENT_URI, row);
    }
}
