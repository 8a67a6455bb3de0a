/*
 * AsyncTask that loads locally downloaded themes and merges them into the theme list screen.
 * doInBackground reads rows with downloadstatus 2 from the theme table, then moves or inserts the
 * entry for currentThemeId at the front. onPostExecute runs on the main thread and makes sure the
 * built-in theme from the app metadata is in the activity's mThemeList with top sort keys. It then
 * appends local themes not already there, sorts with BackgroundOrderComparator and hands the list
 * to the adapter. database and currentThemeId are read from fields that must be set before
 * execute.
 */
package app.theme;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.vivo.weather.theme.ThemeListActivity;
import com.vivo.weather.theme.bean.ThemeList;
import com.vivo.weather.utils.WeatherLog;
import app.theme.ui.ThemeListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class LocalThemeLoadTask extends AsyncTask<String, Integer, List<ThemeQuery>> {
    /**
     * Held weakly so the task does not keep a closed activity alive; a null or cleared reference
     * skips the UI update.
     */
    public WeakReference activityRef;
    public String currentThemeId;
    public SQLiteDatabase database;

    @Override
    public final List<ThemeQuery> doInBackground(String[] params) {
        String currentThemeId;
        ArrayList<ThemeQuery> themeList;
        SQLiteDatabase database;
        Cursor cursor;
        currentThemeId = this.currentThemeId;
        themeList = new ArrayList<>();
        cursor = null;
        try {
            database = this.database;
            String[] prj = new String[]{"themeId", "downloadstatus", "name", "description", "showOrder", "createTime"};
            String[] whereValue = new String[]{"2"};
            // Only rows whose downloadstatus equals "2" are read. Any exception while reading is
            // logged, and rows already added stay in the list.
            cursor = database.query("theme", prj, "downloadstatus=?", whereValue, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String themeId = cursor.getString(cursor.getColumnIndex("themeId"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    int showOrder = cursor.getInt(cursor.getColumnIndex("showOrder"));
                    long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    ThemeQuery theme = new ThemeQuery(themeId);
                    theme.name = name;
                    theme.description = description;
                    theme.showOrder = showOrder;
                    theme.createTime = createTime;
                    themeList.add(theme);
                }
            }
        } catch (Exception e2){
            WeatherLog.error("ThemeListActivity", "cursor error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // If no row matches, an entry carrying only currentThemeId goes to index 0; otherwise the
        // matching row is moved there. Either way, the current theme is first and the returned
        // list is never empty.
        ThemeQuery item = new ThemeQuery(currentThemeId);
        if (!themeList.contains(item)) {
            themeList.add(0, item);
        } else {
            ThemeQuery current = themeList.get(themeList.indexOf(item));
            themeList.remove(current);
            themeList.add(0, current);
        }

        return themeList;
    }

    @Override
    public final void onPostExecute(List<ThemeQuery> themeList) {
        super.onPostExecute(themeList);

        for (ThemeQuery theme : themeList) {
            WeatherLog.debug("ThemeListActivity", "onPostExecute " + theme.toString());
        }

        if(this.activityRef != null){
            Activity  obj = (Activity)(this.activityRef.get());
            if(obj != null){
                ThemeListActivity activity = (ThemeListActivity)obj;

                ThemeList.Data.Background item;
                int indexOf;
                ThemeQuery otherTheme;

                // ThemeListResponseListener may already have filled mThemeList, so a new list is
                // created only when it is still null.
                if(activity.mThemeList == null){
                    activity.mThemeList = new ArrayList();
                }
                // This entry carries only the metadata theme id and serves just for the contains
                // test.
                item = new ThemeList.Data.Background();
                item.setBgId(ThemeResUtils.getThemeIdFromMetaData(activity));
                if(!(activity.mThemeList.contains(item))){
                    item = new ThemeList.Data.Background();
                    String bdid = ThemeResUtils.getThemeIdFromMetaData(activity);
                    item.setBgId(bdid);
                    item.setThumbnail(ThemeResUtils.getThumbnailPath(activity, bdid));
                    item.setDescription(activity.getString(2131690817));
                    item.setName(activity.getString(2131690818));
                    // Integer.MAX_VALUE showOrder and Long.MAX_VALUE createTime make
                    // BackgroundOrderComparator put this built-in entry first.
                    item.setShowOrder(Integer.MAX_VALUE);
                    item.setCreateTime(Long.MAX_VALUE);
                    item.setShowOrder(Integer.MAX_VALUE);
                    item.setCreateTime(Long.MAX_VALUE);
                    item.setBgVersion(ThemeResUtils.getDefaultThemeVersion(activity));
                    activity.mThemeList.add(0, item);
                }else{
                    // If the entry is already present, it gets the same maximal sort keys so it
                    // still sorts first.
                    indexOf = activity.mThemeList.indexOf(item);
                    item = (ThemeList.Data.Background)(activity.mThemeList.get(indexOf));
                    item.setShowOrder(Integer.MAX_VALUE);
                    item.setCreateTime(Long.MAX_VALUE);
                }

                // Each local theme becomes a background with id, thumbnail path, description and
                // name; its showOrder and createTime are not copied. Entries already in mThemeList
                // are not added twice.
                Iterator<ThemeQuery> iter = themeList.iterator();
                while(iter.hasNext()){
                    otherTheme = iter.next();
                    if(otherTheme != null){
                        item = new ThemeList.Data.Background();
                        String themeId = otherTheme.themeId;
                        item.setBgId(themeId);
                        item.setThumbnail(ThemeResUtils.getThumbnailPath(activity, themeId));
                        item.setDescription(otherTheme.description);
                        item.setName(otherTheme.name);
                    }else{
                        item = null;
                    }
                    if(item != null && !(activity.mThemeList.contains(item))){
                        activity.mThemeList.add(item);
                    }
                }

                // Sorting comes after all merging, so the built-in theme ends up first and the
                // rest follow by showOrder, then createTime. The adapter is then given this same
                // list object.
                Collections.sort(activity.mThemeList, new BackgroundOrderComparator());
                ThemeListAdapter adapter = (activity.mThemeAdapter);
                adapter.backgrounds = activity.mThemeList;
                adapter.notifyDataSetChanged();

            }
        }

    }
}
