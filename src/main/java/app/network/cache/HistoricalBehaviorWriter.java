/*
 * Saves one connection-history record into the NetworkSDK_connect_historical_behavior table when
 * an SQLiteManager arrives through the ValueCallback interface. The constructor captures all eight
 * values plus a mode. writeRecord then uses that mode to choose between two paths. Mode 0 fills a
 * MultiPurposeHelper from getWhere, one named column per value, and inserts a new row. Any other
 * mode uses a SqlUpdateBuilder from getBatch: it builds QueryBuilder.equalTo conditions on ip and
 * network_id, passes the six remaining values with their column names, and its failure message
 * calls the operation an update. On both paths a null manager or any exception is only logged, so
 * a failed write leaves no trace for the caller.
 */
package app.network.cache;

import android.webkit.ValueCallback;

import androidx.recyclerview.widget.SqlUpdateBuilder;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.vivo.weather.utils.MultiPurposeHelper;

import app.core.QueryBuilder;
import sqlitedao.SQLiteManager;

public final class HistoricalBehaviorWriter implements ValueCallback {
    public final int mode;
    public final long saveTime;
    public final int num;
    public final String ip;
    public final int successNum;
    public final int connectNum;
    public final long tcpConnectTime;
    public final long receiveResponseTime;
    public final String networkId;

    /**
     * The arguments follow the order of the ConnectionInfo fields, with mode added last.
     */
    public HistoricalBehaviorWriter(String ip, String networkId, int num, int successNum, int connectNum, long tcpConnectTime, long receiveResponseTime, long saveTime, int mode) {
        this.mode = mode;
        this.ip = ip;
        this.networkId = networkId;
        this.num = num;
        this.successNum = successNum;
        this.connectNum = connectNum;
        this.tcpConnectTime = tcpConnectTime;
        this.receiveResponseTime = receiveResponseTime;
        this.saveTime = saveTime;
    }

    @Override
    public void onReceiveValue(Object value) {
        // Both cases make the same call, because writeRecord reads mode itself.
        switch (mode) {
            case 0:
                writeRecord((SQLiteManager) value);
                break;
            default:
                writeRecord((SQLiteManager) value);
                break;
        }
    }

    public final void writeRecord(SQLiteManager sqlites) {
        // Mode 0 adds a row, while every other mode goes through the batch builder keyed on ip and
        // network_id.
        switch (mode) {
            case 0:
                if (sqlites == null) {
                    ViewAnimatorListenerAdapter.m("ConnectHistoricalBehaviorDataBase", "sqlites is null");
                    return;
                }
                try {
                    // Every column name passed below matches a snake_case form of the field's
                    // name, so a schema change has to be mirrored here.
                    MultiPurposeHelper queryer = sqlites.getWhere("NetworkSDK_connect_historical_behavior");
                    queryer.addColumn(ip, "ip");
                    queryer.addColumn(networkId, "network_id");
                    queryer.addColumn(num, "num");
                    queryer.addColumn(successNum, "success_num");
                    queryer.addColumn(connectNum, "connect_num");
                    queryer.addColumn(tcpConnectTime, "tcp_connect_time");
                    queryer.addColumn(receiveResponseTime, "receive_response_time");
                    queryer.addColumn(saveTime, "save_time");
                    // Nothing here checks for an existing row with the same ip and network_id, so
                    // calling mode 0 again for the same pair can add another row.
                    queryer.insertRow();
                } catch (Exception e) {
                    ViewAnimatorListenerAdapter.m("ConnectHistoricalBehaviorDataBase", "exception" + e.toString());
                }
                return;
            default:
                if (sqlites == null) {
                    ViewAnimatorListenerAdapter.m("ConnectHistoricalBehaviorDataBase", "sqlites is null");
                    return;
                }
                try {
                    // ip and network_id are given through QueryBuilder.equalTo, whereas the other
                    // six values go in as plain value and column pairs.
                    SqlUpdateBuilder updater = sqlites.getBatch("NetworkSDK_connect_historical_behavior");
                    updater.i(QueryBuilder.equalTo(ip, "ip"));
                    updater.a(QueryBuilder.equalTo(networkId, "network_id"));
                    updater.g(num, "num");
                    updater.g(successNum, "success_num");
                    updater.g(connectNum, "connect_num");
                    updater.g(tcpConnectTime, "tcp_connect_time");
                    updater.g(receiveResponseTime, "receive_response_time");
                    updater.g(saveTime, "save_time");
                    updater.h();
                } catch (Exception e) {
                    // This path logs through a different method than the insert path, and its
                    // message names an update.
                    ViewAnimatorListenerAdapter.o("ConnectHistoricalBehaviorDataBase", "updateConnectHistoricalBehavior failed " + e.toString());
                }
                return;
        }
    }
}
