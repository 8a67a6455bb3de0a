/*
 * Gives callers two ways into route and traffic features: static helpers that build or open
 * map-app deep links, and instance methods that send JSON queries to one remote endpoint. Each
 * query method fills the same device fields, adds its own parameters, names a service method and
 * passes one of six callback fields to HttpRequester.request. Those callbacks parse the reply with
 * AddrResultParser and pass a state code plus data to the listener last set through the setters at
 * the bottom. With no listener set, the result is dropped. The launch helpers check that the map
 * app is installed, then start a VIEW intent in a new task and report whether they did.
 */
package com.baidu.map.mecp.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.baidu.map.mecp.device.CuidProvider;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.http.HttpRequester;
import com.baidu.map.mecp.route.listener.OnGetCityLimitCarnoListener;
import com.baidu.map.mecp.route.listener.OnGetRoadTrafficListener;
import com.baidu.map.mecp.route.listener.OnGetRouteResultListener;
import com.baidu.map.mecp.route.listener.OnGetTrafficRestrictionListener;
import com.baidu.map.mecp.route.model.TrafficFeedInfo;
import com.baidu.map.mecp.route.model.TrafficRestrictionInfo;
import com.baidu.map.mecp.trip.model.LimitCarnoInfo;
import com.baidu.map.mecp.util.AddrResultParser;
import com.baidu.map.mecp.util.AppConstants;
import com.baidu.map.mecp.util.LogUtil;
import com.baidu.map.mecp.util.MapAppChecker;
import com.baidu.map.mecp.util.MecpResultUtil;
import com.baidu.map.mecp.statistics.route.RouteStatsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only instance comes from getInstance, because the constructor is private. The listener
 * fields live on that instance, so a listener set by one caller receives results for queries made
 * by any caller.
 */
public class RouteApi {

    /**
     * Travel-mode codes read by generateRoutePlanUrl. Only 2, 3 and 4 are checked there; 1 and any
     * other value fall through to driving.
     */
    public static final int ROUTE_DRIVING = 1;
    public static final int ROUTE_TRANSIT = 2;
    public static final int ROUTE_WALKING = 3;
    public static final int ROUTE_RIDING = 4;

    /**
     * Tag passed to RouteStatsManager.record on every call of the seven-argument
     * launchMapDrivingRoutePlanPage.
     */
    private static final String COMMUTE_ROUTE = "commute_route";

    /**
     * One listener per result kind, read by the response handlers below. Each is null until its
     * setter runs, and every handler checks for null before calling it.
     */
    OnGetRoadTrafficListener roadTrafficListener;
    OnGetCityLimitCarnoListener cityLimitCarnoListener;
    OnGetTrafficRestrictionListener routeRestrictionListener;
    /**
     * Serves three handlers at once: traffic feeds, real-time bus support and real-time bus
     * arrival.
     */
    OnGetRouteResultListener routeResultListener;

    /**
     * Holder idiom: the JVM creates INSTANCE only when Holder is first touched, which happens in
     * getInstance, and class initialization makes that creation happen once across threads.
     */
    public static class Holder {
        private static final RouteApi INSTANCE = new RouteApi();

        private Holder() {
        }
    }

    private RouteApi(){

    }
    /**
     * Every call returns the same instance, so listeners set through it persist across queries.
     */
    public static RouteApi getInstance(){
        return RouteApi.Holder.INSTANCE;
    }
    /**
     * 拉起实时公交页面
     */
    public static boolean launchBroutePage(Context context, String lineUid, String stationId, String cityId) {
        // The check runs before the URL is built because the URL uses context.getPackageName().
        // Returning false here means no intent was started.
        if (context == null || !MapAppChecker.isMapAppInstalled(context)) {
            Log.e("", "context is null or map app is not installed!");
            return false;
        }

        // The line, station and city values are concatenated without URI encoding, so any reserved
        // characters in them reach the URL as-is. The src value is the caller's package name
        // followed by ".nextbus".
        String api = "baidumap://map/broute?line_uid="+lineUid+"&station_id="+stationId+"&city_id="+cityId+"&src=" + context.getPackageName()+".nextbus";
        Intent intent = new Intent("android.intent.action.VIEW");
        LogUtil.log("launch 实时公交 api="+api);
        intent.setData(Uri.parse(api));
        // The flag lets the intent be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
    /**
     * Result handler for getTrafficFeeds. The listener always receives a non-null list: empty on
     * HTTP failure or when parsing fails.
     */
    private HttpClient.ProtoResultCallback trafficFeedsResponseHandler =  new HttpClient.ProtoResultCallback() {
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            // The HTTP error is turned into the listener's state code by
            // MecpResultUtil.getErrorCode.
            if(routeResultListener != null)
                routeResultListener.onGetTrafficFeedsResult(MecpResultUtil.getErrorCode(error), new ArrayList<TrafficFeedInfo>());
        }

        @Override
        public void onSuccess(String s) {
            LogUtil.log(s);
            // A null return from the parser is treated as a bad response.
            List<TrafficFeedInfo>  trafficFeedInfoList = AddrResultParser.parseTrafficFeeds(s);
            // State 0 means parsed, 2 means the parser returned null. For example, a body the
            // parser rejects yields state 2 and an empty list.
            if(routeResultListener != null)
                routeResultListener.onGetTrafficFeedsResult(trafficFeedInfoList== null?2:0,trafficFeedInfoList == null?new ArrayList<TrafficFeedInfo>():trafficFeedInfoList );
        }
    };

