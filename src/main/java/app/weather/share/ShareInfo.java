/*
 * Holds one share target: the package and activity that receive the intent, plus a preview bitmap
 * and an icon, under a fixed shareKey.
 */
package app.weather.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class ShareInfo {
    public String packageName;
    public String activityName;
    public Bitmap preview;
    public Drawable icon;
    /**
     * This is the only field set at construction; the others stay null until their setters run.
     */
    public final String shareKey;

    public ShareInfo(String shareKey) {
        this.shareKey = shareKey;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPreview(Bitmap bitmap) {
        this.preview = bitmap;
    }

    public final void setActivityName(String str) {
        this.activityName = str;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setIcon(Drawable drawable) {
        this.icon = drawable;
    }
}
