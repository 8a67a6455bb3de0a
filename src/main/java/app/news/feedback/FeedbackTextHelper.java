/*
 * Keeps feedback menu item lists and lookup maps for the news feedback popup. It also builds
 * subtitles by replacing the label part before a full-width colon with a prefix.
 */
package app.news.feedback;

import android.content.Context;

import com.quadedor.news.bundle.R;

import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

public final class FeedbackTextHelper {
    public final HashMap<String, Integer> reasonMap = new HashMap<>();
    /** Menu text -> the feedback entry shown under it (filled by the news view's menu). */
    public final HashMap<String, Object> cache = new HashMap<>();

    public List feedbackItems;
    public List adFeedbackItems;
    public List reportItems;
    public final Context context;

    public FeedbackTextHelper(Context context) {
        this.context = context;
    }

    /**
     * The prefix is str2, or the ad-shield string when str2 is null.
     */
    public final String buildSubtitle(String str, String str2) {
        String str3;
        if (str2 == null) {
            String string = this.context.getString(R.string.kn_news_ad_shield);
            str3 = string;
        } else {
            str3 = str2;
        }
        // Splits on the full-width colon only, with no limit. With prefix "P", "A：B" gives "PB"
        // and "A：B：C" also gives "PB", because only the second part is used. "AB", which has no
        // colon, is returned unchanged and the prefix is dropped.
        List a2 = StringsKt.split(str, new String[]{"："}, false, 0);
        if (a2.size() > 1) {
            str3 = str3 + ((String) a2.get(1));
        } else {
            str3 = str;
        }
        return str3;
    }
}