    /**
     * Result handler for isSupportRealTimeBus. On failure the supported value passed is 0.
     */
    private HttpClient.ProtoResultCallback realTimeBusResponseHandler =  new HttpClient.ProtoResultCallback() {
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if(routeResultListener != null)
                routeResultListener.onGetRealTimeBusResult(MecpResultUtil.getErrorCode(error), 0);
        }

        @Override
        public void onSuccess(String s) {
            LogUtil.log(s);
            // The parser returns a map whose "state" and "supported" Integer entries are unboxed
            // into the listener call.
            HashMap<String, Integer> hashMap = AddrResultParser.parseRealTimeBus(s);
            if(routeResultListener != null)
                routeResultListener.onGetRealTimeBusResult(hashMap.get("state"),hashMap.get("supported"));
        }
    };

    /**
     * Result handler for isRealTimeBusArrival. It has the same shape as the real-time bus handler
     * but uses a different parser and listener method.
     */
    private HttpClient.ProtoResultCallback realTimeBusArrivalResponseHandler =  new HttpClient.ProtoResultCallback() {
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if(routeResultListener != null)
                routeResultListener.onRealTimeBusArrivalResult(MecpResultUtil.getErrorCode(error), 0);
        }

        @Override
        public void onSuccess(String s) {
            LogUtil.log(s);
            // Reads the same "state" and "supported" keys as the support query.
            HashMap<String, Integer> hashMap = AddrResultParser.parseRealTimeBusArrival(s);
            if(routeResultListener != null)
                routeResultListener.onRealTimeBusArrivalResult(hashMap.get("state"),hashMap.get("supported"));
        }
    };

    /**
     * Result handler for getTrafficRestriction. On failure the listener receives two empty lists.
     */
    private HttpClient.ProtoResultCallback trafficRestrictionResponseHandler =  new HttpClient.ProtoResultCallback() {
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if(routeRestrictionListener != null)
                routeRestrictionListener.onGetTrafficRestrictionResult(MecpResultUtil.getErrorCode(error), new ArrayList<TrafficRestrictionInfo>(), new ArrayList<TrafficRestrictionInfo>());
        }

        @Override
        public void onSuccess(String s) {
            LogUtil.log(s);
            // The same response body is parsed twice, once for the "hit" part and once for the
            // "unhit" part.
            List<TrafficRestrictionInfo> infoHit  = AddrResultParser.parseTrafficRestriction(s,"hit");
            List<TrafficRestrictionInfo> infoUhit = AddrResultParser.parseTrafficRestriction(s,"unhit");
            // Only the hit list decides success. When it parses, infoUhit is passed through as
            // returned, even if it is null; when it does not, state 2 is sent with two empty
            // lists.
            if(infoHit != null) {
                if(routeRestrictionListener != null)
                    routeRestrictionListener.onGetTrafficRestrictionResult(0, infoHit, infoUhit);
            }else if(routeRestrictionListener != null){
                routeRestrictionListener.onGetTrafficRestrictionResult(2, new ArrayList<TrafficRestrictionInfo>(), new ArrayList<TrafficRestrictionInfo>());
            }
        }
    };

    /**
     * Result handler for getCityLimitCarno. On failure the limit info passed is null.
     */
    private HttpClient.ProtoResultCallback cityLimitCarnoResponseHandler =  new HttpClient.ProtoResultCallback() {
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if(cityLimitCarnoListener != null)
                cityLimitCarnoListener.onGetCityLimitCarnoResult(MecpResultUtil.getErrorCode(error), null);
        }

        @Override
        public void onSuccess(String s) {
            LogUtil.log("onSuccess: ss "+s);
            // The parser returns a mixed map, so "state" is cast to Integer and "limitInfo" to
            // LimitCarnoInfo.
            HashMap<String, Object> hashMap = AddrResultParser.parseCityLimitCarno(s);
            if(cityLimitCarnoListener != null)
                cityLimitCarnoListener.onGetCityLimitCarnoResult((Integer)hashMap.get("state"),(LimitCarnoInfo) hashMap.get("limitInfo"));
        }
    };

    /**
     * Result handler for getRoadTraffic. On failure the list passed is null, not empty.
     */
    private HttpClient.ProtoResultCallback roadTrafficResponseHandler =  new HttpClient.ProtoResultCallback() {
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if(roadTrafficListener != null)
                roadTrafficListener.onGetRoadTrafficResult(MecpResultUtil.getErrorCode(error), null);
        }

        @Override
        public void onSuccess(String s) {
            LogUtil.log("onSuccess: ss "+s);
            // The "roadTrafficInfos" entry is cast to a raw List before being handed to the
            // listener.
            HashMap<String, Object> hashMap = AddrResultParser.parseRoadTraffic(s);
            if(roadTrafficListener != null)
                roadTrafficListener.onGetRoadTrafficResult((Integer)hashMap.get("state"),(List) hashMap.get("roadTrafficInfos"));
        }
    };


    /**
     * 查询事件动态
     * @param lng
     * @param lat
     */
    public boolean getTrafficFeeds(double lng, double lat) {
        // A true return only means the request was handed to HttpRequester without throwing. The
        // traffic feeds themselves arrive later through
        // routeResultListener.onGetTrafficFeedsResult.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oem", "acme");
            jsonObject.put("mb", Build.PRODUCT);
            jsonObject.put("os", "android" + Build.VERSION.RELEASE);
            jsonObject.put("cuid", CuidProvider.getInstance().getCuid());
            jsonObject.put("sdkVer", "1.3.2");
            jsonObject.put("mpk", AppConstants.mpk);
            jsonObject.put("longitude",lng);
            jsonObject.put("latitude",lat);
            // The shared endpoint is the same for every query. The second argument picks the
            // service method, and the handler decides which listener gets the outcome.
            HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getTrafficFeed", jsonObject, trafficFeedsResponseHandler);

            return true;
        }catch (JSONException e) {
            e.printStackTrace();
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查询是否支持公交实时信息
     * @param line 公交线路ID
     * @param station 站点ID
     * @param city 城市ID
     */
    public boolean isSupportRealTimeBus(String line, String station, int city) {
        // Same device fields as the other queries. The line and station IDs go under plural keys
        // as given, and the city goes as an int.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oem", "acme");
            jsonObject.put("mb", Build.PRODUCT);
            jsonObject.put("os", "android" + Build.VERSION.RELEASE);
            jsonObject.put("cuid", CuidProvider.getInstance().getCuid());
            jsonObject.put("sdkVer", "1.3.2");
            jsonObject.put("mpk", AppConstants.mpk);
            jsonObject.put("lineUids",line);
            jsonObject.put("stationUids",station);
            jsonObject.put("cityId",city);
            // The outcome arrives through routeResultListener.onGetRealTimeBusResult. A true
            // return only confirms that the request was submitted.
            HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getRealTimeBus", jsonObject, realTimeBusResponseHandler);

            return true;
        }catch (JSONException e) {
            e.printStackTrace();
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取公交实时位置信息
     * @param line 公交线路ID
     * @param station 站点ID
     * @param city 城市ID
     */
    public boolean isRealTimeBusArrival(String line, String station, int city) {
        // Builds the same payload as isSupportRealTimeBus. The two differ only in the service
        // method name and the handler, which reports through onRealTimeBusArrivalResult.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oem", "acme");
            jsonObject.put("mb", Build.PRODUCT);
            jsonObject.put("os", "android" + Build.VERSION.RELEASE);
            jsonObject.put("cuid", CuidProvider.getInstance().getCuid());
            jsonObject.put("sdkVer", "1.3.2");
            jsonObject.put("mpk", AppConstants.mpk);
            jsonObject.put("lineUids",line);
            jsonObject.put("stationUids",station);
            jsonObject.put("cityId",city);
            HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getRealTimeBusArrival", jsonObject, realTimeBusArrivalResponseHandler);

            return true;
        }catch (JSONException e) {
            e.printStackTrace();
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查询车辆是否限行
     * @param carNum
     * @param oriLng
     * @param oriLat
     * @param destLng
     * @param destLat
     */
    public boolean getTrafficRestriction(String carNum, double oriLng, double oriLat,double destLng, double destLat) {
        // The plate number is sent unchanged. The hit/unhit lists come back through
        // routeRestrictionListener.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oem", "acme");
            jsonObject.put("mb", Build.PRODUCT);
            jsonObject.put("os", "android" + Build.VERSION.RELEASE);
            jsonObject.put("cuid", CuidProvider.getInstance().getCuid());
            jsonObject.put("sdkVer", "1.3.2");
            jsonObject.put("mpk", AppConstants.mpk);
            jsonObject.put("carnum",carNum);
            // Unlike getTrafficFeeds, which puts raw doubles, this query sends the coordinates as
            // strings; for example, 116.4 becomes "116.4".
            jsonObject.put("oriLongitude",String.valueOf(oriLng));// 出发点经度
            jsonObject.put("oriLatitude",String.valueOf(oriLat)); // 出发点纬度
            jsonObject.put("destLongitude",String.valueOf(destLng));// 目的点经度
            jsonObject.put("destLatitude",String.valueOf(destLat));// 目的点纬度
            HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getTrafficRestriction", jsonObject, trafficRestrictionResponseHandler);

            return true;
        }catch (JSONException e) {
            e.printStackTrace();
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 获取城市限行尾号
     * @param city 城市名称
     * @param date 日期
     */
    public boolean getCityLimitCarno(String city, String date) {
        // The city name and date strings are sent as given. The limit info comes back through
        // cityLimitCarnoListener.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oem", "acme");
            jsonObject.put("mb", Build.PRODUCT);
            jsonObject.put("os", "android" + Build.VERSION.RELEASE);
            jsonObject.put("cuid", CuidProvider.getInstance().getCuid());
            jsonObject.put("sdkVer", "1.3.2");
            jsonObject.put("mpk", AppConstants.mpk);
            jsonObject.put("cityname",city);
            jsonObject.put("date",date);

            // There is no input check here, so a null city or date is simply left out of the JSON
            // object by put.
            HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getLimitCarno", jsonObject, cityLimitCarnoResponseHandler);

            return true;
        }catch (JSONException e) {
            e.printStackTrace();
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取拥堵路段
     * @param city 城市名称
     * @param roadNames 路线经过的道路名称，以分号拼接
     */
    public boolean getRoadTraffic(String city, List<String> roadNames) {

        // Road names are sent as one joined string. Results come back through roadTrafficListener.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oem", "acme");
            jsonObject.put("mb", Build.PRODUCT);
            jsonObject.put("os", "android" + Build.VERSION.RELEASE);
            jsonObject.put("cuid", CuidProvider.getInstance().getCuid());
            jsonObject.put("sdkVer", "1.3.2");
            jsonObject.put("mpk", AppConstants.mpk);
            jsonObject.put("city",city);
            StringBuilder stringBuilder = new StringBuilder();
            // The check runs after city has already been put, so an invalid call builds part of a
            // payload and then discards it with no request sent.
            if(roadNames == null || roadNames.size() <1|| city == null){
                Log.e("mecp","road names and city name not be null");
                return false;
            }
            // The names are joined with ";" only between items, never trailing; for example,
            // ["A","B","C"] becomes "A;B;C" and a single ["A"] stays "A".
            for(int i =0;i<roadNames.size();i++){
                stringBuilder.append(roadNames.get(i));
                if(i<roadNames.size()-1){
                    stringBuilder.append(";");
                }
            }
            // The builder object itself is stored as the value.
            jsonObject.put("roadNames",stringBuilder);
            HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "roadTraffic", jsonObject, roadTrafficResponseHandler);

            return true;
        }catch (JSONException e) {
            e.printStackTrace();
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 生成路线规划 url
     * @param startLat 起点纬度
     * @param startLng 起点经度
     * @param startName 起点
     * @param endLat 终点纬度
     * @param endLng 终点经度
     * @param endName 终点
     * @param routeType 出行方式, 见 ROUTE_* 常量
     */
    public static String generateRoutePlanUrl(Context context, double startLat, double startLng, String startName,
                                              double endLat, double endLng, String endName, int routeType){
        // Maps routeType to the mode string, which is used both in the mode parameter and as the
        // src suffix. For example, ROUTE_WALKING (3) gives mode "walking" and src
        // "<package>.walking".
        String mode = "driving";
        if (routeType == ROUTE_TRANSIT) {
            mode = "transit";
        } else if (routeType == ROUTE_WALKING) {
            mode = "walking";
        } else if (routeType == ROUTE_RIDING) {
            mode = "riding";
        }
        // Only the two names are URI-encoded. The coordinates are appended as Java double text in
        // latitude,longitude order.
        String api = "baidumap://map/direction"
                + "?origin=name:" + Uri.encode(startName) + "|latlng:" + startLat + ","+ startLng  // 起点
                + "&destination=name:" + Uri.encode(endName) + "|latlng:" + endLat + ","+ endLng  //终点
                + "&mode=" + mode
                + "&car_type=BLK"
                + "&coord_type=bd09ll" // 坐标系
                + "&src=" + context.getPackageName() + "." + mode;
        LogUtil.log("LaunchRoutePage api=" + api);
        return api;
    }
    /**
     *
     * @param startName 起点
     * @param endName 终点
     */
    public static String generateSmartRoutePlanUrl(Context context, String startName,
                                                   String endName){
        // The src suffix ".wise" is fixed, unlike generateRoutePlanUrl, where it follows the mode.
        String wiseSrc =
                context.getPackageName() + ".wise";
        // If building the JSON fails, params stays empty and the URL ends in "&param=" with
        // nothing after it.
        String params = "";
        // The keyword JSON is serialized to a string and then URI-encoded as the single param
        // value, so its quotes and braces do not break the outer query.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start_keyword", startName);
            jsonObject.put("end_keyword", endName);
            jsonObject.put("src_from","acme");
            params = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = "baidumap://map/component?popRoot=no"
                + "&needLocation=yes&needCloud=yes&comName=aitravel"
                + "&target=aitravel_scene&mode=MAP_MODE"
                + "&src=" + wiseSrc
                + "&param=" + Uri.encode(params);
        LogUtil.log("LaunchRoutePage api=" + api);
        return api;
    }
    /**
     *
     * @param startLat 起点纬度
     * @param startLng 起点经度
     * @param startName 起点
     * @param endLat 终点纬度
     * @param endLng 终点经度
     * @param endName 终点
     */
    public static String generateSmartRoutePlanUrl(Context context, String startLat, String startLng, String startName,
                                                   String endLat, String endLng, String endName){
        String wiseSrc =
                context.getPackageName() + ".wise";
        // Both coordinate pairs are parsed and converted before the try block, so a non-numeric
        // string throws NumberFormatException out of this method.
        HashMap<String, Object> startMap = MecpResultUtil.convertCoordinate(Double.parseDouble(startLat), Double.parseDouble(startLng));
        HashMap<String, Object> endMap = MecpResultUtil.convertCoordinate(Double.parseDouble(endLat), Double.parseDouble(endLng));
        // Coordinates go in as strings built from the converted map's "latitude" and "longitude"
        // entries, next to the keywords.
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start_latitude", startMap.get("latitude") + "");
            jsonObject.put("start_longitude", startMap.get("longitude") + "");
            jsonObject.put("start_keyword", startName);
            jsonObject.put("end_latitude", endMap.get("latitude") + "");
            jsonObject.put("end_longitude", endMap.get("longitude") + "");
            jsonObject.put("end_keyword", endName);
            jsonObject.put("src_from","acme");
            params = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String api = "baidumap://map/component?popRoot=no"
                    + "&needLocation=yes&needCloud=yes&comName=aitravel"
                    + "&target=aitravel_scene&mode=MAP_MODE"
                    + "&src=" + wiseSrc
                    + "&param=" + Uri.encode(params);
        LogUtil.log("LaunchRoutePage api=" + api);
        return api;
    }
    /**
     * 生成驾车路线规划 url
     * @param startLat 起点纬度
     * @param startLng 起点经度
     * @param startName 起点
     * @param endLat 终点纬度
     * @param endLng 终点经度
     * @param endName 终点
     */
    public static String getDrivingRoutePlanPageUrl(Context context,
                                                    double startLat, double startLng, String startName,
                                                    double endLat, double endLng, String endName){
        // Stays empty when context is null, so callers get an empty string rather than an
        // exception. The URL matches the driving form of generateRoutePlanUrl except for the
        // ".commute.route" src suffix.
        String api = "";
        if (context != null) {
            api = "baidumap://map/direction"
                    + "?origin=name:" + Uri.encode(startName) + "|latlng:" + startLat + ","+ startLng  // 起点
                    + "&destination=name:" + Uri.encode(endName) + "|latlng:" + endLat + ","+ endLng  //终点
                    + "&mode=driving" // 驾车
                    + "&car_type=BLK"
                    + "&coord_type=bd09ll" // 坐标系
                    + "&src=" + context.getPackageName() + ".commute.route";
            LogUtil.log("LaunchDrivingRoutePage api=" + api);
        }

        return api;
    }
    /**
     * 拉起驾车路线规划页面
     * @param startLat 起点纬度
     * @param startLng 起点经度
     * @param endLat 终点纬度
     * @param endLng 终点经度
     */
    public static boolean launchMapDrivingRoutePlanPage(Context context,
                                                        double startLat, double startLng, double endLat, double endLng){
        // Delegates with empty names, so Uri.encode yields empty name: values and this call is
        // also counted by the stats record.
        return launchMapDrivingRoutePlanPage(context, startLat, startLng, "", endLat, endLng, "");
    }
    /**
     * 拉起驾车路线规划页面
     * @param startLat 起点纬度
     * @param startLng 起点经度
     * @param startName 起点
     * @param endLat 终点纬度
     * @param endLng 终点经度
     * @param endName 终点
     */
    public static boolean launchMapDrivingRoutePlanPage(Context context,
                                                        double startLat, double startLng,String startName,double endLat, double endLng,String endName){
        // Stays false when context is null or the map app is missing, and no intent is started in
        // that case.
        boolean isLaunched = false;
        if (context != null && MapAppChecker.isMapAppInstalled(context)) {
            String api = "baidumap://map/direction"
                    + "?origin=name:" + Uri.encode(startName) + "|latlng:" + startLat + ","+ startLng  // 起点
                    + "&destination=name:" + Uri.encode(endName) + "|latlng:" + endLat + ","+ endLng  //终点
                    + "&mode=driving" // 驾车
                    + "&car_type=BLK"
                    + "&coord_type=bd09ll" // 坐标系
                    + "&src=" + context.getPackageName() + ".commute.route";
            Intent intent = new Intent("android.intent.action.VIEW");
            LogUtil.log("LaunchDrivingRoutePage api=" + api);
            intent.setData(Uri.parse(api));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            isLaunched = true;
        } else {
            Log.e("", "context is null or map app is not installed!");
        }
        // Recorded outside the if, so the count includes attempts that did not launch.
        RouteStatsManager.getInstance().record(COMMUTE_ROUTE);
        return isLaunched;
    }

    //-------------------------------监听----------------------------------------
    public void setRoadTrafficListener(OnGetRoadTrafficListener roadTrafficListener) {
        // Replaces any earlier listener. Passing null stops delivery for that result kind, because
        // each handler skips a null listener. The other three setters below work the same way.
        this.roadTrafficListener = roadTrafficListener;
    }

    public void setCityLimitCarnoListener(OnGetCityLimitCarnoListener cityLimitCarnoListener) {
        this.cityLimitCarnoListener = cityLimitCarnoListener;
    }

    public void setRouteRestrictionListener(OnGetTrafficRestrictionListener routeRestrictionListener) {
        this.routeRestrictionListener = routeRestrictionListener;
    }

    /**
     * This single listener receives the traffic feed, real-time bus support and bus arrival
     * results.
     */
    public void setRouteResultListener(OnGetRouteResultListener routeResultListener) {
        this.routeResultListener = routeResultListener;
    }

    /**
     * 传入路况链接，拉起百度地图的路况信息页面
     * @param feedUrl 百度地图返回路况链接
     */
    public static boolean launchTrafficFeedPage(Context context,String feedUrl) {
        if (context == null || !MapAppChecker.isMapAppInstalled(context)) {
            Log.e("", "context is null or map app is not installed!");
            return false;
        }
        // The src value is the package name with ".trafficevent" appended. feedUrl is encoded after
        // "url=", so its own query parameters stay inside the url value.
        String api = "baidumap://map/cost_share?src=" + context.getPackageName()+".trafficevent&url="+Uri.encode(feedUrl);
        // Built and started the same way as launchBroutePage: a VIEW intent with
        // FLAG_ACTIVITY_NEW_TASK, so a non-Activity Context works.
        Intent intent = new Intent("android.intent.action.VIEW");
        LogUtil.log("launchTrafficFeedPage api="+api);
        intent.setData(Uri.parse(api));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

}
