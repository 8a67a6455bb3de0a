/*
 * Looks up an image's mini thumbnail path. The Uri's last path segment is taken as the image id
 * and goes into a MediaStore query returning only DATA. The caller must close the cursor, which
 * may be null.
 */
package thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ImageThumbnailQuery implements ThumbnailCursorSource {

    public static final String[] PROJECTION = {MediaStore.Images.Thumbnails.DATA};
    public final ContentResolver resolver;

    public ImageThumbnailQuery(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        String idArg = uri.getLastPathSegment();
        String[] selectionArgs = {idArg};
        return resolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                PROJECTION,
                MediaStore.Images.Thumbnails.KIND + " = " + MediaStore.Images.Thumbnails.MINI_KIND + " AND "
                        + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                selectionArgs,
                null
        );
    }


}
