package provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The companion weather provider's link status row (_id 1, column skipstatus: whether the cards'
 * links are skipped).
 */
public abstract class LinkStatusTable implements BaseColumns {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.vivo.weather.provider/linkstatus");
}
