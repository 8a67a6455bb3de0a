/*
 * Callback that writes one connection result into the NetworkSDK_connection_info_cache table once
 * a SQLiteManager arrives. The constructor chosen sets the mode. The first constructor inserts a
 * row, raises the tracker's type field as a row count, and trims the table to its 400 newest rows
 * by request_time once that count reaches 500. The second updates rows matching network id, ip and
 * success flag. A null manager is logged and ignored, and database errors are caught and logged.
 */
package app.network.cache2;

import android.webkit.ValueCallback;

import androidx.recyclerview.widget.SqlUpdateBuilder;

import app.core.QueryBuilder;

import app.shape.NewsDataManager;

import com.bumptech.glide.ViewAnimatorListenerAdapter;

import com.vivo.weather.utils.MultiPurposeHelper;

import sqlitedao.SQLiteManager;

@SuppressWarnings("all")
public final class ConnectionCacheWriter implements ValueCallback {

   // 0: insert a new entry, otherwise update the matching entry
   public final int mode;
   public final NewsDataManager tracker;
   public final int networkId;
   public final String ip;
   public final long requestTime;
   public final long idleTime;
   public final String exception;
   public final boolean success;

   public ConnectionCacheWriter(NewsDataManager tracker, int networkId, String ip,
           long requestTime, long idleTime, String exception, boolean success) {
      // The two constructors differ only in parameter order, with success last here and fourth in
      // the other, and that order alone selects insert mode 0 or update mode 1.
      this.mode = 0;
      this.tracker = tracker;
      this.networkId = networkId;
      this.ip = ip;
      this.requestTime = requestTime;
      this.idleTime = idleTime;
      this.exception = exception;
      this.success = success;
   }

   public ConnectionCacheWriter(NewsDataManager tracker, int networkId, String ip, boolean success,
           long requestTime, long idleTime, String exception) {
      this.mode = 1;
      this.tracker = tracker;
      this.networkId = networkId;
      this.ip = ip;
      this.success = success;
      this.requestTime = requestTime;
      this.idleTime = idleTime;
      this.exception = exception;
   }

   /**
    * Both branches route to writeToDatabase, which switches on mode again; a value that is not a
    * SQLiteManager throws ClassCastException here, outside any try.
    */
   @Override public void onReceiveValue(Object value) {
      switch (mode) {
         case 0:
            writeToDatabase((SQLiteManager) value);
            return;
         default:
            writeToDatabase((SQLiteManager) value);
            return;
      }
   }

   public final void writeToDatabase(SQLiteManager sqlites) {
      switch (mode) {
         case 0:
            if (sqlites == null) {
               ViewAnimatorListenerAdapter.m("ConnectionDataBase", "sqlites is null");
               return;
            }

            try {
               MultiPurposeHelper table = sqlites.getWhere("NetworkSDK_connection_info_cache");
               table.addColumn(networkId, "network_id");
               table.addColumn(ip, "ip");
               table.addColumn(requestTime, "request_time");
               table.addColumn(idleTime, "idle_time");
               table.addColumn(exception, "exception");
               table.addColumn(success, "is_success");
               table.insertRow();
               // Raised only after insertRow returns, so a failed insert leaves the count as it
               // was.
               tracker.type++;

               // Trimming waits until the count reaches 500: a count of 499 after the insert
               // returns here, while 500 goes on to cut the table back.
               if (tracker.type < 500) {
                  return;
               }
               try {
                  // LIMIT -1 OFFSET 400 selects the request_time of every row after the 400
                  // newest, and rows are deleted by matching that value, so any row sharing one of
                  // those times goes too.
                  String deleteQuery = "DELETE FROM NetworkSDK_connection_info_cache WHERE request_time IN (SELECT request_time FROM NetworkSDK_connection_info_cache ORDER BY request_time DESC  LIMIT -1 OFFSET 400) ";
                  sqlites.dao.getDatabase().execSQL(deleteQuery);
                  // Resets the counter to the kept size instead of recounting, so after trimming
                  // from 500 to 400 the next trim comes after 100 more inserts.
                  tracker.type = 400;
               } catch (Exception e) {
                  ViewAnimatorListenerAdapter.u("ConnectionDataBase",
                          "deleteOlderConnectionCacheEntries failed " + e.toString());
               }
            } catch (Exception e) {
               ViewAnimatorListenerAdapter.m("ConnectionDataBase", "exception" + e.toString());
            }
            return;
         default:
            if (sqlites == null) {
               ViewAnimatorListenerAdapter.m("ConnectionDataBase", "sqlites is null");
               return;
            }

            try {
               // Builds an update on the cache table from equality conditions on network_id, ip
               // and is_success plus the request_time, idle_time and exception values; the row
               // counter is left unchanged because no row is added.
               SqlUpdateBuilder update = sqlites.getUpdate("NetworkSDK_connection_info_cache");
               update.i(QueryBuilder.equalTo(networkId, "network_id"));
               update.a(QueryBuilder.equalTo(ip, "ip"));
               update.a(QueryBuilder.equalTo(success, "is_success"));
               update.g(requestTime, "request_time");
               update.g(idleTime, "idle_time");
               update.g(exception, "exception");
               update.h();
            } catch (Exception e) {
               ViewAnimatorListenerAdapter.o("ConnectionDataBase", "updateConnectionCache failed " + e.toString());
            }
            return;
      }
   }
}
