/*
 * Carries one connection-history record: the address, the network it was seen on, three counters,
 * two timings and the save time. The same eight values appear as separate constructor arguments in
 * HistoricalBehaviorWriter, which stores them in the same-named columns. toString turns the record
 * into a JSON object for logging.
 */
package app.network.cache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ConnectionInfo {
    public final String ip;
    public final String networkId;
    /**
     * The counters and timings can change after construction, but ip, networkId and saveTime
     * cannot.
     */
    public int num;
    public int successNum;
    public int connectNum;
    public long tcpConnectTime;
    public long receiveResponseTime;
    public final long saveTime;

    public ConnectionInfo(String ip, String networkId, int num, int successNum, int connectNum, long tcpConnectTime, long receiveResponseTime, long saveTime) {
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
    public String toString() {
        // A HashMap has no fixed key order, so the JSON field order can differ between runs.
        Map<String, String> map = new HashMap<>();
        map.put("ip", this.ip);
        // String.valueOf turns a null networkId into the text "null", whereas ip is put as is.
        map.put("networkId", String.valueOf(this.networkId));
        map.put("num", String.valueOf(this.num));
        map.put("successNum", String.valueOf(this.successNum));
        map.put("connectNum", String.valueOf(this.connectNum));
        map.put("tcpConnectTime", String.valueOf(this.tcpConnectTime));
        map.put("receiveResponseTime", String.valueOf(this.receiveResponseTime));
        map.put("saveTime", String.valueOf(this.saveTime));
        return new JSONObject(map).toString();
    }
}
