/*
 * Predicate over ResolveInfo objects that is true when the resolved activity's "package/name" pair
 * equals one fixed component string, and also true when the info or its activityInfo is null.
 */
package app.weather.share;

import android.content.pm.ResolveInfo;

import java.util.function.Predicate;

public final class ShareEntranceFilter implements Predicate {
    public ShareEntranceFilter() {
    }

    @Override
    public final boolean test(Object info) {
        ResolveInfo resolveInfo = (ResolveInfo) info;
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            return (resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name).equals("com.vivo.gallery/com.android.gallery3d.vivo.share.ui.ShareAlbumEntranceActivity");
        }
        return true;
    }
}
