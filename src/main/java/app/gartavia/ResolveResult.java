/*
 * Record of one DNS answer: host, IPs, network type and return time. toString renders it as a JSON
 * string.
 */
package app.gartavia;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 解析结果
 *
 */
public final class ResolveResult {

    /** 解析得到的IP */
    public final String[] resolveIps;
    /** 解析的host */
    public final String host;
    /** 网络类型 */
    public final int networkType;
    /** 解析返回时间戳 */
    public final long timeStamp;

    public ResolveResult(String host, String[] resolveIps, int networkType, long resolveTime) {
        this.host = host;
        this.networkType = networkType;
        this.resolveIps = resolveIps;
        this.timeStamp = resolveTime;
    }

    @Override
    public final String toString() {
        HashMap<String, String> map = new HashMap<>();
        map.put("host", host);
        map.put("networkType", String.valueOf(networkType));
        StringBuffer stringBuffer = new StringBuffer();
        if (resolveIps != null && resolveIps.length > 0) {
            for (String resolveIp : resolveIps) {
                stringBuffer.append(resolveIp + ";");
            }
        }
        map.put("resolveIp", stringBuffer.toString());
        map.put("timeStamp", String.valueOf(timeStamp));
        // Every value in the JSON is a string, including networkType and timeStamp, and key order
        // follows the HashMap.
        JSONObject json = new JSONObject(map);
        return json.toString();
    }
}
