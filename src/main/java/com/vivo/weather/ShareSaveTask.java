/*
 * Runs against a WeatherMain and works on its shared fields: it reads shareBitmap, handler and
 * shareDirPath and sets the static WeatherMain.pendingItems. The image is written first, so the
 * launch task scheduled later can pass filePath to the share screen. Share targets come from
 * querying activities for an image/jpeg send intent and are reordered so certain packages and
 * activities come first. With no handler, no targets are built and no launch is scheduled, yet the
 * bitmap is still recycled and old files are still removed.
 */
package com.vivo.weather;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.vivo.content.IconRedrawManger;
import com.vivo.weather.utils.WeatherLog;

import app.weather.share.ShareInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Saves the share bitmap as a JPEG at filePath and builds the ordered list of share targets. It
 * then schedules ShareLaunchTask, recycles the bitmap and removes earlier share images beside
 * destFile.
 */
public final class ShareSaveTask implements Runnable {
    public final WeatherMain main;
    public final String filePath;
    public final File destFile;

    public ShareSaveTask(WeatherMain main, String filePath, File destFile) {
        this.main = main;
        this.filePath = filePath;
        this.destFile = destFile;
    }

    @Override
    public final void run() {
        // With no bitmap nothing is written, but targets are still listed and the launch is still
        // posted.
        if (this.main.shareBitmap != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(this.filePath);
                this.main.shareBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } catch (Exception e) {
                WeatherLog.error("WeatherMain", "savePic() exception:" + e.getMessage());
            } finally {
                // The stream is closed in every case, including after a failed write, and close
                // errors are only logged.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ex) {
                        WeatherLog.warn("WeatherMain", ex.getMessage());
                    }
                }
            }
        }
        if (this.main.handler != null) {
            List<ShareInfo> pendingItems = null;
            ArrayList<ShareInfo> mShareItemList = new ArrayList();
            PackageManager pm = this.main.getPackageManager();
            ArrayList<ShareInfo> preferredList = null;
            // A send intent for a JPEG; queryIntentActivities returns the activities that can
            // receive it, and these become the share targets.
            Intent intent = new Intent("android.intent.action.SEND", null);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(524288);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/jpeg");
            List<ResolveInfo> preferredResolveInfo = this.main.getPackageManager().queryIntentActivities(intent, 65536);
            if (preferredResolveInfo != null) {
                boolean isHasQQ = false;
                boolean isHasWeibo = false;
                boolean isHasWX = false;
                // First pass: an entry from one package moves to index 0, and entries with any of
                // three activity names move to index 1, with a flag set for each name found.
                for (int i = 0; i < preferredResolveInfo.size(); i++) {
                    WeatherLog.debug("WeatherMain", "activity info: " + preferredResolveInfo.get(i).activityInfo.name);
                    if ("com.qzone".equals(preferredResolveInfo.get(i).activityInfo.packageName)) {
                        preferredResolveInfo.add(0, preferredResolveInfo.remove(i));
                    } else if ("com.tencent.mobileqq.activity.JumpActivity".equals(preferredResolveInfo.get(i).activityInfo.name) || "com.sina.weibo.composerinde.ComposerDispatchActivity".equals(preferredResolveInfo.get(i).activityInfo.name) || "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(preferredResolveInfo.get(i).activityInfo.name)) {
                        if ("com.tencent.mobileqq.activity.JumpActivity".equals(preferredResolveInfo.get(i).activityInfo.name)) {
                            isHasQQ = true;
                        } else if ("com.sina.weibo.composerinde.ComposerDispatchActivity".equals(preferredResolveInfo.get(i).activityInfo.name)) {
                            isHasWeibo = true;
                        } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(preferredResolveInfo.get(i).activityInfo.name)) {
                            isHasWX = true;
                        }
                        preferredResolveInfo.add(1, preferredResolveInfo.remove(i));
                    }
                }
                // Each flagged activity is then passed to moveResolveInfoToFront, in this fixed
                // order of the three names.
                if (isHasQQ) {
                    this.main.moveResolveInfoToFront("com.tencent.mobileqq.activity.JumpActivity", preferredResolveInfo);
                }
                if (isHasWeibo) {
                    this.main.moveResolveInfoToFront("com.sina.weibo.composerinde.ComposerDispatchActivity", preferredResolveInfo);
                }
                if (isHasWX) {
                    this.main.moveResolveInfoToFront("com.tencent.mm.ui.tools.ShareToTimeLineUI", preferredResolveInfo);
                }
                Iterator it = preferredResolveInfo.iterator();
                while (it.hasNext()) {
                    ResolveInfo info = (ResolveInfo) it.next();
                    // Each target gets a label, its package and activity names, and an icon
                    // redrawn through IconRedrawManger and wrapped as a BitmapDrawable.
                    ShareInfo mRes = new ShareInfo(info.loadLabel(pm).toString());
                    mRes.activityName = info.activityInfo.name;
                    String showName = info.loadLabel(pm).toString();
                    Drawable icon = info.loadIcon(pm);
                    int iconId = info.activityInfo.icon;
                    mRes.packageName = info.activityInfo.packageName;
                    mRes.icon = new BitmapDrawable(this.main.getResources(), IconRedrawManger.getInstance(this.main.activityContext).createIconBitmap(this.main.activityContext, info.loadIcon(pm), mRes.packageName, null, false));
                    // This one activity name goes to the head of the display list; every other
                    // target keeps the resolved order.
                    if ("com.tencent.mm.ui.tools.ShareImgUI".equals(info.activityInfo.name)) {
                        mShareItemList.add(0, mRes);
                    } else {
                        mShareItemList.add(mRes);
                    }
                }
                preferredList = mShareItemList;
                pendingItems = mShareItemList;
            }
            // Set to null when the query returned null, so an earlier list does not stay behind.
            WeatherMain.pendingItems = preferredList;
            if (pendingItems != null) {
                // The launch runs 100 ms later on the handler, and only when a target list was
                // built, even an empty one.
                this.main.handler.postDelayed(new ShareLaunchTask(this), 100);
            }
        }
        // Recycled only after the JPEG has been written; the isRecycled check stops a second
        // recycle.
        if (this.main.shareBitmap != null && !this.main.shareBitmap.isRecycled()) {
            this.main.shareBitmap.recycle();
        }
        // Earlier share images in shareDirPath are removed; only destFile, this share's image, stays.
        File srcFile = new File(new StringBuilder(String.valueOf(this.main.shareDirPath)).append("/").toString());
        // listFiles returns null when the path is not a readable directory, and then the cleanup
        // is skipped.
        File[] oldFiles = srcFile.listFiles();
        if (oldFiles != null) {
            for (File old : oldFiles) {
                // Directories are kept, and File.equals compares paths, so destFile survives only
                // when it names the same path as the listed entry.
                if (old.isFile() && !old.equals(this.destFile)) {
                    old.delete();
                }
            }
        }
    }
}
