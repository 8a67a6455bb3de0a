/*
 * Finds a video's mini thumbnail path. The Uri's last path segment is read as the video id and
 * used in a MediaStore query returning only DATA. The cursor, possibly null, is the caller's to
 * close.
 */
package thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class VideoThumbnailQuery implements ThumbnailCursorSource {
    public static final String[] PROJECTION = {MediaStore.Video.Thumbnails.DATA};
    public final ContentResolver resolver;

    public VideoThumbnailQuery(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        String idArg = uri.getLastPathSegment();
        String[] selectionArgs = {idArg};
        return resolver.query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                PROJECTION,
                MediaStore.Video.Thumbnails.KIND + " = " + MediaStore.Video.Thumbnails.MINI_KIND + " AND "
                        + MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                selectionArgs,
                null
        );
    }
}
