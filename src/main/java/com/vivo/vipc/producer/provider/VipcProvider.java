/*
 * A database-backed ContentProvider that serves two SQLite tables, register and notification, and
 * also carries live-data fetch requests and view events through update. Each CRUD method matches
 * the URI with the shared static matcher that onCreate fills, runs the SQL on the process-wide
 * VipcDatabaseHelper, and calls BusConfig.notifyChange only when rows were changed. The notify URI
 * is built from the caller's query parameters (source type, package name, module path, live-data
 * action) and usually carries the dbver=3 parameter. Disk I/O errors are passed to
 * BusUtil.recordIoError, and onCreate calls BusUtil.checkIoError before it builds the helper.
 * onCreate must run before any other method, because it sets the authority and mOpenHelper.
 */
package com.vivo.vipc.producer.provider;

import pager.StringHelper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.vipc.internal.manager.VipcThreads;

import com.vivo.vipc.common.database.constants.VipcDbConstants;
import com.vivo.vipc.common.database.tables.NotificationTable;
import com.vivo.vipc.common.database.tables.RegisterTable;
import com.vivo.vipc.common.utils.BuildInfo;
import com.vivo.vipc.databus.BusConfig;
import com.vivo.vipc.databus.storage.Storage;
import com.vivo.vipc.databus.utils.BusUtil;
import com.vivo.vipc.internal.database.VipcDatabaseHelper;
import com.vivo.vipc.internal.livedata.LiveDataFetchRequest;
import com.vivo.vipc.internal.livedata.LiveDataManager;
import com.vivo.vipc.internal.livedata.LiveDataProduceRunnable;
import com.vivo.vipc.livedata.LiveDataProducer;
import com.vivo.vipc.livedata.NuwaViewListener;
import com.vivo.vipc.livedata.NuwaViewMeta;

import database.DatabaseContextWrapper;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import vipc.producer.VipcLog;

/**
 * VIPC ContentProvider基类。
 */
public class VipcProvider extends ContentProvider {
	protected static final String TAG = "VipcProvider";

	/**
	 * Number of calls to checkExpireNotifications between two real cleanup passes.
	 */
	private static final int CHECK_EXPIRE_NOTIFICATION_TOKEN_COUNT = 100;

	/**
	 * Counts calls since the last cleanup. It is a plain instance int with no synchronization, and
	 * only checkExpireNotifications reads or writes it.
	 */
	private int checkExpireNotificationsToken = 0;

	// Uri match code
	protected static final int URL_REGISTER = 1;
	/**
	 * Each code marks one URI shape that initUriMatcher registers. The switch statements in
	 * delete, insert, query and update branch on these codes.
	 */
	protected static final int URL_REGISTER_ID = 2;
	protected static final int URL_NOTIFICATION = 3;
	protected static final int URL_NOTIFICATION_ID = 4;
	/**
	 * This code does no table access. update treats it as a request for live data to be produced
	 * asynchronously.
	 */
	protected static final int URL_FETCG_LIVE_DATA = 5;
	protected static final int URL_NOTIFICATION_QUERY_COUNT = 6;
	protected static final int URL_VIPC_EVENT = 7;


	/**
	 * Static, so every instance in the process shares it. It matches nothing until initUriMatcher
	 * has run with a non-empty authority.
	 */
	protected static final UriMatcher s_urlMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Query parameter added to most change notifications. Its value "3" is the same literal as the
	 * version passed to the helper in onCreate.
	 */
	public static final String KEY_DB_VERSION = "dbver";

	/**
	 * Return value of update when a fetch request has been handed to the producer executor. Every
	 * failure path in that branch returns 0.
	 */
	public static final int FETCH_REQUEST_SUCCESS = 1;

	// DB OpenHelper
	protected VipcDatabaseHelper mOpenHelper = null;

	/**
	 * Only used to number the debug log lines in onNotificationNotify. It is never reset.
	 */
	private AtomicInteger notifyCount = new AtomicInteger();

	
	// Check and delete expired notification, this function will throttle every 100 times.
	private void checkExpireNotifications(SQLiteDatabase db) {
		// The cleanup runs only on every 100th call. Calls 1 to 99 return early; on call 100, 100
		// % 100 == 0, so the delete runs and the counter goes back to 0.
		++checkExpireNotificationsToken;
		if(checkExpireNotificationsToken % CHECK_EXPIRE_NOTIFICATION_TOKEN_COUNT != 0) {
			return;
		}
		checkExpireNotificationsToken = 0;

		long currentTime = System.currentTimeMillis();
		// The current time is concatenated into the SQL directly. Only rows with type 2 whose
		// expired_time is earlier than now are removed.
		String selection = "type=2 and expired_time < " + currentTime;

		try {
			// Any failure is logged and swallowed, so a failed cleanup never stops the insert that
			// triggered it.
			int count = db.delete("notification", selection, null);
			VipcLog.info(TAG, "checkExpireNotifications ,count = " + count + ", spend time = " + (System.currentTimeMillis() - currentTime));
		} catch(Exception e) {
			VipcLog.warn(TAG, e.getMessage());
		}
	}

