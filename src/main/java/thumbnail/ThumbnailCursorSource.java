package thumbnail;

import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up the thumbnail row of a media store item (image or video) by its content uri.
 */
public interface ThumbnailCursorSource {
    Cursor queryThumbnail(Uri uri);
}
