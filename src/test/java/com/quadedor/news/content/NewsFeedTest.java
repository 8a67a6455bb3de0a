/*
 * Robolectric tests of the news feed inside the life page. A local HttpServer from
 * LifePageTest.serve answers the life-channel and feed-recommend requests. The life page is then
 * opened and polled until its pager and the feed's first card exist. The tests drive the feed with
 * taps, raw touch events, content-provider calls and back keys. A fake negative-one screen package
 * is installed with the news SDK support meta-data, and the test's own comment says this switches
 * the feed to two columns. The likeOf and like helpers find a card's like view and build the
 * like-sync extras.
 */
package com.quadedor.news.content;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import app.norbelia.LifeIndexTabFragment;
import com.quadedor.news.base.view.KNCommonTextView;
import com.quadedor.news.bundle.R;
import com.quadedor.news.view.KNNewsBaseView;
import com.sun.net.httpserver.HttpServer;
import com.vivo.weather.norbelia.LifePageTest;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.start.Screens;
import com.vivo.weather.utils.PreferenceUtils;
import android.content.Intent;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 10: a life channel shows the news feed from the server's answer; a tap on a card's like turns its heart on
 * and counts up, a like synced from another app shows on the card, and a tapped video opens its detail page.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsFeedTest {
    @Before
    public void freshPrefs() {
        // The static config preferences are reset before every test, so no test starts with a
        // preference holder left over from an earlier one.
        PreferenceUtils.mConfigPrefs = null;
    }

    @Test
    public void lifeChannelShowsTheFeedItsLikesAndATappedVideoOpens() throws Exception {
        // The negative-one screen app declares the news SDK, which turns on the double-column feed.
        ApplicationInfo hiboard = new ApplicationInfo();
        hiboard.packageName = "com.vivo.hiboard";
        hiboard.metaData = new Bundle();
        hiboard.metaData.putString("com.quadedor.news.sdk.support", "2");
        PackageInfo info = new PackageInfo();
        info.packageName = hiboard.packageName;
        info.applicationInfo = hiboard;
        // Registering the package with the shadow package manager makes it and its meta-data
        // visible to the app's package queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The channel answer offers one double-row News channel. The feed answer holds ten cards:
        // "Lake at dawn" with 3 likes and two dislike reasons, "Still pond" whose video forbids
        // likes, and eight "Hills i" fillers that give the list enough items for the final drag to
        // scroll.
        HttpServer server = LifePageTest.serve("/v5/life/getIndexChannel", "{\"retcode\":0,\"data\":[{\"indexType\":\"18\","
                        + "\"indexName\":\"News\",\"doubleRowFlow\":true,\"location\":{\"adminZh\":\"Zhejiang\",\"parentNameZh\":\"Hangzhou\"}}]}",
                "/api/home/feeds/recommend/v2", "{\"code\":0,\"data\":{\"doubleColumnList\":[{\"itemType\":0,\"title\":\"Lake at dawn\",\"likeNum\":\"3\","
                        + "\"coverUrl\":\"\",\"onlineVideo\":{\"videoId\":\"v42\",\"type\":1,\"basic\":{\"likedCount\":3,\"dislike\":{\"dislikeV2\":{"
                        + "\"disLikeList\":[{\"id\":\"11\",\"keyWord\":\"Lakes bore me\"}],\"disLikeOtherList\":[{\"id\":\"21\",\"keyWord\":\"Clickbait\"}]}}}}}"
                        + ",{\"itemType\":0,\"title\":\"Still pond\",\"coverUrl\":\"\",\"onlineVideo\":{\"videoId\":\"v77\",\"type\":1,\"forbidLike\":1}}"
                        + java.util.stream.IntStream.range(0, 8).mapToObj(i -> ",{\"itemType\":0,\"title\":\"Hills " + i
                                + "\",\"coverUrl\":\"\",\"onlineVideo\":{\"videoId\":\"v" + i + "\",\"type\":1}}").collect(java.util.stream.Collectors.joining()) + "]}}");
        try {
            WeatherNorbeLiaActivity life = LifePageTest.openLifePage();
            // The first fragment of the pager adapter holds the feed view, so the test waits for
            // the adapter to exist.
            LifePageTest.waitFor(() -> life.lifeMainFragment.tabPagerAdapter != null);
            // Index 0 is the only channel the server returned, the News one.
            KNNewsBaseView feed = ((LifeIndexTabFragment) life.lifeMainFragment.tabPagerAdapter.fragments.get(0)).newsView;
            ArrayList<View> title = new ArrayList<>();
            // findViewsWithText appends to title, and the poll ends on the first pass that finds
            // the card, so the later size check of 1 counts a single search.
            LifePageTest.waitFor(() -> {
                feed.findViewsWithText(title, "Lake at dawn", View.FIND_VIEWS_WITH_TEXT);
                return !title.isEmpty();
            });
            // Writes a picture of the whole window to the temp folder; it asserts nothing.
            Screens.save(life.getWindow().getDecorView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/news-feed.png"));
            assertEquals(1, title.size());
            // A card whose video forbids likes tells so only when its like is tapped, not when the feed shows it.
            String forbidden = "Likes are not available here";
            // Main-thread work runs for a second before the toast check, so a toast shown merely
            // by binding the cards would be caught.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse("no toast before a tap", org.robolectric.shadows.ShadowToast.showedToast(forbidden));
            Screens.tap(likeOf(feed, "Still pond"));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue("the tap tells likes are off", org.robolectric.shadows.ShadowToast.showedToast(forbidden));
            Thread.sleep(600); // a finger's next like comes after the half second that drops repeat taps
            // Empties the shadow's record of started activities, so the later
            // getNextStartedActivity returns the one the video tap starts.
            while (shadowOf(life).getNextStartedActivity() != null) {
                // the screens started on the way here
            }
            TextView like = likeOf(feed, "Lake at dawn");
            assertEquals("3", like.getText().toString());
            // The tap updates the view at once, with no looper idle: the heart is selected and the
            // count goes from 3 to 4.
            Screens.tap(like);
            assertTrue("heart on", like.isSelected());
            assertEquals("4", like.getText().toString());

            // Another app's detail page syncs its like state through the declared provider: unliked, 7 likes.
            Bundle synced = RuntimeEnvironment.getApplication().getContentResolver().call(
                    Uri.parse("content://com.vivo.weather.kxk.news.provider"), "kn_news_method_update_like", null, like("v42", "7", "0"));
            assertTrue(synced.getBoolean("result"));
            // The synced state reaches the card only after the main looper runs; the view is then
            // looked up again rather than reusing the earlier reference.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            like = likeOf(feed, "Lake at dawn");
            assertFalse("heart off", like.isSelected());
            assertEquals("7", like.getText().toString());

            // Tapping the card's whole item view, not its like, opens the video. The intent
            // targets the negative-one screen package with a detail-page uri that carries the
            // card's video id.
            Screens.tap(feed.getRecyclerView().findContainingItemView(like));
            Intent open = shadowOf(life).getNextStartedActivity();
            assertEquals("com.vivo.hiboard", open.getPackage());
            assertTrue(open.getDataString().startsWith("kxksdkvideo://kxk_detail_page_hiboard?videoId=v42"));

            // The feedback menu, in the feed's full-screen mode (which nothing in the app sets): a finger's long press on
            // the card opens it, its chips read the card's reasons, and a finger on a reason marks it and removes the card.
            mode.ModeUtils.getInstance().uiMode = 1;
            View card = feed.getRecyclerView().findContainingItemView(likeOf(feed, "Lake at dawn"));
            int[] at = new int[2];
            card.getLocationInWindow(at);
            // The coordinates are the card's centre in window space, because the events go to the
            // root view, which dispatches them by window position.
            float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            // A down and an up at the same point one second apart make a long press; the looper
            // idle in between lets the long-press timeout fire.
            card.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            card.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The menu is a popup window, so it is reached through the shadow application's latest
            // popup rather than through the activity's views.
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ArrayList<View> reason = new ArrayList<>(), other = new ArrayList<>();
            menu.findViewsWithText(reason, "Lakes bore me", View.FIND_VIEWS_WITH_TEXT);
            menu.findViewsWithText(other, "Clickbait", View.FIND_VIEWS_WITH_TEXT);
            // Each reason shows once: "Lakes bore me" comes from the card's disLikeList and
            // "Clickbait" from its disLikeOtherList.
            assertEquals(1, reason.size());
            assertEquals(1, other.size());
            Screens.save(menu.getRootView(), new File(System.getProperty("java.io.tmpdir"), "weather-screens/news-feedback-menu.png"));
            // Choosing a reason both selects its chip and drops the card, so the title search that
            // follows finds nothing.
            Screens.tap(reason.get(0));
            assertTrue("the reason is marked", reason.get(0).isSelected());
            title.clear();
            feed.findViewsWithText(title, "Lake at dawn", View.FIND_VIEWS_WITH_TEXT);
            assertTrue("the card is gone", title.isEmpty());

            // The chosen reason closed the menu, and a finger's drag up the feed scrolls it again.
            androidx.recyclerview.widget.RecyclerView list = feed.getRecyclerView();
            list.getLocationInWindow(at);
            t = android.os.SystemClock.uptimeMillis();
            // Nine events 20 ms apart drag upward across 80% of the screen: a down at 90% of the
            // root height, seven moves each 10% higher, and an up at 10%.
            for (int step = 0; step <= 8; step++) {
                int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN : step == 8 ? android.view.MotionEvent.ACTION_UP
                        : android.view.MotionEvent.ACTION_MOVE;
                list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 20, action,
                        at[0] + list.getWidth() / 2f, list.getRootView().getHeight() * (0.9f - step * 0.1f), 0));
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // A positive scroll offset shows the drag reached the list, so the closed menu no
            // longer holds the touches.
            assertTrue("the feed scrolled", list.computeVerticalScrollOffset() > 0);
        } finally {
            // Stopping with a delay of 0 closes the server at once, and the finally block does
            // this even when an assertion failed.
            server.stop(0);
        }
    }

    /** Back on a life channel that shows the feed: the life page pauses, stops and closes without a crash. */
    @Test
    public void backFromTheFeedClosesTheLifePage() throws Exception {
        ApplicationInfo hiboard = new ApplicationInfo();
        hiboard.packageName = "com.vivo.hiboard";
        hiboard.metaData = new Bundle();
        hiboard.metaData.putString("com.quadedor.news.sdk.support", "2");
        PackageInfo info = new PackageInfo();
        info.packageName = hiboard.packageName;
        info.applicationInfo = hiboard;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The feed answer here has a single card, and the channel has no location.
        HttpServer server = LifePageTest.serve("/v5/life/getIndexChannel", "{\"retcode\":0,\"data\":[{\"indexType\":\"18\","
                        + "\"indexName\":\"News\",\"doubleRowFlow\":true}]}",
                "/api/home/feeds/recommend/v2", "{\"code\":0,\"data\":{\"doubleColumnList\":[{\"itemType\":0,\"title\":\"Lake at dawn\","
                        + "\"coverUrl\":\"\",\"onlineVideo\":{\"videoId\":\"v42\",\"type\":1}}]}}");
        try {
            WeatherNorbeLiaActivity life = LifePageTest.openLifePage();
            LifePageTest.waitFor(() -> life.lifeMainFragment.tabPagerAdapter != null);
            KNNewsBaseView feed = ((LifeIndexTabFragment) life.lifeMainFragment.tabPagerAdapter.fragments.get(0)).newsView;
            ArrayList<View> title = new ArrayList<>();
            LifePageTest.waitFor(() -> {
                feed.findViewsWithText(title, "Lake at dawn", View.FIND_VIEWS_WITH_TEXT);
                return !title.isEmpty();
            });
            // Back is sent as a down and an up key event through the activity, the way a key press
            // arrives.
            life.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            life.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue("Back closes the life page", life.isFinishing());
            // the system then pauses, stops and destroys it
            android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            // Pause, stop and destroy are driven in that order through the instrumentation, and
            // each must return without throwing for the test to pass.
            system.callActivityOnPause(life);
            system.callActivityOnStop(life);
            system.callActivityOnDestroy(life);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // isDestroyed turns true only once callActivityOnDestroy has finished.
            assertTrue(life.isDestroyed());
        } finally {
            server.stop(0);
        }
    }

    /** A like sync through the declared provider without its id, count or extras is refused. */
    @Test
    public void likeSyncWithBadInputIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri provider = Uri.parse("content://com.vivo.weather.kxk.news.provider");
        // An empty likeCount, an empty videoId and null extras each make the provider return null
        // instead of a result bundle.
        assertNull(resolver.call(provider, "kn_news_method_update_like", null, like("v42", "", "1")));
        assertNull(resolver.call(provider, "kn_news_method_update_like", null, like("", "12", "1")));
        assertNull(resolver.call(provider, "kn_news_method_update_like", null, null));
    }

    /** A feed text view without a size limit, such as an ad card's title, takes a size set in sp. */
    @Test
    public void feedTextViewWithoutLimitTakesItsTextSize() {
        // No attribute set is passed, so no size limit comes from XML.
        KNCommonTextView text = new KNCommonTextView(RuntimeEnvironment.getApplication(), null);
        text.setTextSize(23f);
        // setTextSize(float) takes sp, so the pixel size is 23 times scaledDensity; at xhdpi with
        // the default font scale that is 23 * 2 = 46 px.
        assertEquals(23f * text.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
    }

    /** The like button of the feed's card with this title. */
    private static TextView likeOf(KNNewsBaseView feed, String title) {
        ArrayList<View> found = new ArrayList<>();
        feed.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws when no view shows the title. The like view is then found by id
        // inside the list item that contains the title.
        return feed.getRecyclerView().findContainingItemView(found.get(0)).findViewById(R.id.kn_news_like_icon);
    }

    /**
     * The like-sync call reads these three extras, all passed as strings.
     */
    private static Bundle like(String videoId, String count, String userLike) {
        Bundle b = new Bundle();
        b.putString("videoId", videoId);
        b.putString("likeCount", count);
        b.putString("userLike", userLike);
        return b;
    }
}