	/**
	 * Joins two selections with AND, skipping empty ones.
	 */
	public static String concatSelections(String orgSelection, String newSelection) {
		// If the original selection is empty, the new one is returned alone. For example, null and
		// "_id=5" give "_id=5". Otherwise StringHelper joins both with " AND " between them.
		if (TextUtils.isEmpty(orgSelection)) {
			return newSelection;
		}
		if (TextUtils.isEmpty(newSelection)) {
			return orgSelection;
		}
		return StringHelper.joinStrings(orgSelection, " AND ", newSelection);
	}

	/**
	 * The app's package name. onCreate uses it both as the log tag prefix and as the authority
	 * prefix.
	 */
	private String getAuthorityPrefix() {
		return BuildInfo.getPackageName(getContext());
	}

	/**
	 * Forwards the call to the storage registered for {@code s}.
	 *
	 * @see Storage#call(String,Bundle)
	 */
	@Override
	public Bundle call(String method, String s, Bundle bundle){
		// The arg string picks the Storage from BusConfig. When none is registered, the call falls
		// back to the ContentProvider default.
		Storage storage = BusConfig.getStorage(s);
		StringHelper.logConcat("call ---method=", method, TAG);
		if (storage == null){
			VipcLog.error(TAG, "call --Storage==null --method=" + method + ", arg" + s);
			return super.call(method, s, bundle);
		}
		
		// Setting this class's loader lets the Bundle unparcel classes from this library's class
		// loader when storage reads it.
		if (bundle != null) {
			bundle.setClassLoader(VipcProvider.class.getClassLoader());
		}
		return storage.call(method, bundle);
	}

