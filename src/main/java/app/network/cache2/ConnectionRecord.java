/*
 * Immutable snapshot of one connection attempt: network type, ip, request and idle times, and
 * exception text. toString renders it as a JSON object string, and because the numbers are turned
 * into strings first, every JSON value is a string.
 */
package app.network.cache2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ConnectionRecord {

  public final int networkType;

  public final String ip;
  public final long requestTime;
  public final long idleTime;
  public final String exception;

  public ConnectionRecord(int networkType, String ip, long requestTime, long idleTime,
          String exception) {
    this.networkType = networkType;
    this.ip = ip;
    this.requestTime = requestTime;
    this.idleTime = idleTime;
    this.exception = exception;
  }

  @Override public final String toString() {
    // A HashMap keeps no key order, so the key order in the JSON text is not fixed from one run to
    // the next.
    Map<String, String> recordMap = new HashMap<>();
    recordMap.put("ip", ip);
    recordMap.put("networkType", String.valueOf(networkType));
    recordMap.put("requestTime", String.valueOf(requestTime));
    recordMap.put("idleTime", String.valueOf(idleTime));
    recordMap.put("exception", exception);
    return new JSONObject(recordMap).toString();
  }
}
