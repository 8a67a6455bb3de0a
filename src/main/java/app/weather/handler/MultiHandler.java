/*
 * Each instance plays one of several roles, chosen by the constructor that builds it and recorded
 * in kind, payload and extra. The roles are a JPEG transcoder for image resources, an alert dialog
 * builder, a lookup of wrappers by view type, a bottom-sheet accessibility action, the add-city
 * menu handler of the city selection screen, and the listener for paged earthquake-history
 * responses. Most methods cast payload to the type their role needs, so calling one on an instance
 * built for another role throws ClassCastException. A static method checks the stored earthquake
 * history table against its expected Room schema, and getInstance shares one lazily created
 * instance.
 */
package app.weather.handler;

import app.dialog.AlertParams;
import app.dialog.VDialog;
import app.earthquake.alert.EarthquakeHistoryFragment;
import app.glview.EGLContextFactory;
import app.net2.ResponseListener;
import app.transform.ResourceTransform;
import app.common.KNBaseManager;
import data.registry.DecoderEntry;
import com.bumptech.glide.load.Options;
import pager.StringHelper;
import command.DelegateHolder;
import earthquake.history.EarthquakeHistoryRecord;
import earthquake.history.EarthquakeInsertTask;
import earthquake.history.EarthquakeRepository;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfoAccess;
import androidx.sqlite.db.SupportSQLiteDatabase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialogAccess;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torviria.widget.dialog.R;
import com.vivo.symeno.view.GLTextureView;
import com.vivo.weather.ChoiceDialogClickListener;
import com.vivo.weather.SelectWeatherActivity;
import com.vivo.weather.WeatherCityAddActivity;
import com.vivo.weather.earthquake.bean.EarthquakeHistoryPOJO;
import com.vivo.weather.earthquake.model.EarthquakeHistoryDatabase;
import com.vivo.weather.earthquake.model.EarthquakeHistoryDatabase_Impl;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;

