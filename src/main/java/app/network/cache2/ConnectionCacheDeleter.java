/*
 * Callback that, once handed a SQLiteManager, deletes cached connection rows matching a network
 * id, ip and success flag. It then decrements the row counter held in the tracker's type field. A
 * null manager is only logged, and failures while building or running the delete are caught and
 * logged, leaving the counter unchanged.
 */
package app.network.cache2;

import android.webkit.ValueCallback;

import app.core.QueryBuilder;

import app.shape.NewsDataManager;

import com.bumptech.glide.ViewAnimatorListenerAdapter;

import sqlitedao.SQLiteManager;

public final class ConnectionCacheDeleter implements ValueCallback {

   public final NewsDataManager tracker;
   public final int networkId;
   public final String ip;
   public final boolean success;

   public ConnectionCacheDeleter(NewsDataManager tracker, int networkId, String ip, boolean success) {
      this.tracker = tracker;
      this.networkId = networkId;
      this.ip = ip;
      this.success = success;
   }

   @Override public final void onReceiveValue(Object value) {
      // The cast sits outside the try, so a value that is not a SQLiteManager throws
      // ClassCastException instead of being logged.
      SQLiteManager sqlites = (SQLiteManager) value;
      if (sqlites == null) {
         ViewAnimatorListenerAdapter.m("ConnectionDataBase", "sqlites is null");
      } else {
         try {
            QueryBuilder query = sqlites.getTable("NetworkSDK_connection_info_cache");
            query.setWhere(QueryBuilder.equalTo(networkId, "network_id"));
            query.appendWhere(QueryBuilder.equalTo(ip, "ip"));
            query.appendWhere(QueryBuilder.equalTo(success, "is_success"));
            query.deleteRows();
            // Lowered once per successful call, however many rows matched, so the count that
            // ConnectionCacheWriter's trimming checks follows deletions.
            tracker.type--;
         } catch (Exception e) {
            ViewAnimatorListenerAdapter.o("ConnectionDataBase", "deleteConnectionCache failed " + e.toString());
         }
      }
   }
}
