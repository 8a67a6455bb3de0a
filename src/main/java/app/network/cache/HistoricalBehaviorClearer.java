/*
 * Empties one of two cache tables when it receives an SQLiteManager through the ValueCallback
 * interface. The mode given at construction picks the table and the log tag: 0 means the
 * connect-historical-behavior table, and any other value means the connection-info cache table.
 */
package app.network.cache;

import android.webkit.ValueCallback;

import com.bumptech.glide.ViewAnimatorListenerAdapter;

import sqlitedao.SQLiteManager;

public final class HistoricalBehaviorClearer implements ValueCallback {
    public final Object payload;
    public final int mode;

    public HistoricalBehaviorClearer(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public void onReceiveValue(Object value) {
        // Both branches make the same call, because clearTable reads mode itself to choose the
        // table.
        switch (mode) {
            case 0:
                clearTable((SQLiteManager) value);
                break;
            default:
                clearTable((SQLiteManager) value);
                break;
        }
    }

    /**
     * A null manager, or any exception raised while deleting, is logged under the table's tag and
     * swallowed, so the caller never sees a failure.
     */
    public final void clearTable(SQLiteManager sqlites) {
        switch (mode) {
            case 0:
                if (sqlites == null) {
                    ViewAnimatorListenerAdapter.m("ConnectHistoricalBehaviorDataBase", "sqlites is null");
                    return;
                }
                try {
                    // deleteRows is called with no condition, so every row in the table is
                    // removed, not only old ones.
                    sqlites.getTable("NetworkSDK_connect_historical_behavior").deleteRows();
                } catch (Exception e) {
                    ViewAnimatorListenerAdapter.m("ConnectHistoricalBehaviorDataBase", "clear database failed");
                }
                return;
            default:
                if (sqlites == null) {
                    ViewAnimatorListenerAdapter.m("ConnectionDataBase", "sqlites is null");
                    return;
                }
                try {
                    sqlites.getTable("NetworkSDK_connection_info_cache").deleteRows();
                } catch (Exception e) {
                    ViewAnimatorListenerAdapter.m("ConnectionDataBase", "clear database failed");
                }
                return;
        }
    }
}