	/**
	 * @see ContentProvider#delete(Uri,String,String[])
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int num = 0;

		VipcLog.debug(TAG, "delete: uri=" + uri
				+ " selection=" + selection
				+ " selectionArgs=" + Arrays.toString(selectionArgs));

		// Unlike insert, query and update, delete catches a failure to open the database and
		// returns 0 rather than throwing.
		SQLiteDatabase db = null;
		try {
			db = mOpenHelper.getWritableDatabase();
		}catch (SQLiteException e){
			VipcLog.error(TAG, "delete--getWritableDatabase--SQLiteException:"+e.getMessage());
		}
		if(db == null){
			return 0;
		}
		// A URI that matches no pattern, or the count URI, falls to the default case and deletes
		// nothing, so 0 is returned.
		int match = s_urlMatcher.match(uri);
		switch (match) {
		case URL_REGISTER:
			try {
				num = db.delete("register", selection, selectionArgs);
			} catch (SQLiteDiskIOException ex){
				VipcLog.errorWithException(TAG, "SQLiteDiskIOException URL_REGISTER inserting0", ex);
				BusUtil.recordIoError(getContext());
			}catch (SQLiteException ex){
				VipcLog.error(TAG, "delete--SQLiteException:"+ex.getMessage());
			}
			VipcLog.debug(TAG, " delete: URL_REGISTER count=" + num);
			if (num > 0) {

				// The notification URI includes the source type and package name only when both
				// parameters are non-empty. Otherwise the bare register table URI is used.
				String type = uri.getQueryParameter("arg_source_type");
				String name = uri.getQueryParameter("arg_pkg_name");
				VipcLog.debug(TAG, "delete: type=" + type + ", pkgName=" + name);
				
				Uri returnUri = null;
				if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)){
					//notify with type and pkg name
					VipcLog.debug(TAG, "delete: notify with type and pkg name");
					returnUri = RegisterTable.getTableUri().buildUpon()
							.appendQueryParameter(KEY_DB_VERSION, "3")
							.appendQueryParameter("arg_source_type", type)
							.appendQueryParameter("arg_pkg_name", name).build();
				}else{
					//notify without type and pkg name
					VipcLog.debug(TAG, "delete: notify without type and pkg name");
					returnUri = RegisterTable.getTableUri();
				}

				BusConfig.notifyChange(getContext(), returnUri);

			}
			break;
		case URL_REGISTER_ID:
			// The id comes from the path segment, which the "#" pattern limits to digits. It is
			// ANDed onto any selection the caller passed.
			String whereIdStr = "_id=" + uri.getLastPathSegment();
			String where = concatSelections(selection, whereIdStr);
			try {
				num = db.delete("register", where, selectionArgs);
			} catch (SQLiteDiskIOException ex){
				VipcLog.errorWithException(TAG, "SQLiteDiskIOException URL_REGISTER_ID inserting0", ex);
				BusUtil.recordIoError(getContext());
			}catch (SQLiteException ex){
				VipcLog.error(TAG, "delete--SQLiteException:"+ex.getMessage());
			}
			VipcLog.debug(TAG, " delete: URL_REGISTER_ID count=" + num);
			if (num > 0) {

				String type = uri.getQueryParameter("arg_source_type");
				String name = uri.getQueryParameter("arg_pkg_name");
				VipcLog.debug(TAG, "delete: type=" + type + ", pkgName=" + name);

				Uri returnUri = null;
				Context context = null;
				if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)){
					//notify with producer pkg name
					VipcLog.debug(TAG, "delete: notify with type and pkg name");

					context = getContext();
					returnUri = RegisterTable.getTableUri().buildUpon()
							.appendPath(uri.getLastPathSegment())
							.appendQueryParameter(KEY_DB_VERSION, "3")
							.appendQueryParameter("arg_source_type", type)
							.appendQueryParameter("arg_pkg_name", name).build();
				}else{
					//notify without type and pkg name
					VipcLog.debug(TAG, "delete: notify without type and pkg name");

					context = getContext();
					returnUri = RegisterTable.getTableUri().buildUpon().appendPath(
							uri.getLastPathSegment()).build();
				}

				BusConfig.notifyChange(context, returnUri);
			}
			break;
			case URL_NOTIFICATION:
			try {
				num = db.delete("notification", selection, selectionArgs);
			} catch (SQLiteDiskIOException ex){
				VipcLog.errorWithException(TAG, "SQLiteDiskIOException URL_NOTIFICATION inserting0", ex);
				BusUtil.recordIoError(getContext());
			}catch (SQLiteException ex){
				VipcLog.error(TAG, "delete--SQLiteException:"+ex.getMessage());
			}
			VipcLog.debug(TAG, " delete: URL_NOTIFICATION count=" + num);
			if (num > 0) {
				// Callers treat a null builder as "no module path" and notify on the notification
				// table URI instead.
				Uri.Builder builUri = getNotificationTableModuleNotifyUriBuilder(uri);
				Uri returnUri;
				if(builUri != null){
					//有节点path，获取更新BuilUri的builder
					returnUri = builUri.appendQueryParameter("arg_trigger_action", "delete")
							.appendQueryParameter(KEY_DB_VERSION, "3")
							.build();
					VipcLog.debug(TAG, "delete: notify newModulePathUri=" + returnUri);
				}else{
					//没有节点path，获取Table的builder
					VipcLog.debug(TAG, "delete: notify table uri");
					returnUri = NotificationTable.getTableUri().buildUpon()
							.appendQueryParameter("arg_trigger_action",
									"delete")
							.appendQueryParameter(KEY_DB_VERSION, "3").build();
				}
				BusConfig.notifyChange(getContext(), returnUri);
			}
			break;
		case URL_NOTIFICATION_ID:
			// Same id handling as the register-by-id case, applied to the notification table.
			String whereIdStr1 = "_id=" + uri.getLastPathSegment();
			String where1 = concatSelections(selection, whereIdStr1);
			try {
				num = db.delete("notification", where1, selectionArgs);
			} catch (SQLiteDiskIOException ex){
				VipcLog.errorWithException(TAG, "SQLiteDiskIOException URL_NOTIFICATION_ID inserting0", ex);
				BusUtil.recordIoError(getContext());
			}catch (SQLiteException ex){
				VipcLog.error(TAG, "delete--SQLiteException:"+ex.getMessage());
			}
			VipcLog.debug(TAG, " delete: URL_NOTIFICATION_ID count=" + num + " , " + where1);
			if (num > 0) {
				Uri.Builder builUri = getNotificationTableModuleNotifyUriBuilder(uri);

				Uri notify;
				//uri?arg_livedata_action=xxxx
				String action = uri.getQueryParameter("arg_livedata_action");
				// The matcher guarantees a numeric last segment, so parseLong gets digits here.
				if(builUri != null){
					//有节点path，获取更新BuilUri带ID的builder
					notify = ContentUris.appendId(builUri, Long.parseLong(uri.getLastPathSegment())).appendQueryParameter("arg_trigger_action",
							"delete").build();
				}else{
					//没有节点path，获取Table带ID的builder
					VipcLog.debug(TAG, "update: notify table uri with id");

					notify = NotificationTable.getTableUri().buildUpon()
							.appendPath(uri.getLastPathSegment())
							.appendQueryParameter("arg_trigger_action",
									"delete").build();
				}

				// With a live-data action present, schema and cmd are copied onto the notification
				// as well. For example, notification/8?arg_livedata_action=a&schema=s&cmd=3
				// notifies
				// table/8?arg_trigger_action=delete&arg_livedata_action=a&schema=s&cmd=3&dbver=3.
				Uri.Builder notifyBuilder = notify.buildUpon();
				if (!TextUtils.isEmpty(action)) {
					notifyBuilder.appendQueryParameter("arg_livedata_action",action);
					String bizId = uri.getQueryParameter("schema");
					if (TextUtils.isEmpty(bizId)) {
						// When an action is present but schema is empty, the rows are already
						// deleted but no change notification is sent, and the count is returned.
						return num;
					}else{
						notifyBuilder.appendQueryParameter("schema", bizId);
						String cmd = uri.getQueryParameter("cmd");
						notifyBuilder.appendQueryParameter("cmd", cmd);
					}
				}

				notifyBuilder.appendQueryParameter(KEY_DB_VERSION, "3");

				notify = notifyBuilder.build();
				BusConfig.notifyChange(getContext(), notify);
				// Only the notification-by-id path in delete, the notification inserts, and the
				// notification-by-id path in update report through onNotificationNotify.
				onNotificationNotify("delete", notify);
			}
			break;
			default:
				break;

		}

		return num;
	}

	/**
	 * 获取Module 通知用uri，如notification/8,这里返回uri的builder，因为可能需要再加参数
	 */
	public Uri.Builder getNotificationTableModuleNotifyUriBuilder(Uri uri){

		// The module path comes only from the arg_module_path query parameter. Turning it into a
		// builder is left to NotificationTable.
		String modulePath = uri.getQueryParameter("arg_module_path");
		VipcLog.debug(TAG, "getNotificationTableModuleNotifyUriBuilder: modulePath=" + modulePath);

		Uri.Builder builUri = null;
		builUri = NotificationTable.buildNotifyUriWithModulePathSegments(modulePath);
		return builUri;
	}

