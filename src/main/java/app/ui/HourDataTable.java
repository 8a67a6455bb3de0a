/*
 * Holds the content URI for the provider's hourdata table, with BaseColumns id names.
 */
package app.ui;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class HourDataTable implements BaseColumns {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.vivo.weather.provider/hourdata");
}
