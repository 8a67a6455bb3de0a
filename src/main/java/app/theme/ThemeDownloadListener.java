/*
 * Receives download callbacks for one theme and turns them into database updates, button states,
 * handler messages and analytics reports, all on the shared preview activity. On completion it
 * hashes the downloaded file with MD5 and compares the hex string with the theme's expected MD5.
 * Only on a match does it unzip into the files directory under themes/<themeId>. Progress, pause
 * and failure forward to the activity's handler, each first removing any pending message with the
 * same code so at most one of each waits in the queue.
 */
package app.theme;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import theme.download.DownloadCallback;
import app.expose.ViewUtils;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.weather.theme.ThemeDBHelper;
import com.vivo.weather.theme.ThemePreviewActivity;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class ThemeDownloadListener implements DownloadCallback {
    public final ThemePreviewActivity activity;

    public ThemeDownloadListener(final ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void downloadComplete(final String path) {
        WeatherLog.debug("ThemePreviewActivity", "onDownloadComplete-> " + path);
        final File file = new File(path);
        String md5 = null;
        FileInputStream fileInputStream = null;
        try {
            // The digest comes from a helper and may be null; then md5 stays null and the file
            // takes the mismatch path below.
            final MessageDigest md5Digest = ResponsiveDisplayUtils.getMd5Digest();
            if (md5Digest != null) {
                fileInputStream = new FileInputStream(file);
                // Reads in 8 KB chunks and hands only the bytes actually read to the digest, so a
                // short final read is hashed correctly.
                final byte[] buffer = new byte[8192];
                while (true) {
                    final int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    md5Digest.update(buffer, 0, read);
                }
                final byte[] digest = md5Digest.digest();
                final StringBuilder hex = new StringBuilder();
                for (final byte b : digest) {
                    // Masking with 0xFF turns a negative byte into 0..255, and single digits are
                    // zero-padded so each byte gives exactly two hex characters, e.g. byte 0x0A
                    // becomes "0a", not "a".
                    String s2 = Integer.toHexString(b & 0xFF);
                    if (s2.length() == 1) {
                        s2 = "0" + s2;
                    }
                    hex.append(s2);
                }
                md5 = hex.toString();
            }
        } catch (Exception ex) {
            // A read or digest failure leaves md5 null, which sends control to the mismatch path
            // below.
            WeatherLog.error("UnZipHelper", "getMD5 exception:" + ex.getMessage());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    WeatherLog.error("UnZipHelper", "getMD5 exception:" + ex.getMessage());
                }
            }
        }
        final ThemePreviewActivity activity = this.activity;
        // Exact string comparison against the lowercase hex built above; a null or empty hash
        // never matches.
        if (!TextUtils.isEmpty(md5) && md5.equals(activity.theme.getMd5())) {
            final String string = activity.getFilesDir().getAbsolutePath() + "/themes/" + activity.themeId;
            String s3 = "1";
            try {
                // Unzips into the same per-theme folder whose existence ThemeInfoLoadTask checks
                // and whose preview subfolder it lists.
                ViewUtils.unZipFolder(path, string);
                md5 = activity.theme.getMd5();
                final Handler handler = activity.handler;
                if (handler != null) {
                    handler.removeMessages(101);
                    activity.handler.sendEmptyMessage(101);
                }
                final ThemeDBHelper dbHelper = activity.dbHelper;
                if (dbHelper != null) {
                    // Success passes status 2, progress 100 and the expected MD5 to updateTheme.
                    dbHelper.updateTheme(activity.themeId, 2, 100.0f, md5, activity.theme.getShowOrder(), activity.theme.getCreateTime(), activity.bgVersion);
                }
            } catch (Exception ex) {
                // On unzip failure the row is reset with status 0, an empty MD5 and -1 sentinels,
                // the button goes to state 0, and message 102 is posted instead of 101.
                WeatherLog.error("ThemePreviewActivity", "unzip fail");
                s3 = "0";
                activity.downloadButton.setState(0);
                final Handler handler2 = activity.handler;
                if (handler2 != null) {
                    handler2.removeMessages(102);
                    activity.handler.sendEmptyMessage(102);
                }
                final ThemeDBHelper dbHelper2 = activity.dbHelper;
                if (dbHelper2 != null) {
                    dbHelper2.updateTheme(activity.themeId, 0, 0.0f, "", -1, -1L, activity.bgVersion);
                }
            } finally {
                // The archive is deleted whether or not the unzip succeeded, and the unzip result
                // "1" or "0" is reported in the same finally.
                ViewUtils.deleteRecursively(file);
                DcReporter.getInstance();
                DcReporter.reportThemeUnzipResult(activity.themeId, activity.themeName, s3);
            }
            DcReporter.getInstance();
            DcReporter.reportThemeDownloadResult(activity.themeId, activity.themeName, "1");
            return;
        }
        // A hash mismatch, or no hash at all, deletes the file and resets the row, button and
        // handler the same way as an unzip failure, then reports the unzip as "0".
        WeatherLog.error("ThemePreviewActivity", "\u6587\u4ef6md5\u6821\u9a8c\u4e0d\u4e00\u81f4");
        ViewUtils.deleteRecursively(file);
        final ThemeDBHelper dbHelper3 = activity.dbHelper;
        if (dbHelper3 != null) {
            dbHelper3.updateTheme(activity.themeId, 0, 0.0f, "", -1, -1L, activity.bgVersion);
        }
        activity.downloadButton.setState(0);
        final Handler handler3 = activity.handler;
        if (handler3 != null) {
            handler3.removeMessages(102);
            activity.handler.sendEmptyMessage(102);
        }
        DcReporter.getInstance();
        DcReporter.reportThemeUnzipResult(activity.themeId, activity.themeName, "0");
        DcReporter.getInstance();
        DcReporter.reportThemeDownloadResult(activity.themeId, activity.themeName, "1");
    }

    @Override
    public final void downloadFailed(final String reason) {
        WeatherLog.error("ThemePreviewActivity", "onDownloadFailed ".concat(reason));
        // Failure sets button state 2 and passes status 3 with a null MD5 to updateTheme.
        this.activity.downloadButton.setState(2);
        final ThemeDBHelper dbHelper = this.activity.dbHelper;
        if (dbHelper != null) {
            dbHelper.updateTheme(this.activity.themeId, 3, 0.0f, null, -1, -1L, this.activity.bgVersion);
        }
        final Handler handler = this.activity.handler;
        if (handler != null) {
            handler.removeMessages(103);
            this.activity.handler.sendEmptyMessage(103);
        }
        DcReporter.getInstance();
        DcReporter.reportThemeDownloadResult(this.activity.themeId, this.activity.themeName, "0");
    }

    @Override
    public final void downloadPaused(final float progress) {
        WeatherLog.debug("ThemePreviewActivity", "onDownloadPaused-> " + progress);
        // Pause shares button state 2 and message 103 with failure, but leaves the database row
        // untouched.
        this.activity.downloadButton.setState(2);
        final Handler handler = this.activity.handler;
        if (handler != null) {
            handler.removeMessages(103);
            this.activity.handler.sendEmptyMessage(103);
        }
    }

    @Override
    public final void downloadProgress(final float progress) {
        // The progress float is boxed into obj for the handler to read back.
        final Message obtain = Message.obtain();
        obtain.what = 100;
        obtain.obj = progress;
        final Handler handler = this.activity.handler;
        if (handler != null) {
            // Dropping any pending 100 message first means only the newest progress value is
            // delivered.
            handler.removeMessages(100);
            this.activity.handler.sendMessage(obtain);
        }
    }
}