	/**
	 * @see ContentProvider#getType(Uri)
	 */
	@Override
	public String getType(Uri uri) {
		// No MIME types are reported for any URI.
		VipcLog.debug(TAG, "getType: uri=" + uri);
		return null;
	}

	/**
	 * 初始化Uri匹配器
	 */
	public void initUriMatcher() {
		// Without an authority nothing is registered, and every later match returns NO_MATCH.
		if (TextUtils.isEmpty(VipcDbConstants.sAuthority)) {
			return;
		}

		final UriMatcher matcher = s_urlMatcher;

		final String authority = VipcDbConstants.sAuthority;
        matcher.addURI(authority, "register", URL_REGISTER);
        matcher.addURI(authority, "register/#", URL_REGISTER_ID);
        matcher.addURI(authority, "notification", URL_NOTIFICATION);
        matcher.addURI(authority, "notification/#", URL_NOTIFICATION_ID);
		// "notification/count" is not caught by "notification/#", because "#" matches digits only.
		matcher.addURI(authority, "notification/count", URL_NOTIFICATION_QUERY_COUNT);
		matcher.addURI(authority, "fetchlive_data", URL_FETCG_LIVE_DATA);
		matcher.addURI(authority, "send_vipc_event", URL_VIPC_EVENT);
	}