import com.quadedor.news.dplinks.NewsSupportManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class MultiHandler implements ResourceTransform, AccessibilityViewCommand, EGLContextFactory, Toolbar.OnMenuItemClickListener, ResponseListener {
    /**
     * Shared instance that getInstance creates once and then returns to every caller.
     */
    public static MultiHandler instance;
    /**
     * Role code set by the constructors; among the methods, only toString branches on it.
     */
    public int kind;
    /**
     * Role-specific object: dialog params, a context, a SparseArray, a compress format, a
     * repository, a screen, a bottom sheet behavior and so on, depending on the constructor.
     */
    public Object payload;
    /**
     * Role-specific number, e.g. JPEG quality, dialog theme, menu item id, bottom sheet state or
     * page number of an earthquake-history request.
     */
    public int extra;

    /**
     * For kind 1 this builds AlertDialog params in a themed context; any other kind keeps the
     * context itself plus the first value of the helper's width array.
     */
    public MultiHandler(Context context, int kind) {
        this.kind = kind;
        if (kind == 1) {
            int themeResId = AlertDialogAccess.resolveDialogTheme(context, 0);
            int resId = AlertDialogAccess.resolveDialogTheme(context, themeResId);
            Context themedContext = new ContextThemeWrapper(context, resId);
            this.payload = AlertDialogAccess.newParams(themedContext);
            // The theme resolved from 0 is kept, and buildDialog later passes it on together with
            // the params.
            this.extra = themeResId;
        } else {
            int themeAttr = com.bumptech.glide.CommonUtils.getFeedbackMenuItemWidths(context)[0];
            this.extra = themeAttr;
            this.payload = context;
        }
    }

    /**
     * Any kind but 8 builds AlertDialog params in a context themed by the resolved attribute,
     * while kind 8 builds this library's own AlertParams.
     */
    public MultiHandler(Context context, int themeAttr, int kind) {
        int themeResId;
        this.kind = kind;
        if (kind != 8) {
            int resId = AlertDialogAccess.resolveDialogTheme(context, themeAttr);
            Context themedContext = new ContextThemeWrapper(context, resId);
            this.payload = AlertDialogAccess.newParams(themedContext);
            this.extra = themeAttr;
        } else {
            Context themedContext;
            int rawColor = VDialog.DEFAULT_FLAG;
            // The top byte of a resource id is its package byte, so a value whose top byte is zero
            // (0, for example) cannot be a theme id and falls back to the current theme's
            // alertDialogTheme.
            int alpha = (themeAttr >>> 24) & 0xFF;
            if (alpha < 1) {
                TypedValue outValue = new TypedValue();
                Resources.Theme theme = context.getTheme();
                theme.resolveAttribute(R.attr.alertDialogTheme, outValue, true);
                themeResId = outValue.resourceId;
            } else {
                themeResId = themeAttr;
            }
            // A themeAttr with a nonzero top byte, such as 0x7f..., is used directly as the theme
            // of the wrapper.
            themedContext = new ContextThemeWrapper(context, themeResId);
            this.payload = new AlertParams(themedContext);
            this.extra = themeAttr;
        }
    }

    /**
     * Only kind is stored: payload stays null and extra stays 0.
     */
    public MultiHandler(int kind, int extra) {
        this.kind = kind;
    }

    /**
     * Kind 11 holds the texture view, and extra is fixed at 12440 whatever value is passed.
     */
    public MultiHandler(GLTextureView textureView, int extra) {
        this.kind = 11;
        this.payload = textureView;
        this.extra = 12440;
    }

    public MultiHandler(GLTextureView textureView) {
        this.kind = 11;
        this.payload = textureView;
        this.extra = 12440;
    }

    /**
     * Kind 13 wraps the earthquake history database implementation with extra set to 1.
     */
    public MultiHandler(EarthquakeHistoryDatabase_Impl db) {
        this.kind = 13;
        this.payload = db;
        this.extra = 1;
    }

    /**
     * Mind the order of the arguments: extra comes first and kind second.
     */
    public MultiHandler(int extra, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Kind 2 keeps the decoder entries as payload and the given extra.
     */
    public MultiHandler(int extra, DecoderEntry[] decoders) {
        this.kind = 2;
        this.extra = extra;
        this.payload = decoders;
    }

    /**
     * Kind 5 sets up JPEG output at quality 100 for transform, kind 9 holds a news support
     * manager, and every other kind gets an empty SparseArray for a.
     */
    public MultiHandler(int kind) {
        this.kind = kind;
        if (kind != 5) {
            if (kind != 9) {
                this.payload = new SparseArray<>();
                this.extra = 0;
            } else {
                this.payload = new NewsSupportManager();
                this.extra = 0;
            }
        } else {
            this.extra = 100;
            this.kind = 5;
            this.payload = Bitmap.CompressFormat.JPEG;
        }
    }

    /**
     * The first call fixes the instance with kind 0, so the context of that call is the one kept
     * and the contexts of later calls are ignored. Holding the class lock across the null check
     * makes concurrent first calls share one object.
     */
    public static MultiHandler getInstance(Context context) {
        synchronized (MultiHandler.class) {
            if (instance == null) {
                synchronized (MultiHandler.class) {
                    instance = new MultiHandler(context, 0);
                }
            }
        }
        return instance;
    }

    /**
     * Only instances built by the single-int constructor with a kind other than 5 or 9 hold the
     * SparseArray this reads. A missing key throws, e.g. type 7 gives "Cannot find the wrapper for
     * global view type 7".
     */
    public Object a(int i) {
        Object wrapper = ((SparseArray) this.payload).get(i);
        if (wrapper == null) {
            throw new IllegalArgumentException(StringHelper.concatInt("Cannot find the wrapper for global view type ", i));
        }
        return wrapper;
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        // Compresses the bitmap with the stored format at quality extra (JPEG at 100 for kind 5)
        // and returns the bytes as a new resource.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = (Bitmap.CompressFormat) this.payload;
        ((Bitmap) resource.get()).compress(compressFormat, extra, out);
        // The input is recycled once its pixels have been copied into the stream, since the
        // returned resource no longer refers to it.
        resource.recycle();
        return new BytesResource(out.toByteArray());
    }

    public static KNBaseManager verifyTableSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap(6);
        // eventId is the sole primary key (pk position 1), and epicenter is the only column
        // allowed to be null; no foreign keys or indices are expected.
        columns.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, (String) null, 1));
        columns.put("magnitude", new TableInfo.Column("magnitude", "REAL", true, 0, (String) null, 1));
        columns.put("epicenter", new TableInfo.Column("epicenter", "TEXT", false, 0, (String) null, 1));
        columns.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, (String) null, 1));
        columns.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, (String) null, 1));
        columns.put("startAt", new TableInfo.Column("startAt", "INTEGER", true, 0, (String) null, 1));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet(0);
        HashSet<TableInfo.Index> indices = new HashSet(0);
        TableInfo expectedTableInfo = new TableInfo("earthquake_history_table", columns, foreignKeys, indices);
        Cursor cursor = db.query("PRAGMA table_info(`earthquake_history_table`)");
        HashMap<String, TableInfo.Column> existingColumns = new HashMap();
        try {
            // A query with no result columns leaves existingColumns empty, so the comparison then
            // fails.
            if (cursor.getColumnCount() > 0) {
                int nameIndex = cursor.getColumnIndex("name");
                int typeIndex = cursor.getColumnIndex("type");
                int notNullIndex = cursor.getColumnIndex("notnull");
                int pkIndex = cursor.getColumnIndex("pk");
                int defaultIndex = cursor.getColumnIndex("dflt_value");

                while (cursor.moveToNext()) {
                    String name = cursor.getString(nameIndex);
                    String type = cursor.getString(typeIndex);
                    boolean notNull = cursor.getInt(notNullIndex) != 0;
                    int pk = cursor.getInt(pkIndex);
                    String defaultValue = cursor.getString(defaultIndex);
                    existingColumns.put(name, new TableInfo.Column(name, type, notNull, pk, defaultValue, 2));
                }
            }
        } finally {
            cursor.close();
        }

        HashSet<TableInfo.ForeignKey> existingForeignKeys = new HashSet();
        cursor = db.query("PRAGMA foreign_key_list(`earthquake_history_table`)");
        try {
            int idIndex = cursor.getColumnIndex("id");
            int seqIndex = cursor.getColumnIndex("seq");
            int tableIndex = cursor.getColumnIndex("table");
            int onDeleteIndex = cursor.getColumnIndex("on_delete");
            int onUpdateIndex = cursor.getColumnIndex("on_update");
            // All foreign-key rows are read up front, so the loop below moves by position instead
            // of continuing from the current cursor position.
            List<TableInfo.ForeignKeyWithSequence> foreignKeyGroups = TableInfoAccess.readForeignKeyColumns(cursor);
            int count = cursor.getCount();

            for (int i = 0; i < count; ++i) {
                cursor.moveToPosition(i);
                // Seq 0 marks the first row of each key, so every key is built once; a composite
                // key with id 0 over rows seq 0 and 1 becomes one ForeignKey holding two column
                // pairs.
                if (cursor.getInt(seqIndex) == 0) {
                    int id = cursor.getInt(idIndex);
                    List<String> myColumns = new ArrayList();
                    List<String> refColumns = new ArrayList();

                    for (TableInfo.ForeignKeyWithSequence fk : foreignKeyGroups) {
                        if (fk.getId() == id) {
                            myColumns.add(fk.getFrom());
                            refColumns.add(fk.getTo());
                        }
                    }

                    existingForeignKeys.add(new TableInfo.ForeignKey(cursor.getString(tableIndex), cursor.getString(onDeleteIndex),
                            cursor.getString(onUpdateIndex), myColumns, refColumns));
                }
            }
        } finally {
            cursor.close();
        }

        cursor = db.query("PRAGMA index_list(`earthquake_history_table`)");
        HashSet existingIndices;
        int indexNameIndex;
        int indexOriginIndex;
        int indexUniqueIndex;
        TableInfo.Index index;
        label102:
        {
            try {
                indexNameIndex = cursor.getColumnIndex("name");
                indexOriginIndex = cursor.getColumnIndex("origin");
                indexUniqueIndex = cursor.getColumnIndex("unique");
                if (indexNameIndex == -1 || indexOriginIndex == -1 || indexUniqueIndex == -1) {
                    existingIndices = null;
                    break label102;
                }

                existingIndices = new HashSet();

                while (cursor.moveToNext()) {
                    // In SQLite's index_list, origin "c" marks indices made by CREATE INDEX; those
                    // from UNIQUE or PRIMARY KEY constraints are skipped.
                    if ("c".equals(cursor.getString(indexOriginIndex))) {
                        index = TableInfoAccess.readIndex(db, cursor.getString(indexNameIndex), cursor.getInt(indexUniqueIndex) == 1);
                        // One index that cannot be read sets the whole set to null and stops the
                        // scan.
                        if (index == null) {
                            existingIndices = null;
                            break;
                        }

                        existingIndices.add(index);
                    }
                }
            } finally {
                cursor.close();
            }

        }

        TableInfo existingTableInfo = new TableInfo("earthquake_history_table", existingColumns, existingForeignKeys, existingIndices);
        return !expectedTableInfo.equals(existingTableInfo) ? new KNBaseManager(false,
                "earthquake_history_table(" + "com.vivo.weather.earthquake.model.EarthquakeHistoryEntity"
                        + ").\n" + " Expected:\n" + expectedTableInfo + "\n" + " Found:\n" + existingTableInfo) : new KNBaseManager(true, null);
    }

    /**
     * The lookup of one nested adapter's view types (RecyclerView ConcatAdapter's isolated view-type
     * storage; its interface is package-private, so this is not an override).
     */
    public Object d(Object adapter) {
        // Each call returns a new helper bound to this instance and the given adapter.
        return new MultiPurposeHelper(this, adapter);
    }

    public androidx.appcompat.app.AlertDialog buildDialog() {
        // Meant for instances from the dialog constructors, whose payload holds the params and
        // whose extra holds the theme.
        return AlertDialogAccess.buildDialog(this.payload, this.extra);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WeatherLog.error("EarthquakeRepository", "onErrorResponse : " + error);
        // Connectivity failures are only logged; every other error is also reported to
        // FfpmReporter under its own code.
        if (!(error instanceof NetworkError) && !(error instanceof NoConnectionError)) {
            FfpmReporter.getInstance();
            FfpmReporter.reportEarthquakeHistoryAbnormal("10012_28_2", error.getMessage());
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the item whose id equals extra is handled, though every click is reported as
        // consumed.
        if (item.getItemId() == extra) {
            // With fewer than 15 cities the add-city screen opens, flagged as launched from this
            // screen; at 15 or more a dialog is shown and its choice goes to a listener bound to
            // this instance.
            if (((SelectWeatherActivity) payload).mCityList.size() < 15) {
                Intent intent = new Intent(((SelectWeatherActivity) payload).mActivity, WeatherCityAddActivity.class);
                intent.putExtra("from_SelectWeatherActivity", true);
                ((SelectWeatherActivity) payload).startActivity(intent);
            } else {
                ChoiceDialogClickListener choiceDialogClickListener = new ChoiceDialogClickListener(this, 0);
                PreferenceUtils.showDialog(((SelectWeatherActivity) payload).mActivity, 2131689508, 2131689507, 2131689996, 2131689602, choiceDialogClickListener, null, null);
            }
            // Both branches log and send the same click trace.
            DcReporter.getInstance();
            WeatherLog.verbose("DC_Weather", "reportSelectWeatherActivityAddCityClick.");
            VcdcTracker.getInstance().sendTraceEvent("014|45|2|10", null);
        }
        return true;
    }

    @Override
    public void onSuccessResponse(Object data) {
        EarthquakeHistoryPOJO pojo = (EarthquakeHistoryPOJO) data;
        int retcode = pojo.getRetcode();
        List<EarthquakeHistoryRecord> earthquakeHistoryList = pojo.getEarthquakeHistoryList();
        androidx.fragment.app.LogStringUtils.s("onSuccessResponse,retcode = ", retcode, "EarthquakeRepository");
        // A null or empty list makes the fragment behind the repository's callback mark loading
        // more with state 4.
        if (earthquakeHistoryList != null && pojo.getEarthquakeHistoryList().size() > 0) {
            int size = earthquakeHistoryList.size();
            WeatherLog.debug("EarthquakeRepository", "getEarthquakeHistoryList size = " + size + ",startId = " + earthquakeHistoryList.get(0).getEventId() + ", endId = " + earthquakeHistoryList.get(size - 1).getEventId());
        } else {
            WeatherLog.error("EarthquakeRepository", "getEarthquakeHistoryList == null ");
            DelegateHolder adapter = (DelegateHolder) ((EarthquakeRepository) payload).callback;
            if (adapter != null) {
                adapter.getClass();
                WeatherLog.debug("EarthquakeHistoryFragment", "loadComplete");
                ((EarthquakeHistoryFragment) adapter.delegate).refreshLayout.requestLoadingMore(4);
            }
        }

        // Page 1 queues an insert on the database executor and returns at once, skipping the
        // abnormal check below; any other page goes to replaceAll on the repository.
        if (retcode == 0 && earthquakeHistoryList != null && earthquakeHistoryList.size() > 0) {
            if (1 == extra) {
                EarthquakeRepository repository = (EarthquakeRepository) payload;
                List<EarthquakeHistoryRecord> earthquakeList = pojo.getEarthquakeHistoryList();
                repository.getClass();
                EarthquakeHistoryDatabase.dbExecutor.execute(new EarthquakeInsertTask(repository, earthquakeList, 1));
                return;
            } else {
                ((EarthquakeRepository) payload).replaceAll(pojo.getEarthquakeHistoryList());
            }
        }

        String deviceType = DeviceUtils.getDeviceType();
        // Reports a nonzero retcode, or retcode 0 with an empty list on pages up to 10. For
        // example retcode 0, page 3 and an empty list is reported, but page 12 or a null list is
        // not.
        if (retcode != 0 || retcode == 0 && extra <= 10 && earthquakeHistoryList != null && earthquakeHistoryList.size() == 0) {
            WeatherLog.error("EarthquakeRepository", "EarthquakeHistory: pageNum: " + extra);
            FfpmReporter.getInstance();
            FfpmReporter.reportEarthquakeHistoryAbnormal("10012_28_1", "get result error!");
        }

    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ((BottomSheetBehavior) payload).setState(extra);
        return true;
    }

    @Override
    public String toString() {
        // Kind 10 prints as payload=extra, e.g. "name=3"; other kinds use Object's default text.
        switch (kind) {
            case 10:
                return payload + "=" + extra;
            default:
                return super.toString();
        }
    }
}
