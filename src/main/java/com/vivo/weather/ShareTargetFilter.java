/*
 * A predicate over ResolveInfo share targets that matches one gallery share activity by its
 * package/name string. It also matches null entries and entries without activity info.
 */
package com.vivo.weather;

import android.content.pm.ResolveInfo;

import java.util.function.Predicate;

public final class ShareTargetFilter implements Predicate {
    @Override
    public final boolean test(Object item) {
        ResolveInfo resolveInfo = (ResolveInfo) item;
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return true;
        }
        return (resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name).equals("com.vivo.gallery/com.android.gallery3d.vivo.share.ui.ShareAlbumEntranceActivity");
    }
}
