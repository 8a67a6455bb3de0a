package com.quadedor.news.content;

import com.vivo.weather.start.AppTestRunner;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 10: the feed's call() channel takes a like change of a video from another app, and refuses bad input. */
@RunWith(AppTestRunner.class)
public class NewsFeedTest {
    private static Bundle like(String videoId, String count, String userLike) {
        Bundle b = new Bundle();
        b.putString("videoId", videoId);
        b.putString("likeCount", count);
        b.putString("userLike", userLike);
        return b;
    }

    @Test
    public void likeSyncIsTakenAndBadInputRefused() {
        KNNewsContentProvider provider = Robolectric.setupContentProvider(KNNewsContentProvider.class);
        Bundle ok = provider.call("kn_news_method_update_like", null, like("v42", "12", "1"));
        assertTrue(ok.getBoolean("result"));
        assertNull(provider.call("kn_news_method_update_like", null, like("v42", "", "1")));
        assertNull(provider.call("kn_news_method_update_like", null, like("", "12", "1")));
        assertNull(provider.call("kn_news_method_update_like", null, null));
    }
}
