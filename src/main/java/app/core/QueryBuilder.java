/*
 * One class plays several roles chosen by mode, and its five Object fields change meaning with the
 * role. Mode 2 gathers column definitions and an optional primary key, then issues CREATE TABLE IF
 * NOT EXISTS. The delete role collects equality conditions into a WHERE clause with parallel lists
 * of values and types, then runs DELETE inside a transaction. Mode 3 is one "column=?" condition
 * made by equalTo and rendered by toString. Mode 4 receives festival results, stores them in
 * preferences, and when none arrive in the China region it starts an asynchronous holiday update.
 * Callers must build a role's fields before running it, for example setWhere before appendWhere
 * and deleteRows.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.LogStringUtils;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.vivo.weather.UiTask;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherFragmentCallbacks;
import com.vivo.weather.utils.AlertTypeFilter;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.utils.CalendarService;
import app.utils.JulianDayCalendar;
import app.utils.ServiceProvider;

import app.sqlite.SQLiteDatabaseWrapper;
import app.sqlite.SQLiteStatementWrapper;

import festival.FestivalQueryInfo;
import festival.HolidayUpdater;

import sqlitedao.SQLiteDao;

import callback.FestivalResultCallback;

import service.HolidayService;

import model.AlertInfo;
import model.CacheDataHolder;

import java.util.ArrayList;
import java.util.Date;

import vivo.util.VLog;

public final class QueryBuilder implements FestivalResultCallback {
    // Role of this instance: 2 creates a table, 3 is a single where condition, 4 handles festival results,
    // other values delete rows. The fields below hold different data depending on the role.
    public final int mode;

    /**
     * Table name in the SQL roles, column name in a condition, the activity used as a Context in
     * mode 4.
     */
    public Object tableName;
    /**
     * Extra definition strings for create, bound-value types for delete, the bound value of a
     * condition, the AlertTypeFilter in mode 4.
     */
    public Object values;
    /**
     * Holds the dao for delete, the primary key clause for create, the operator of a condition,
     * and the callbacks in mode 4.
     */
    public Object suffix;
    /**
     * The dao for create, the WHERE StringBuilder for delete, an optional prefix string for a
     * condition, and the save date in mode 4.
     */
    public Object where;
    /**
     * Column definitions for create, bound values for delete, an optional tail string for a
     * condition, and the request in mode 4.
     */
    public Object columns;

    /**
     * Leaves every field null, so only roles that fill their own fields, such as equalTo, can use
     * it.
     */
    public QueryBuilder(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Mode 2 creates a table in the given database, any other mode deletes rows from it.
     */
    public QueryBuilder(SQLiteDao dao, int mode) {
        this.mode = mode;
        // For delete the dao goes in suffix and where stays null, which setWhere relies on to
        // accept its first condition.
        if(mode != 2) {
            this.columns = new ArrayList();
            this.values = new ArrayList();
            this.suffix = dao;
            return;
        }

        this.columns = new ArrayList();
        this.values = new ArrayList();
        // For create the dao goes in where, which is where createTable reads it.
        this.where = dao;
    }

    /**
     * Collects what is needed to merge locally stored festivals or to request them from the holiday service.
     */
    public QueryBuilder(FragmentActivity activity, CacheDataHolder request, WeatherFragmentCallbacks callbacks, AlertTypeFilter filter, Date saveDate) {
        super();
        // onFestivalGot reads these back by position: activity in tableName, filter in values,
        // callbacks in suffix, save date in where, and request in columns.
        this.mode = 4;
        this.values = filter;
        this.tableName = activity;
        this.suffix = callbacks;
        this.where = saveDate;
        this.columns = request;
    }

    /**
     * Example: equalTo(5, "id") gives tableName "id", values 5 and suffix "=?", and toString
     * renders it as "id=? ".
     */
    public static QueryBuilder equalTo(Object value, String column) {
        QueryBuilder condition = new QueryBuilder(3);
        condition.tableName = column;
        condition.values = value;
        condition.suffix = "=?";
        return condition;
    }

    /**
     * Maps a Java type to an SQL column type. int, long and boolean (boxed or not) become INTEGER,
     * float and double become DOUBLE, and String becomes VARCHAR. Any other type is logged and
     * thrown. Example: (long.class, "time") adds "time INTEGER". It needs the columns list created
     * by the mode-2 constructor.
     */
    public void appendColumnType(Class type, String name) throws Exception {
        StringBuilder column = new StringBuilder(name);
        if(!int.class.equals(type) && !Integer.class.equals(type) && !long.class.equals(type) && !Long.class.equals(type) && !boolean.class.equals(type) && !Boolean.class.equals(type)) {
            if(!Float.class.equals(type) && !float.class.equals(type) && !Double.class.equals(type) && !double.class.equals(type)) {
                if(String.class.equals(type)) {
                    column.append(" VARCHAR");
                }
                else {
                    String message = "unknown type obj " + type;
                    ViewAnimatorListenerAdapter.o("QueryTable", message);
                    throw new Exception(message);
                }
            }
            else {
                column.append(" DOUBLE");
            }
        }
        else {
            column.append(" INTEGER");
        }

        ((ArrayList)this.columns).add(column.toString());
    }

    /**
     * Needs setWhere to have run first, or the where cast hits null. Keeps columns (values) and
     * values (types) parallel in condition order. Example: setWhere(equalTo(1,"a")) then
     * appendWhere(equalTo("x","b")) gives " WHERE a=?  and b=? " with values [1,"x"] and types
     * [Integer, String].
     */
    public void appendWhere(QueryBuilder condition) throws Exception {
        ((StringBuilder)this.where).append(" and ");
        ((StringBuilder)this.where).append(condition.toString());
        ((ArrayList)this.columns).add(condition.values);
        ((ArrayList)this.values).add(condition.getValueType());
    }

    @Override
    public void onFestivalGot(ArrayList festivals) {
        String name = "";
        if(festivals != null && festivals.size() > 0) {
            WeatherLog.debug("FestivalUtils", "getFestivalFromLocal: " + festivals.toString());
            ArrayList filtered = AlertTypeFilter.filterByTypes(((AlertTypeFilter)this.values), festivals, ((Context)this.tableName));
            ((AlertTypeFilter)this.values).items.addAll(filtered);
            WeatherFragmentCallbacks callbacks = (WeatherFragmentCallbacks)this.suffix;
            if(callbacks != null) {
                Handler handler = callbacks.fragment.uiHandler;
                if(handler != null) {
                    // Nothing is posted when callbacks or their fragment's uiHandler is null, but
                    // the festivals are still saved below.
                    handler.post(new UiTask(callbacks, 15));
                }
            }

            int count = filtered.size();
            int index = 0;
            while(index < count) {
                AlertInfo info = (AlertInfo)filtered.get(index);
                if(info != null) {
                    // Reset for each item so a festival without names is saved with "" rather than
                    // the previous festival's name.
                    name = "";
                    String[] names = info.names;
                    if(names != null && names.length > 0) {
                        name = names[0];
                    }

                    // Each festival's first name is stored under its date key, so a later festival
                    // on the same date overwrites an earlier one.
                    PreferenceUtils.putFestivalString(info.date, name);
                }

                ++index;
            }

            // Records when the list was saved, formatted from the save date held in where.
            PreferenceUtils.putFestivalString("saveTime", WeatherUtils.getDateStr(0, ((Date)this.where)));
        }
        else {
            AlertTypeFilter filter = (AlertTypeFilter)this.values;
            Context context = (Context)this.tableName;
            CacheDataHolder request = (CacheDataHolder)this.columns;
            Date saveDate = (Date)this.where;
            WeatherFragmentCallbacks callbacks = (WeatherFragmentCallbacks)this.suffix;
            if(WeatherUtils.isChinaRegion()) {
                CalendarService calendarService = ServiceProvider.getService(WeatherApplication.instance);
                MultiPurposeHelper resultCallback = new MultiPurposeHelper(filter, context, callbacks, saveDate, 20);
                HolidayService holidayService = (HolidayService)calendarService;
                // The shared updater is created lazily; below it only supplies the context for a
                // fresh HolidayUpdater per request.
                if(holidayService.holidayUpdater == null) {
                    holidayService.holidayUpdater = new HolidayUpdater(holidayService.context);
                }

                FestivalQueryInfo query = new FestivalQueryInfo();
                // Start and end dates are converted to milliseconds and then formatted with the
                // query's DATE_FORMAT.
                long startMillis = ((JulianDayCalendar)request.startDate).toMillis();
                query.startDate = FestivalQueryInfo.DATE_FORMAT.format(new Date(startMillis));
                long endMillis = ((JulianDayCalendar)request.endDate).toMillis();
                query.endDate = FestivalQueryInfo.DATE_FORMAT.format(new Date(endMillis));
                query.area = (String)request.area;
                query.language = (String)request.language;
                HolidayUpdater updater = holidayService.holidayUpdater;
                HolidayUpdater task = new HolidayUpdater(updater.context);
                String areaLongName = CacheDataHolder.getAreaLongName(query.area);
                // An empty long area name aborts the update after logging, so the result callback
                // is never attached or run.
                if("".equals(areaLongName)) {
                    VLog.e("CalendarSDK", "tryUpdateHolidayAsync getAreaLongName return null, stop update!");
                }
                else {
                    task.listener = resultCallback;
                    task.request = query;
                    query.areaLongName = areaLongName;
                    // The query runs on the updater's executor, and results come back through the
                    // MultiPurposeHelper built above.
                    HolidayUpdater.executor.execute(task);
                }
            }
        }
    }

    /**
     * Requires an open dao, a non-empty table name and at least one column, and throws on each
     * failure before touching the database.
     */
    public void createTable() throws Exception {
        SQLiteDao dao = (SQLiteDao)this.where;
        if(dao == null || dao.isClosed()) {
            throw LogStringUtils.c("QueryTable", "db is null or closed", "db is null or closed");
        }

        if(TextUtils.isEmpty(((String)this.tableName))) {
            throw LogStringUtils.c("QueryTable", "table name is empty", "table name is empty");
        }

        ArrayList columnList = (ArrayList)this.columns;
        if(columnList == null || columnList.size() < 1) {
            throw LogStringUtils.c("QueryTable", "table columns is empty", "table columns is empty");
        }

        SQLiteDatabaseWrapper database = dao.getDatabase();
        try {
            StringBuilder sql = new StringBuilder();
            // Example: table "t", columns ["id INTEGER","name VARCHAR"], key "PRIMARY KEY ( id )"
            // and no values give "CREATE TABLE IF NOT EXISTS t (id INTEGER,name VARCHAR, PRIMARY
            // KEY ( id ) );".
            sql.append("CREATE TABLE IF NOT EXISTS ");
            sql.append(((String)this.tableName));
            sql.append(" (");
            int index = 0;
            while(index < ((ArrayList)this.columns).size()) {
                sql.append(((String)((ArrayList)this.columns).get(index)));
                if(index < ((ArrayList)this.columns).size() - 1) {
                    sql.append(",");
                }

                ++index;
            }

            // "primary_setted" counts as having no clause to write. Without a clause, a comma is
            // added only when extra definitions follow.
            if(!TextUtils.isEmpty(((String)this.suffix)) && !TextUtils.equals(((String)this.suffix), "primary_setted")) {
                sql.append(", ");
                sql.append(((String)this.suffix));
                sql.append(" ");
            }
            else if(((ArrayList)this.values).size() > 0) {
                sql.append(", ");
            }

            index = 0;
            while(index < ((ArrayList)this.values).size()) {
                sql.append(((String)((ArrayList)this.values).get(index)));
                if(index < ((ArrayList)this.values).size() - 1) {
                    sql.append(",");
                }

                ++index;
            }

            sql.append(");");
            // The statement runs in a transaction marked successful only after execSQL returns.
            database.beginTransaction();
            database.execSQL(sql.toString());
            database.setTransactionSuccessful();
        }
        catch(Throwable error) {
            ViewAnimatorListenerAdapter.p("QueryTable", error);
            throw new Exception(error);
        }
        finally {
            // Ends the transaction whenever one is still open, including after a failure.
            if(database != null && (database.inTransaction())) {
                database.endTransaction();
            }
        }
    }

    /**
     * Checks the dao stored in suffix and the table name, then runs executeDelete inside a
     * transaction with the same error handling as createTable.
     */
    public void deleteRows() throws Exception {
        SQLiteDao dao = (SQLiteDao)this.suffix;
        if(dao == null || dao.isClosed()) {
            throw LogStringUtils.c("QueryDelete", "db is null or closed", "db is null or closed");
        }

        if(TextUtils.isEmpty(((String)this.tableName))) {
            throw LogStringUtils.c("QueryDelete", "table name is empty", "table name is empty");
        }

        SQLiteDatabaseWrapper database = dao.getDatabase();
        try {
            database.beginTransaction();
            this.executeDelete();
            database.setTransactionSuccessful();
        }
        catch(Throwable error) {
            ViewAnimatorListenerAdapter.p("QueryDelete", error);
            throw new Exception(error);
        }
        finally {
            if(database != null && (database.inTransaction())) {
                database.endTransaction();
            }
        }
    }

    public void executeDelete() throws Exception {
        // Without a WHERE clause the statement is "DELETE FROM t " and removes every row.
        StringBuilder sql = new StringBuilder("DELETE FROM ");
        sql.append(((String)this.tableName));
        sql.append(" ");
        if(!TextUtils.isEmpty(((StringBuilder)this.where))) {
            sql.append(((StringBuilder)this.where));
        }

        SQLiteDatabaseWrapper database = ((SQLiteDao)this.suffix).getDatabase();
        SQLiteStatementWrapper statement = null;
        try {
            statement = database.compileStatement(sql.toString());
            if(!TextUtils.isEmpty(((StringBuilder)this.where))) {
                // Arguments are bound only when a clause exists, from the parallel value and type
                // lists.
                statement.bindArgs(((ArrayList)this.columns), ((ArrayList)this.values));
            }

            statement.executeUpdateDelete();
        }
        finally {
            if(statement != null) {
                // The compiled statement is closed even when binding or execution throws.
                statement.close();
            }
        }
    }

    /**
     * A null value reports String. Otherwise the checks run in the order String, Integer, Float,
     * Double, Long, Boolean, and any other type, such as Short, is logged and thrown.
     */
    public Class getValueType() throws Exception {
        Class type = String.class;
        if(this.values != null) {
            if(String.class.isInstance(this.values)) {
                type = String.class;
            }
            else if((Integer.class.isInstance(this.values)) || (int.class.isInstance(this.values))) {
                type = Integer.class;
            }
            else if((Float.class.isInstance(this.values)) || (float.class.isInstance(this.values))) {
                type = Float.class;
            }
            else if((Double.class.isInstance(this.values)) || (double.class.isInstance(this.values))) {
                type = Double.class;
            }
            else if((Long.class.isInstance(this.values)) || (long.class.isInstance(this.values))) {
                type = Long.class;
            }
            else if((Boolean.class.isInstance(this.values)) || (boolean.class.isInstance(this.values))) {
                type = Boolean.class;
            }
            else {
                String message = "unknown type obj " + this.values;
                ViewAnimatorListenerAdapter.o("QueryWhere", message);
                throw new Exception(message);
            }
        }

        return type;
    }

    /**
     * Example: ("id","date") stores "PRIMARY KEY ( id,date )" in suffix. A second call throws
     * because suffix is already non-empty, and an empty argument list throws as well.
     */
    public void setPrimaryKey(String... names) throws Exception {
        if(names.length >= 1) {
            if(!TextUtils.isEmpty(((String)this.suffix))) {
                throw LogStringUtils.c("QueryTable", "duplicate set primary key", "duplicate set primary key");
            }

            StringBuilder clause = new StringBuilder("PRIMARY KEY ( ");
            int index = 0;
            while(index < names.length) {
                clause.append(names[index]);
                if(index < names.length - 1) {
                    clause.append(",");
                }

                ++index;
            }

            this.suffix = clause.append(" )").toString();
            return;
        }

        throw LogStringUtils.c("QueryTable", "names is null or names.length < 1", "names is null or names.length < 1");
    }

    /**
     * Allowed once per builder: it creates the clause, clears both lists and records the first
     * condition. Later conditions must go through appendWhere, since a second setWhere throws.
     */
    public void setWhere(QueryBuilder condition) throws Exception {
        if(this.where == null) {
            this.where = new StringBuilder(" WHERE ");
            ((ArrayList)this.columns).clear();
            ((ArrayList)this.values).clear();
            ((StringBuilder)this.where).append(condition.toString());
            ((ArrayList)this.columns).add(condition.values);
            ((ArrayList)this.values).add(condition.getValueType());
            return;
        }

        throw LogStringUtils.c("QueryDelete", "where has setted, duplicate set make this operation ignore!", "where has setted, duplicate set make this operation ignore!");
    }

    @Override
    public String toString() {
        // A mode-3 condition renders as an optional where prefix, the column, the operator, an
        // optional columns tail and a trailing space. Every other mode falls back to
        // Object.toString.
        switch(this.mode) {
            case 3: {
                StringBuilder text = new StringBuilder();
                if(!TextUtils.isEmpty(((String)this.where))) {
                    text.append(" ");
                    text.append(((String)this.where));
                }

                text.append(((String)this.tableName));
                text.append(((String)this.suffix));
                if(!TextUtils.isEmpty(((String)this.columns))) {
                    text.append(((String)this.columns));
                }

                text.append(" ");
                return text.toString();
            }
            default: 
        }

        return super.toString();
    }
}