	/**
	 * @see ContentProvider#insert(Uri,ContentValues)
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {

		VipcLog.debug(TAG, "insert: uri=" + uri);
		// Full values are logged only when debug logging is on, because they can be large.
		if (VipcLog.debugEnabled) {
			VipcLog.debug(TAG, "insert: uri=" + uri + "values={" + values + "}");
		} else {
			VipcLog.debug(TAG, "insert: uri=" + uri);
		}
		// Unlike delete, a failure to open the database here propagates to the caller.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		long rowID = -1;
		int match = s_urlMatcher.match(uri);
		switch (match) {
		case URL_REGISTER:
		case URL_REGISTER_ID:
			try {
				// insertOrThrow throws on failure. The exception is caught and rowID stays -1, so
				// the method returns null without notifying.
				rowID = db.insertOrThrow("register", null, values);
			} catch (SQLiteDiskIOException ex){
				VipcLog.errorWithException(TAG, "SQLiteDiskIOException URL_REGISTER inserting-1", ex);
				BusUtil.recordIoError(getContext());
			}catch (SQLException ex){
				VipcLog.errorWithException(TAG, "SQLException URL_REGISTER inserting-1", ex);

			}
			VipcLog.debug(TAG, "insert: URL_REGISTER row=" + rowID);
			// On success the caller gets register/<rowID>. The notification URI adds type, package
			// name and dbver only when both parameters are non-empty.
			if (rowID > 0) {
				Uri uri2 = ContentUris.withAppendedId(RegisterTable.getTableUri(), rowID);

				String type = uri.getQueryParameter("arg_source_type");
				String name = uri.getQueryParameter("arg_pkg_name");
				VipcLog.debug(TAG, "insert: type=" + type + ", pkgName=" + name);

				Uri returnUri = null;
				returnUri = uri2;
				if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)){
					//notify with consumer type and pkg name
					VipcLog.debug(TAG, "insert: notify with type and pkg name");
					BusConfig.notifyChange(getContext(), returnUri.buildUpon()
							.appendQueryParameter("arg_source_type", type)
							.appendQueryParameter("arg_pkg_name", name)
							.appendQueryParameter(KEY_DB_VERSION, "3").build());
				}else{
					//notify without type and pkg name
					VipcLog.debug(TAG, "insert: notify without type and pkg name");
					BusConfig.notifyChange(getContext(), returnUri);
				}

				
				return uri2;
			}
			break;

		case URL_NOTIFICATION:
		case URL_NOTIFICATION_ID:

			// Inserts are the only calls that drive the expired-notification cleanup, so it runs
			// on every 100th notification insert.
			checkExpireNotifications(db);

			try {
				rowID = db.insertOrThrow("notification", null, values);

			} catch (SQLiteDiskIOException ex){
				VipcLog.errorWithException(TAG, "SQLiteDiskIOException URL_NOTIFICATION inserting-1", ex);
				BusUtil.recordIoError(getContext());
			}catch (SQLException ex){
				VipcLog.errorWithException(TAG, "SQLException URL_NOTIFICATION inserting-1", ex);

			}

			VipcLog.debug(TAG, "insert: URL_NOTIFICATION row=" + rowID);
			if (rowID > 0) {

				//uri?arg_livedata_action=xxxx
				String action = uri.getQueryParameter("arg_livedata_action");
				Uri returnUri;
				// The URI returned to the caller is notification/<rowID>, plus arg_livedata_action
				// if one was given. It never carries the trigger or dbver parameters.
				if(!TextUtils.isEmpty(action)){
					//有action，用ID为Uri segment并带上action
					returnUri = NotificationTable.getTableUri().buildUpon()
							.appendPath(String.valueOf(rowID)).appendQueryParameter("arg_livedata_action",action).build();
				}else{
					//没有action
					returnUri = NotificationTable.getTableUri().buildUpon()
							.appendPath(String.valueOf(rowID)).build();
				}


				VipcLog.debug(TAG, "insert: returnUri=" + returnUri);

				Uri.Builder builUri = getNotificationTableModuleNotifyUriBuilder(uri);
				Uri notify = null;
				// The notification URI differs from the returned one. It is either the module path
				// plus the row id, or the returned URI, with arg_trigger_action=insert and dbver=3
				// added.
				if(builUri != null){
					//有节点path，获取更新BuilUri带ID的builder
					notify = ContentUris.appendId(builUri, rowID).appendQueryParameter(KEY_DB_VERSION, "3")
							.appendQueryParameter("arg_trigger_action", "insert").build();
				}else{
					//没有节点path，获取Table带ID的builder
					notify = returnUri.buildUpon()
							.appendQueryParameter("arg_trigger_action",
									"insert").appendQueryParameter(KEY_DB_VERSION, "3").build();
				}
				// A fetchId from the caller is passed along on the notification, so observers can
				// link the insert to their fetch request.
				String fetchId = uri.getQueryParameter("fetchId");
				if(!TextUtils.isEmpty(fetchId)){
					notify = notify.buildUpon().appendQueryParameter("fetchId",fetchId).build();
				}
				BusConfig.notifyChange(getContext(), notify);
				onNotificationNotify("insert", notify);
				return returnUri;
			}
			break;
		default:
			break;
		}
		// Reached for unmatched URIs and for failed inserts.
		return null;
	}

	/**
	 * @see ContentProvider#onCreate()
	 */
	@Override
	public boolean onCreate() {

		String authorityPrefix = getAuthorityPrefix();
		boolean debug = VipcLog.debugEnabled;
		// Log tags from here on are prefixed with the package name and a dash.
		VipcLog.tagPrefix = StringHelper.concatTwo(authorityPrefix, "-");
		VipcLog.debug(TAG, "onCreate");

		// initial uri matcher with real authority prefix.
		VipcDbConstants.initAuthorityPrefix(authorityPrefix);
		// The authority prefix must be set first, because initUriMatcher returns without
		// registering anything while the authority is empty.
		initUriMatcher();

		Context context = getContext();
		// lazily create the shared database helper
		if (VipcDatabaseHelper.instance == null) {
			// Double-checked creation: the first provider to reach this builds the helper under
			// the class lock, and later ones reuse VipcDatabaseHelper.instance.
			synchronized (VipcDatabaseHelper.class) {
				if (VipcDatabaseHelper.instance == null) {
					// A null context aborts provider creation with an IllegalArgumentException
					// instead of building a helper on nothing.
					if (context == null) {
						IllegalArgumentException e = new IllegalArgumentException("context is null, can't created DatabaseHelper");
						VipcLog.errorWithException("VipcDatabaseHelper", "invalid context", e);
						throw e;
					}
					// Called before the helper is built, so any recorded I/O error state is
					// handled before the database is opened.
					BusUtil.checkIoError(context);
					DatabaseContextWrapper wrapper = DatabaseContextWrapper.getInstance(context);
					// The helper opens through the DatabaseContextWrapper, which also supplies the
					// database name, at version 3.
					VipcDatabaseHelper helper = new VipcDatabaseHelper(wrapper,
							VipcDbConstants.getDatabaseName(wrapper), null, 3);
					VipcLog.debug("VipcDatabaseHelper", "DatabaseHelper.constructor");
					helper.context = wrapper;
					VipcLog.debug("VipcDatabaseHelper", "DatabaseHelper.constructor idle conn time out set");
					// Idle database connections are closed after 30000 ms, that is 30 seconds.
					helper.setIdleConnectionTimeout(30000L);
					VipcDatabaseHelper.instance = helper;
				}
			}
		}
		mOpenHelper = VipcDatabaseHelper.instance;

		return true;
	}

	public void onNotificationNotify(String action, Uri notify) {
		// Only logs, and increments notifyCount only when debug logging is on.
		if(VipcLog.debugEnabled) {
			VipcLog.warn(TAG, "onNotificationNotify  action :" + action + ", uri : " + notify + ", notifyCount=" + notifyCount.getAndIncrement());
		}
	}

