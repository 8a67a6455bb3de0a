/*
 * Looks up one theme's row in the local SQLite "theme" table on a background thread and packs it
 * into a ThemeQuery. On the main thread it then reveals the preview screen and picks the download
 * button's text, state and enabled flag. The activity is held weakly, so a collected activity is
 * simply skipped. errorType and showPreview are read while the task runs, so they need setting
 * before execute; left at 0, errorType makes a missing row an error. The button choice compares
 * the activity's bgVersion with the stored version, and this theme's id with the applied theme's
 * id.
 */
package app.theme;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.fragment.app.LogStringUtils;

import pager.StringHelper;
import app.theme.ui.PreviewPagerAdapter;

import com.vivo.weather.theme.ThemePreviewActivity;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ThemeInfoLoadTask extends AsyncTask {
    /**
     * Weak so the task does not keep a closed activity alive; a cleared or null reference makes
     * onPostExecute do nothing.
     */
    public WeakReference activityRef;
    /**
     * Caller-supplied open database, queried on the background thread and not closed here.
     */
    public SQLiteDatabase database;
    /**
     * -1 means no error; any other value makes a missing row return null, unless the id is the
     * inner theme's, and null then shows the error view with this value.
     */
    public int errorType;
    /**
     * When true, onPostExecute also replaces the hint text and the preview pager images.
     */
    public boolean showPreview;

    @Override
    public final Object doInBackground(final Object[] array) {
        // Expects at least three strings: the theme id, a name, and the inner theme id compared
        // against below.
        final String[] params = (String[]) array;
        final String themeId = params[0];
        final String themeName = params[1];
        final String innerThemeId = params[2];
        // An empty or null id, or a task already cancelled, returns null.
        if (!TextUtils.isEmpty((CharSequence)themeId) && !this.isCancelled()) {
            StringHelper.logDebug("doInBackground themeId:", themeId, "ThemePreviewActivity");
            // Filters by themeId with a bound argument; if several rows match, the loop overwrites
            // each field, so the last row's values win.
            Cursor rawQuery = this.database.query("theme",
            new String[] { "themeId", "downloadstatus", "downloadprogress", "usestatus", "md5", "name", "description", "version" }, "themeId=?", new String[] { themeId }, (String)null, (String)null, (String)null);
            String name = "";
            int count = 0;
            int downloadStatus = 0;
            float downloadProgress = 0.0f;
            int useStatus = 0;
            // Starts at -1 so a theme without a row compares lower than any non-negative
            // bgVersion, e.g. bgVersion 3 > -1 selects the update branches later.
            int version = -1;
            String description = "";
            if (rawQuery != null) {
                count = rawQuery.getCount();
                LogStringUtils.s("count: ", count, "ThemePreviewActivity");
                // A read error mid-loop keeps whatever values were read so far, and count still
                // holds the cursor total.
                try {
                    while (rawQuery.moveToNext()) {
                        downloadStatus = rawQuery.getInt(rawQuery.getColumnIndex("downloadstatus"));
                        downloadProgress = rawQuery.getFloat(rawQuery.getColumnIndex("downloadprogress"));
                        useStatus = rawQuery.getInt(rawQuery.getColumnIndex("usestatus"));
                        rawQuery.getString(rawQuery.getColumnIndex("md5"));
                        name = rawQuery.getString(rawQuery.getColumnIndex("name"));
                        description = rawQuery.getString(rawQuery.getColumnIndex("description"));
                        version = rawQuery.getInt(rawQuery.getColumnIndex("version"));
                    }
                }
                catch (Exception ex) {
                    WeatherLog.error("ThemePreviewActivity", "cursor error");
                }
                finally {
                    // Closing in finally releases the cursor even when a column lookup throws.
                    rawQuery.close();
                }
                rawQuery = null;
            }
            // With no row and errorType -1, control falls through and returns a query built from
            // the defaults above: status 0, progress 0, empty name and description, version -1.
            if (count == 0) {
                final int errorType = this.errorType;
                if (errorType != -1) {
                    WeatherLog.error("ThemePreviewActivity", "errorType = " + errorType);
                    // This second query reads the whole table only to log each row; none of its
                    // values reach the result.
                    final Cursor rawQuery2 = this.database.query("theme",
                    new String[] { "themeId", "name", "usestatus", "description", "version" }, (String)null, (String[])null, (String)null, (String)null, (String)null);
                    if (rawQuery2 != null) {
                        LogStringUtils.s("errorCursor count: ", rawQuery2.getCount(), "ThemePreviewActivity");
                        try {
                            while (rawQuery2.moveToNext()) {
                                final String rowName = rawQuery2.getString(rawQuery2.getColumnIndex("name"));
                                final int rowUseStatus = rawQuery2.getInt(rawQuery2.getColumnIndex("usestatus"));
                                final String rowDescription = rawQuery2.getString(rawQuery2.getColumnIndex("description"));
                                WeatherLog.debug("ThemePreviewActivity", "name + useStatus + description + version:" + rowName + "," + rowUseStatus + "," + rowDescription + "," + rawQuery2.getInt(rawQuery2.getColumnIndex("version")));
                            }
                        }
                        catch (Exception ex2) {
                            WeatherLog.error("ThemePreviewActivity", "cursor error");
                        }
                        finally {
                            rawQuery2.close();
                        }
                    }
                    // Without a row, only the inner theme still yields a result with zeroed status
                    // and progress; its name and version are not set here.
                    if (themeId.equals(innerThemeId)) {
                        final ThemeQuery themeQuery = new ThemeQuery();
                        themeQuery.downloadStatus = 0;
                        themeQuery.downloadProgress = 0.0f;
                        themeQuery.useStatus = 0;
                        themeQuery.themeId = themeId;
                        themeQuery.description = description;
                        return themeQuery;
                    }
                    // Any other id without a row returns null, which onPostExecute turns into the
                    // error view for errorType.
                    return null;
                }
            }
            final ThemeQuery themeQuery = new ThemeQuery();
            themeQuery.themeId = themeId;
            themeQuery.downloadStatus = downloadStatus;
            themeQuery.downloadProgress = downloadProgress;
            themeQuery.useStatus = useStatus;
            themeQuery.name = name;
            themeQuery.description = description;
            themeQuery.version = version;
            return themeQuery;
        }
        return null;
    }

    @Override
    public final void onPostExecute(final Object o) {
        final ThemeQuery themeQuery = (ThemeQuery) o;
        WeatherLog.debug("ThemePreviewActivity", "onPostExecute, " + themeQuery);
        super.onPostExecute(themeQuery);
        // Skips all UI work when no reference was given or the activity has been collected.
        if (this.activityRef != null) {
            final ThemePreviewActivity themePreviewActivity = (ThemePreviewActivity) this.activityRef.get();
            if (themePreviewActivity != null) {
                if (themeQuery == null) {
                    themePreviewActivity.showErrorView(this.errorType);
                }
                else {
                    // Reveals the pager, hint and bottom bar and hides the three blank views
                    // before the root layout fades in.
                    themePreviewActivity.viewPager.setVisibility(View.VISIBLE);
                    themePreviewActivity.hintView.setVisibility(View.VISIBLE);
                    themePreviewActivity.bottomLayout.setVisibility(View.VISIBLE);
                    themePreviewActivity.primaryBlankView.hideWithAnimation();
                    themePreviewActivity.errorBlankView.hideWithAnimation();
                    themePreviewActivity.secondaryBlankView.hideWithAnimation();
                    // Alpha is forced to 0 first so the 250 ms fade always starts from
                    // transparent; control points (0.33, 0) and (0.67, 1) give a symmetric
                    // ease-in-out curve.
                    themePreviewActivity.rootLayout.setAlpha(0.0f);
                    final PathInterpolator interpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
                    final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder((Object)themePreviewActivity.rootLayout, new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("alpha", new float[] { 0.0f, 1.0f }) });
                    animator.setInterpolator(interpolator);
                    animator.setDuration(250L);
                    animator.start();
                    WeatherLog.debug("ThemePreviewActivity", themeQuery.toString());
                    // The applied theme's id, compared below to decide which branch set runs.
                    final String currentThemeId = ThemeResUtils.getThemeId(themePreviewActivity);
                    final StringBuilder sb = new StringBuilder();
                    sb.append(themePreviewActivity.getFilesDir().getAbsolutePath());
                    sb.append("/themes/");
                    sb.append(themePreviewActivity.themeId);
                    final String themeDir = sb.toString();
                    final File file = new File(themeDir);
                    // A non-inner theme whose folder is missing offers a download sized from the
                    // server's theme info. Without that info it shows error 2 when there is no
                    // network; with a network the button is left unchanged.
                    if (!themePreviewActivity.themeId.equals(themePreviewActivity.innerThemeId) && !file.exists()) {
                        WeatherLog.error("ThemePreviewActivity", "\u6587\u4ef6\u5939\u4e0d\u5b58\u5728");
                        if (themePreviewActivity.theme != null) {
                            themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690820, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }), 100.0f);
                            themePreviewActivity.showActionButton(themePreviewActivity.getString(2131690820, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }));
                            themePreviewActivity.downloadButton.setEnabled(true);
                            // animButton stays disabled while the button offers a download.
                            themePreviewActivity.animButton.setEnabled(false);
                        }
                        else if (!NetUtils.isNetworkAvailable(themePreviewActivity)) {
                            themePreviewActivity.showErrorView(2);
                        }
                    }
                    else {
                        final int bgVersion = themePreviewActivity.bgVersion;
                        final int useStatus = themeQuery.useStatus;
                        final int downloadStatus = themeQuery.downloadStatus;
                        final int version = themeQuery.version;
                        // The detailed branches run when bgVersion is newer than the stored
                        // version, or when this theme is not the applied one. Otherwise only the
                        // two final cases apply, e.g. bgVersion 5, stored version 5 and the
                        // applied id go straight to the useStatus check further down.
                        if (bgVersion > version || !themePreviewActivity.themeId.equals(currentThemeId)) {
                            // An inner theme with server info, an older stored version and status
                            // 0 gets the same sized offer as an applied row with newer content.
                            if (themePreviewActivity.theme != null && themePreviewActivity.bgVersion > version && downloadStatus == 0 && themePreviewActivity.themeId.equals(themePreviewActivity.innerThemeId)) {
                                themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690824, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }), 100.0f);
                                themePreviewActivity.showActionButton(themePreviewActivity.getString(2131690824, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }));
                                themePreviewActivity.downloadButton.setEnabled(true);
                                themePreviewActivity.downloadButton.setState(0);
                            }
                            else if (useStatus == 1) {
                                if (themePreviewActivity.theme != null && themePreviewActivity.bgVersion > version) {
                                    themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690824, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }), 100.0f);
                                    themePreviewActivity.showActionButton(themePreviewActivity.getString(2131690824, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }));
                                    themePreviewActivity.downloadButton.setEnabled(true);
                                    themePreviewActivity.downloadButton.setState(0);
                                }
                                else {
                                    themePreviewActivity.downloadButton.setEnabled(false);
                                    themePreviewActivity.downloadButton.setState(4);
                                    themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690828), 100.0f);
                                }
                            }
                            else if (downloadStatus == 0) {
                                if (themePreviewActivity.bgVersion > version) {
                                    if (themePreviewActivity.theme != null) {
                                        themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690820, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }), 100.0f);
                                        themePreviewActivity.showActionButton(themePreviewActivity.getString(2131690820, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }));
                                        themePreviewActivity.downloadButton.setEnabled(true);
                                        themePreviewActivity.animButton.setEnabled(false);
                                    }
                                    else if (!ThemeResUtils.isInnerThemeApplied()) {
                                        themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690801), 100.0f);
                                        themePreviewActivity.downloadButton.setState(3);
                                        themePreviewActivity.downloadButton.setEnabled(true);
                                    }
                                    else {
                                        themePreviewActivity.animButton.setVisibility(View.GONE);
                                        themePreviewActivity.downloadButton.setEnabled(false);
                                        themePreviewActivity.downloadButton.setState(4);
                                        themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690828), 100.0f);
                                    }
                                }
                                else {
                                    // Status 0 with an up-to-date version enables the button in
                                    // state 3 and makes the download button visible.
                                    themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690801), 100.0f);
                                    themePreviewActivity.downloadButton.setState(3);
                                    themePreviewActivity.showDownloadButton();
                                    themePreviewActivity.downloadButton.setEnabled(true);
                                }
                            }
                            else {
                                // Statuses 1 and 4 show the stored progress, while 2 and 3 show
                                // 100; any other status value leaves the button as it was.
                                final float progress = themeQuery.downloadProgress;
                                if (downloadStatus == 1) {
                                    // Without server info the size argument is an empty string, so
                                    // the format still receives its one argument.
                                    if (themePreviewActivity.theme != null) {
                                        themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690820, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }), progress);
                                        themePreviewActivity.showActionButton(themePreviewActivity.getString(2131690820, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }));
                                    }
                                    else {
                                        themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690820, new Object[] { "" }), progress);
                                        themePreviewActivity.showActionButton(themePreviewActivity.getString(2131690820, new Object[] { "" }));
                                    }
                                    themePreviewActivity.downloadButton.setEnabled(true);
                                    themePreviewActivity.animButton.setEnabled(false);
                                }
                                else if (downloadStatus == 2) {
                                    // ThemeDownloadListener passes 2 to updateTheme after a
                                    // successful unzip. The text is replaced only when useStatus
                                    // is not 1, and state 3 is set either way.
                                    if (useStatus != 1) {
                                        themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690801), 100.0f);
                                    }
                                    themePreviewActivity.downloadButton.setState(3);
                                    themePreviewActivity.downloadButton.setEnabled(true);
                                    themePreviewActivity.animButton.setEnabled(false);
                                }
                                else if (downloadStatus == 3) {
                                    if (themePreviewActivity.theme != null) {
                                        themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690820, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }), 100.0f);
                                        themePreviewActivity.showActionButton(themePreviewActivity.getString(2131690820, new Object[] { ThemeResUtils.formatFileSize(themePreviewActivity.theme.getFileSize()) }));
                                    }
                                    else {
                                        themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690820, new Object[] { "" }), 100.0f);
                                        themePreviewActivity.showActionButton(themePreviewActivity.getString(2131690820, new Object[] { "" }));
                                    }
                                    themePreviewActivity.downloadButton.setEnabled(true);
                                    themePreviewActivity.animButton.setEnabled(false);
                                }
                                else if (downloadStatus == 4) {
                                    themePreviewActivity.downloadButton.setState(2);
                                    themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690821), progress);
                                    themePreviewActivity.downloadButton.setEnabled(true);
                                    themePreviewActivity.animButton.setEnabled(false);
                                }
                            }
                        }
                        else if (useStatus == 0 && themePreviewActivity.bgVersion == version && downloadStatus == 2) {
                            themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690801), 100.0f);
                            themePreviewActivity.downloadButton.setState(3);
                            themePreviewActivity.downloadButton.setEnabled(true);
                        }
                        else {
                            themePreviewActivity.downloadButton.setEnabled(false);
                            themePreviewActivity.downloadButton.setState(4);
                            themePreviewActivity.downloadButton.setTextAndProgress(themePreviewActivity.getString(2131690828), 100.0f);
                        }
                        // Runs after the button is set, for every case in this branch, but only
                        // when showPreview is true.
                        if (this.showPreview) {
                            themePreviewActivity.hintView.setText((CharSequence)themeQuery.description);
                            final String themeId = themePreviewActivity.themeId;
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append(themePreviewActivity.getFilesDir().getAbsolutePath());
                            sb2.append("/themes/");
                            sb2.append(themeId);
                            sb2.append("/preview/");
                            final String previewDir = sb2.toString();
                            final ArrayList imageUrls = new ArrayList();
                            // listFiles returns null when the folder is missing; files come in
                            // whatever order the file system gives, and subfolders are skipped.
                            final File[] listFiles = new File(previewDir).listFiles();
                            if (listFiles != null && listFiles.length > 0) {
                                for (int length = listFiles.length, i = 0; i < length; ++i) {
                                    final File file2 = listFiles[i];
                                    if (!file2.isDirectory()) {
                                        imageUrls.add(file2.getAbsolutePath());
                                    }
                                }
                                final PreviewPagerAdapter pagerAdapter = themePreviewActivity.pagerAdapter;
                                pagerAdapter.imageUrls = imageUrls;
                                pagerAdapter.notifyDataSetChanged();
                            }
                            else {
                                // With no preview entries the adapter is switched to
                                // useLocalImages instead of receiving an empty list.
                                final PreviewPagerAdapter pagerAdapter2 = themePreviewActivity.pagerAdapter;
                                pagerAdapter2.useLocalImages = true;
                                pagerAdapter2.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
}
