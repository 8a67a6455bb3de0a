/*
 * Holds the content URI for the provider's alert table, with BaseColumns id names.
 */
package app.ui;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class AlertTable implements BaseColumns {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.vivo.weather.provider/alert");
}