	/**
	 * @see ContentProvider#query(Uri,String[],String,String[],String)
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		VipcLog.debug(TAG, "query: uri=" + uri + " projection=" + Arrays.toString(projection)
						+ " selection=" + selection + " selectionArgs=" + Arrays.toString(selectionArgs)
						+ " sortOrder = " + sortOrder);
		// A failure to open the database propagates to the caller, as in insert and update.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// Strict mode makes the query builder check the caller's selection more strictly before
		// running it.
		qb.setStrict(true);
		
		String groupBy = null;
		String table;
		
		int match = s_urlMatcher.match(uri);
		switch (match) {
		case URL_REGISTER:
			table = "register";
			qb.setTables(table);
			break;
		case URL_REGISTER_ID:
			table = "register";
			qb.setTables(table);
			// The id restriction is added through appendWhere, so it stays in force whatever
			// selection the caller passes.
			qb.appendWhere("_id=" + uri.getLastPathSegment());
			break;
		case URL_NOTIFICATION:
			table = "notification";
			qb.setTables(table);
			break;
		case URL_NOTIFICATION_ID:
			table = "notification";
			qb.setTables(table);
			qb.appendWhere("_id=" + uri.getLastPathSegment());
			// For a notification id, the caller's selection and arguments are thrown away, so only
			// the id filters the rows.
			selection = null;
			selectionArgs = null;
			break;
		case URL_NOTIFICATION_QUERY_COUNT:
			table = "notification";
			qb.setTables(table);
			// Returns a one-row cursor with a single count(_id) column. Projection, sort order and
			// limit are ignored.
			return qb.query(db, new String[] {"count(_id)"}, selection, selectionArgs,
					null, null, null);
		}
		// The row limit comes from the query_limit parameter. When it is absent the value is null
		// and no limit is applied.
		return qb.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder,
				uri.getQueryParameter("query_limit"));
	}

	/**
	 * @see ContentProvider#update(Uri,ContentValues,String,String[])
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		VipcLog.debug(TAG, "update: uri=" + uri
				+ " selection=" + selection
				+ " selectionArgs=" + Arrays.toString(selectionArgs));
		VipcLog.verbose(TAG, "update: values={" + values + "}");
		int num = 0;
		// Same failure behavior as insert: an error opening the database is not caught here.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		
		int match = s_urlMatcher.match(uri);
		switch (match) {
			case URL_REGISTER:
			try {
				num = db.update("register", values, selection, selectionArgs);
			} catch (SQLiteDiskIOException ex){
				VipcLog.errorWithException(TAG, "SQLiteDiskIOException URL_REGISTER 0", ex);
				BusUtil.recordIoError(getContext());
			}catch (SQLiteException ex){
				VipcLog.error(TAG, "SQLiteException-update: URL_REGISTER:"+ex.getMessage());
			}
			VipcLog.debug(TAG, " update: URL_REGISTER count=" + num);
			if (num > 0) {
				String type = uri.getQueryParameter("arg_source_type");
				String name = uri.getQueryParameter("arg_pkg_name");
				VipcLog.debug(TAG, "update: type=" + type + ", pkgName=" + name);

				Uri returnUri = null;
				Context context = null;
				// The same rule as delete: type and package name go on the URI only when both are
				// present.
				if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)){
					//notify with type and pkg name
					VipcLog.debug(TAG, "update: notify with type and pkg name");
					returnUri = RegisterTable.getTableUri().buildUpon()
							.appendQueryParameter("arg_source_type", type)
							.appendQueryParameter("arg_pkg_name", name)
							.appendQueryParameter(KEY_DB_VERSION, "3").build();
				}else{
					//notify without type and pkg name
					VipcLog.debug(TAG, "update: notify without type and pkg name");
					returnUri = RegisterTable.getTableUri();
				}
				context = getContext();

				BusConfig.notifyChange(context, returnUri);

			}
			break;
			case URL_REGISTER_ID:
			// The caller's selection is kept and ANDed with the id, unlike the notification-by-id
			// branch below.
			String whereIdStr = "_id=" + uri.getLastPathSegment();
			String where = concatSelections(selection, whereIdStr);
			try {
				num = db.update("register", values, where, selectionArgs);
			} catch (SQLiteDiskIOException ex){
				VipcLog.errorWithException(TAG, "SQLiteDiskIOException URL_REGISTER_ID 0", ex);
				BusUtil.recordIoError(getContext());
			}catch (SQLiteException ex){
				VipcLog.error(TAG, "SQLiteException-update: URL_REGISTER_ID:"+ex.getMessage());
			}
			VipcLog.debug(TAG, " update: URL_REGISTER_ID count=" + num);
			if (num > 0) {
				String type = uri.getQueryParameter("arg_source_type");
				String name = uri.getQueryParameter("arg_pkg_name");
				VipcLog.debug(TAG, "update: type=" + type + ", pkgName=" + name);

				// When type and package name are present, the URI gets the row id path, dbver and
				// both parameters. Otherwise it gets only the id path.
				if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)){
					//notify with producer pkg name
					VipcLog.debug(TAG, "update: notify with producer pkg name");
					BusConfig.notifyChange(getContext(), RegisterTable.getTableUri().buildUpon()
							.appendPath(uri.getLastPathSegment())
							.appendQueryParameter(KEY_DB_VERSION, "3")
							.appendQueryParameter("arg_source_type", type)
							.appendQueryParameter("arg_pkg_name", name).build());
				}else{
					//notify without type and pkg name
					VipcLog.debug(TAG, "update: notify without type and pkg name");
					BusConfig.notifyChange(getContext(), RegisterTable.getTableUri().buildUpon().appendPath(
							uri.getLastPathSegment()).build());
				}
			}
			break;
			case URL_NOTIFICATION:
			try {
				num = db.update("notification", values, selection, selectionArgs);
			} catch (SQLiteDiskIOException ex){
				VipcLog.errorWithException(TAG, "SQLiteDiskIOException URL_NOTIFICATION 0", ex);
				BusUtil.recordIoError(getContext());
			}catch (SQLiteException ex){
				VipcLog.error(TAG, "SQLiteException-update: URL_NOTIFICATION:"+ex.getMessage());
			}
			VipcLog.debug(TAG, " update: URL_NOTIFICATION count=" + num);
			if (num > 0) {
				// The notification URI carries arg_trigger_action=update and dbver=3, built on the
				// module path when there is one and on the table URI otherwise.
				Uri.Builder builUri = getNotificationTableModuleNotifyUriBuilder(uri);
				Uri newModulePathUri;
				if(builUri != null){
					//有节点path，获取更新BuilUri的builder
					newModulePathUri = builUri.appendQueryParameter("arg_trigger_action",
							"update").appendQueryParameter(KEY_DB_VERSION, "3")
							.build();
					VipcLog.debug(TAG, "update: notify newModulePathUri=" + newModulePathUri);
					BusConfig.notifyChange(getContext(), newModulePathUri);
				}else{
					VipcLog.debug(TAG, "update: notify table uri");
					BusConfig.notifyChange(getContext(), NotificationTable.getTableUri().buildUpon()
							.appendQueryParameter("arg_trigger_action",
									"update")
							.appendQueryParameter(KEY_DB_VERSION, "3").build());
				}

			}
			break;
			case URL_NOTIFICATION_ID:
			try {
				// Only the id from the path filters the update. The caller's selection and
				// arguments are ignored here.
				String whereId2Str = "_id=" + uri.getLastPathSegment();
				num = db.update("notification", values, whereId2Str, null);
			} catch (SQLiteDiskIOException ex){
				VipcLog.errorWithException(TAG, "SQLiteDiskIOException URL_NOTIFICATION_ID 0", ex);
				BusUtil.recordIoError(getContext());
			}catch (SQLiteException ex){
				VipcLog.error(TAG, "SQLiteException-update: URL_NOTIFICATION_ID:"+ex.getMessage());
			}
			VipcLog.debug(TAG, " update: URL_NOTIFICATION_ID count=" + num);
			if (num > 0) {

				// The notification is built from either the module path plus the id, or
				// table/<id>. Then the trigger action, the optional live-data action and dbver=3
				// are appended, in that order.
				Uri.Builder builUri = getNotificationTableModuleNotifyUriBuilder(uri);

				Uri.Builder notifyBuilder;
				if(builUri != null){
					//有节点path，获取更新BuilUri带ID的builder
					VipcLog.debug(TAG, "update: notify table uri without Id");
					notifyBuilder = ContentUris.appendId(builUri, Long.parseLong(uri.getLastPathSegment()));
				}else{
					VipcLog.debug(TAG, "update: notify table uri with id");
					notifyBuilder = NotificationTable.getTableUri().buildUpon()
							.appendPath(uri.getLastPathSegment());
				}
				Uri newModulePathUri = notifyBuilder
						.appendQueryParameter("arg_trigger_action",
								"update").build();

				// uri?arg_livedata_action=xxxx
				String action = uri.getQueryParameter("arg_livedata_action");
				if (!TextUtils.isEmpty(action)) {
					newModulePathUri = newModulePathUri.buildUpon().appendQueryParameter("arg_livedata_action", action).build();
				}
				newModulePathUri = newModulePathUri.buildUpon().appendQueryParameter(KEY_DB_VERSION, "3")
						.build();
				BusConfig.notifyChange(getContext(), newModulePathUri);
				onNotificationNotify("update", newModulePathUri);
			}
			break;
		case URL_FETCG_LIVE_DATA: {
			// The fetch parameters come only from the URI. The ContentValues become the request's
			// parameters.
			String schema = uri.getQueryParameter("bizId");
			String cmd = uri.getQueryParameter("cmd");
			String fromPkgName = uri.getQueryParameter("fromPkgName");
			String fetchId = uri.getQueryParameter("fetchId");
			VipcLog.debug(TAG, StringHelper.appendQuad("URL_FETCG_LIVE_DATA : schema:",schema,",cmd:",cmd,",fromPkgName:").append(fromPkgName).append(",fetchId:").append(fetchId).toString());
			// A missing or non-numeric cmd or fetchId ends the request here, and 0 is returned.
			int cmdI = 0;
			try {
				cmdI = Integer.parseInt(cmd);
			}catch (Exception e){
				VipcLog.warn(TAG, "error cmd : " + cmd + ",fetchId:" + fetchId);
				return num;
			}
			long fetchIdL = 0;
			try {
				fetchIdL = Long.parseLong(fetchId);
			}catch (Exception e){
				VipcLog.warn(TAG, "error fetchId : " + fetchId + ",fetchId:" + fetchId);
				return num;
			}
			// Schema and source package are required. An empty value returns 0 before any request
			// is built.
			if(TextUtils.isEmpty(schema)){
				VipcLog.warn(TAG, "error scheam " + " ,fetchId:" + fetchId);
				return num;
			}
			if(TextUtils.isEmpty(fromPkgName)){
				VipcLog.warn(TAG,"error fromPkgNmae "  + " ,fetchId:" + fetchId);
				return num;
			}
			LiveDataFetchRequest request = new LiveDataFetchRequest();
			request.finished = false;
			request.schema = schema;
			request.fetchId = fetchIdL;
			request.cmd = cmdI;
			request.fromPkgName = fromPkgName;
			// A null values argument is replaced with an empty ContentValues, so the request's
			// param is never null.
			if(values == null){
				values = new ContentValues();
			}
			request.param = values;
			if (VipcLog.debugEnabled) {
				VipcLog.debug("LiveDataFectchRequest", " onBegin: " + request.toString());
			}
			long startTime = SystemClock.uptimeMillis();
			LiveDataManager liveMg = LiveDataManager.INSTANCE;
			Context context = getContext();
			// Counted before the producer lookup, so requests that no producer serves are counted
			// too.
			LiveDataManager.fetchCount.incrementAndGet();
			if (VipcLog.debugEnabled) {
				VipcLog.debug("LiveDataMananger", "onFetchRequestP(): fetch : " + request);
			}else{
				VipcLog.info("LiveDataMananger", "onFetchRequestP(): fetchId = " + request.fetchId + ",schema = " + request.schema + ",cmd =" + request.cmd + ",fromPkgName= " + request.fromPkgName);
			}
			// The producer is found by the schema, which comes from the bizId parameter.
			LiveDataProducer producer = LiveDataManager.getLiveDataProducer(context, request.schema);
			if (producer != null) {
				// The work runs on the produce executor, so update returns 1 right away, before
				// any data is produced.
				VipcThreads.getInstance().produceExecutor.execute(new LiveDataProduceRunnable(liveMg,producer, context, request));
				return FETCH_REQUEST_SUCCESS;
			} else {
				// With no producer, the request is ended at once, the failure is logged, and 0 is
				// returned.
				request.onEnd();
			}
			VipcLog.warn(TAG, "URL_FETCG_LIVE_DATA  error ,fetchId:" + fetchId);
		}

		break;
		case URL_VIPC_EVENT: {
			String schema = uri.getQueryParameter("bizId");
			String cmd = uri.getQueryParameter("cmd");
			String fromPkgName = uri.getQueryParameter("fromPkgName");
			String event = uri.getQueryParameter("event");
			VipcLog.debug(TAG, StringHelper.appendQuad("URL_VIPC_EVENT : schema:",schema,",cmd:",cmd,",fromPkgName:").append(fromPkgName).append(",event:").append(event).toString());
			// The same cmd, schema and package checks as the fetch branch, plus a required event
			// name. Any failure returns 0.
			int cmdI = 0;
			try {
				cmdI = Integer.parseInt(cmd);
			}catch (Exception e){
				VipcLog.warn(TAG, "error cmd : " + cmd);
				return num;
			}
			if(TextUtils.isEmpty(schema)){
				VipcLog.warn(TAG, "error scheam");
				return num;
			}
			if(TextUtils.isEmpty(fromPkgName)){
				VipcLog.warn(TAG,"error fromPkgNmae");
				return num;
			}
			if(TextUtils.isEmpty(schema)){
				VipcLog.warn(TAG, "error scheam");
				return num;
			}
			if(TextUtils.isEmpty(event)){
				VipcLog.warn(TAG, "error viewId");
				return num;
			}

			// dispatch the nuwa view event to the producer's listener
			Context context = getContext();
			VipcLog.debug("LiveDataMananger", "receiveEvent : " + fromPkgName + "," + schema + "," + cmdI + "," + event);
			// Events go to the listener of the producer registered for this schema. Without a
			// producer, 0 is returned.
			LiveDataProducer producer = LiveDataManager.getLiveDataProducer(context, schema);
			if (producer != null) {
				try {
					// A click event returns 1 once the producer is found, even when no view meta
					// or listener exists to receive it.
					if ("___NUWA_VIEW_ON_CLICK".equals(event)) {
						NuwaViewMeta nuwaViewMeta = producer.getNuwaViewMeta(context, cmdI);
						if (nuwaViewMeta != null) {
							NuwaViewListener nuwaViewListener = nuwaViewMeta.getNuwaViewListener();
							if (nuwaViewListener != null) {
								String nuwaJsonContent = values.getAsString("nuwaJsonContent");
								// The view id and JSON content are read from the ContentValues,
								// not from the URI.
								nuwaViewListener.onClick(schema, cmdI, values.getAsString("viewId"), fromPkgName, nuwaJsonContent);
							}
						}
					} else {
						// Any event name other than click or exposure is ignored and returns 0.
						if (!"___NUWA_VIEW_ON_EXPOSURE".equals(event)) {
							return 0;
						}
						NuwaViewMeta nuwaViewMeta = producer.getNuwaViewMeta(context, cmdI);
						// Unlike click, an exposure with no view meta or no listener returns 0.
						if (nuwaViewMeta == null) {
							return 0;
						}
						NuwaViewListener nuwaViewListener = nuwaViewMeta.getNuwaViewListener();
						if (nuwaViewListener == null) {
							return 0;
						}
						// A missing exposure value is passed to the listener as false.
						Boolean exposure = values.getAsBoolean("exposure");
						String nuwaJsonContent = values.getAsString("nuwaJsonContent");
						nuwaViewListener.onExposure(schema, cmdI, exposure != null ? exposure.booleanValue() : false,
								fromPkgName, nuwaJsonContent);
					}
					return 1;
				} catch (Exception e) {
					// Any exception thrown while dispatching is logged and leads to a return of 0
					// below.
					VipcLog.warnWithException("LiveDataMananger", e.getMessage(), e);
				}
			}
			return 0;
		}
		default:
			break;
		}

		// The number of rows changed for table URIs, and 0 for unmatched URIs or failed fetches.
		return num;
	}
}
