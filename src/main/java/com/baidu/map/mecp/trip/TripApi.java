/*
 * Gives callers one shared object that sends trip, ticket, taxi, bus-station, indoor-availability
 * and location-intent queries to one HTTP endpoint, and turns each reply into a call on a listener
 * registered through a setter. Each query builds a parameter map with the same device and SDK
 * fields plus its own values. It hands that map to HttpRequester.request with an operation name
 * and the matching ProtoResultCallback field, then returns at once. The callback parses the reply
 * with AddrResultParser and calls its listener if one is set; on failure it passes a mapped error
 * code and an empty model. Location-intent requests may be delayed on a main-looper Handler so a
 * Wi-Fi snapshot can be attached, and they read floor, coordinates and place type from instance
 * fields. The remaining methods only build deep-link strings for the map app, or start an activity
 * with one.
 */
package com.baidu.map.mecp.trip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.map.mecp.common.CuidProvider;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.http.HttpRequester;
import com.baidu.map.mecp.trip.listener.OnGetIndoorDirectionListener;
import com.baidu.map.mecp.trip.listener.OnGetIndoorMapPoiListener;
import com.baidu.map.mecp.trip.listener.OnGetIndoorNaviListener;
import com.baidu.map.mecp.trip.listener.OnGetTaxiInfoListener;
import com.baidu.map.mecp.trip.listener.OnGetTripResultListener;
import com.baidu.map.mecp.trip.listener.OnGetUserPortraitResultListener;
import com.baidu.map.mecp.trip.listener.OnLocationSemanticListener;
import com.baidu.map.mecp.trip.listener.OnReportUserPortraitListener;
import com.baidu.map.mecp.trip.model.BusStation;
import com.baidu.map.mecp.trip.model.LocationSemantic;
import com.baidu.map.mecp.trip.model.RouteParaOption;
import com.baidu.map.mecp.trip.model.TaxiInfo;
import com.baidu.map.mecp.trip.model.TaxiInfoOption;
import com.baidu.map.mecp.trip.model.Ticket;
import com.baidu.map.mecp.trip.model.TripState;
import com.baidu.map.mecp.util.AddrResultParser;
import com.baidu.map.mecp.util.AppConstants;
import com.baidu.map.mecp.util.LogUtil;
import com.baidu.map.mecp.util.MecpResultUtil;
import com.baidu.map.mecp.util.wifi.WifiHelper;
import com.baidu.map.mecp.util.wifi.WifiScanSnapshot;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 票务、航班相关api
 */
public class TripApi {
     
    /**
     * Floor text sent with the next location-intent request. Both getLocationSemantic overloads
     * write it, and postLocationSemanticReq may read it later, after the handler delay.
     */
    private String floor = ""; // 楼层信息
    /**
     * Converted coordinates keyed "longitude" and "latitude", as returned by
     * MecpResultUtil.convertLocation. It stays null until the first getLocationSemantic call, and
     * while it is null the delayed request carries no position.
     */
    private HashMap<String, Double> locationSemanticParams;
    /**
     * Comma-joined place-type numbers, set only by the five-argument getLocationSemantic. The
     * three-argument overload never resets it, so a value set earlier keeps being sent. While it
     * is null the delayed request falls back to SHOPMALL.
     */
    private String mPlaceTypeStr = null;
    
    /**
     * Each constant's code equals its declaration position, so ordinal() and getmType() give the
     * same number; for example, AIRPORT is 2 either way.
     */
    public enum PlaceType {
        FOREIGN(0), SCENICSPOT(1), AIRPORT(2), TRAINSTATION(3),
        BUSSTATION(4), SHOPMALL(5), HOSPITAL(6), BUSINESSCICLE(7),
        SHOPS(8);

        private int mType;

        PlaceType(final int mType) {
            this.mType = mType;
        }

        /**
         * Maps a numeric code back to its constant, and any code outside 0 to 8 returns null. It
         * overloads the valueOf(String) that every enum has, so the argument type decides which
         * one runs.
         */
        public static PlaceType valueOf(int type) {
            switch(type) {
            case 0:
                return FOREIGN;
            case 1:
                return SCENICSPOT;
            case 2:
                return AIRPORT;
            case 3:
                return TRAINSTATION;
            case 4:
                return BUSSTATION;
            case 5:
                return SHOPMALL;
            case 6:
                return HOSPITAL;
            case 7:
                return BUSINESSCICLE;
            case 8:
                return SHOPS;
             default:
                return null;
            }
        }

        public int getmType() {
            return mType;
        }
    }

    /** 意图识别的监听器对象 */
    OnLocationSemanticListener locationSemanticListener;

    /** 设置意图识别的监听器 */
    public void setLocationSemanticListener(OnLocationSemanticListener listener) {
        // Replaces any earlier listener. Handlers read this field when a reply arrives, so a
        // listener set after sending but before the reply still receives it. Setting null silences
        // both location-intent and nearest-bus-station results.
        this.locationSemanticListener = listener;
    }

    /** 获取票务结果的监听器对象 */
    OnGetTripResultListener tripResultListener;

    /** 设置票务结果监听器 */
    public void setTripResultListener(OnGetTripResultListener listener) {
        // One listener receives both ticket and trip-state results, so setting null drops both
        // kinds.
        this.tripResultListener = listener;
    }
    
    OnGetTaxiInfoListener taxiInfoListener;

    public void setOnGetTaxiInfoListener(OnGetTaxiInfoListener listener) {
        // While this is null, taxi replies are still parsed but nothing is notified.
        this.taxiInfoListener = listener;
    }
    
    /** 获取室内地图可用性的监听器对象 */
    OnGetIndoorMapPoiListener indoorMapPoiListener;

    public void setIndoorMapPoiListener(OnGetIndoorMapPoiListener listener) {
        // Read by indoorMapPoiResponseHandler at reply time, not at request time.
        this.indoorMapPoiListener = listener;
    }
    
    /** 获取室内导航可用性的监听器对象 */
    OnGetIndoorNaviListener indoorNaviListener;

    /** 设置室内导航可用性的监听器 */
    public void setIndoorNaviListener(OnGetIndoorNaviListener listener) {
        this.indoorNaviListener = listener;
    }

    /** 获取室内步行可用性的监听器对象 */
    OnGetIndoorDirectionListener indoorDirectionListener;

    public void setIndoorDirectionListener(OnGetIndoorDirectionListener listener) {
        this.indoorDirectionListener = listener;
    }

    private OnGetUserPortraitResultListener userPortraitlistener;
    public void setOnGetUserPortraitResultListener(OnGetUserPortraitResultListener listener) {
        this.userPortraitlistener = listener;
    }

    private OnReportUserPortraitListener reportUserPortraitListener;
    public void setOnReportUserPortraitListener(OnReportUserPortraitListener listener) {
        this.reportUserPortraitListener = listener;
    }

    /** 电子票务信息返回回调类 */
    private HttpClient.ProtoResultCallback ticketsResponseHandler = new HttpClient.ProtoResultCallback() {

        // Parses the reply into a Ticket and forwards the Ticket's own status as the result code.
        // MecpResultUtil.cleanup runs after every successful reply, even when no listener is set,
        // but it is not called on the failure path.
        @Override
        public void onSuccess(String resultJson) {
            LogUtil.log(resultJson);
            Ticket tp = AddrResultParser.parseTicket(resultJson);
            if (tripResultListener != null) {
                tripResultListener.onGetTicketResult(tp.getStatus(), tp);
            }
            
            MecpResultUtil.cleanup();
        }

        // The listener gets an error code mapped from the HTTP state and a newly built empty
        // Ticket, never null.
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (tripResultListener != null) {
                tripResultListener.onGetTicketResult(MecpResultUtil.getErrorCode(error), new Ticket());
            }
        }
    };

    /** 航班状态返回回调类 */
    private HttpClient.ProtoResultCallback tripResponseHandler = new HttpClient.ProtoResultCallback() {

        // The result code comes from the parsed TripState itself, so a server-side error shows up
        // here rather than in onFailed.
        @Override
        public void onSuccess(String resultJson) {
            LogUtil.log(resultJson);
            TripState tp = AddrResultParser.parseTripState(resultJson);
            if (tripResultListener != null) {
                tripResultListener.onGetTripStateResult(tp.getStatus(), tp);
            }
        }

        // An empty TripState goes with the mapped error code, so the listener can always call
        // getters on the model.
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (tripResultListener != null) {
                tripResultListener.onGetTripStateResult(MecpResultUtil.getErrorCode(error), new TripState());
            }
        }
    };

    /** 室内导航返回回调类 */
    private HttpClient.ProtoResultCallback indoorNaviResponseHandler = new HttpClient.ProtoResultCallback() {

        // Relies on AddrResultParser.parseIndoorNavi always filling both "state" and "supported";
        // intValue() unboxes each value before the listener is called.
        @Override
        public void onSuccess(String resultJson) {
            LogUtil.log(resultJson);
            HashMap<String, Integer> result = AddrResultParser.parseIndoorNavi(resultJson);
            if (indoorNaviListener != null) {
                indoorNaviListener.onGetIndoorNaviResult(result.get("state").intValue(), result.get(
                        "supported").intValue());
            }
        }

        // On failure, supported is reported as 0 next to the mapped error code.
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (indoorNaviListener != null) {
                indoorNaviListener.onGetIndoorNaviResult(MecpResultUtil.getErrorCode(error), 0);
            }
        }
    };

    /** 获取室内步行可用性的返回回调类 */
    private HttpClient.ProtoResultCallback indoorDirectionResponseHandler = new HttpClient.ProtoResultCallback() {

        @Override
        public void onSuccess(String resultJson) {
            LogUtil.log(resultJson);
            // Same two-key contract as the navigation handler, but parsed by parseIndoorDirection.
            HashMap<String, Integer> result = AddrResultParser.parseIndoorDirection(resultJson);
            if (indoorDirectionListener != null) {
                indoorDirectionListener.onGetIndoorDirectionResult(result.get("state").intValue(),
                        result.get("supported").intValue());
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            // A failed request reports supported as 0.
            if (indoorDirectionListener != null) {
                indoorDirectionListener.onGetIndoorDirectionResult(MecpResultUtil.getErrorCode(error), 0);
            }
        }
    };

    /** 室内地图可用性返回回调类 */
    private HttpClient.ProtoResultCallback indoorMapPoiResponseHandler = new HttpClient.ProtoResultCallback() {

        @Override
        public void onSuccess(String resultJson) {
            LogUtil.log(resultJson);
            // Results come from parseIndoorMapPoi under the same "state" and "supported" keys.
            HashMap<String, Integer> result = AddrResultParser.parseIndoorMapPoi(resultJson);
            if (indoorMapPoiListener != null) {
                indoorMapPoiListener.onGetIndoorMapPoiResult(result.get("state").intValue(),
                        result.get("supported").intValue());
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (indoorMapPoiListener != null) {
                indoorMapPoiListener.onGetIndoorMapPoiResult(MecpResultUtil.getErrorCode(error), 0);
            }
        }
    };

    /** 所在位置意图识别的返回回调类 */
    private HttpClient.ProtoResultCallback locationSemanticResponseHandler = new HttpClient.ProtoResultCallback() {

        // The parsed list is passed straight through.
        @Override
        public void onSuccess(String resultJson) {
            LogUtil.log("result: " + resultJson);
            List<LocationSemantic> result = AddrResultParser.parseLocationSemanticList(resultJson);
            if (locationSemanticListener != null) {
                locationSemanticListener.onGetLocationSemanticResult(result);
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            // On failure the listener receives an empty list, not null, so it cannot tell a failed
            // call from a reply with no matches except through this log line.
            LogUtil.log("get Location Semantic fail");
            if (locationSemanticListener != null) {
                locationSemanticListener.onGetLocationSemanticResult(new ArrayList<LocationSemantic>());
            }
        }
    };

    /** 获取最近公共汽车站返回回调类 */
    private HttpClient.ProtoResultCallback nearestBusStationResponseHandler = new HttpClient.ProtoResultCallback() {
        
        @Override
        public void onSuccess(String resultJson) {
            LogUtil.log(resultJson);
            // The map is untyped, so "state" is cast to Integer and "busstation" to BusStation;
            // the parser's stored types must match these casts.
            HashMap<String, Object> result = AddrResultParser.parseNearestBusStation(resultJson);
            if (locationSemanticListener != null) {
                locationSemanticListener.onGetNearestBusStationResult((Integer)result.get("state"),
                                                                       (BusStation)result.get("busstation"));
            }
        }
        
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            // Logs the error enum's name, then reports the mapped code with an empty BusStation.
            LogUtil.log(error.name());
            if (locationSemanticListener != null) {
                locationSemanticListener.onGetNearestBusStationResult(MecpResultUtil.getErrorCode(error),
                                                                      new BusStation());
            }
        }
    };
    
    /** 获取taxi信息返回回调类 */
    private HttpClient.ProtoResultCallback taxiInfoResponseHandler = new HttpClient.ProtoResultCallback() {
        
        @Override
        public void onSuccess(String resultJson) {
            LogUtil.log(resultJson);
            // Like the bus-station handler, it casts "state" and "taxiinfo" out of an untyped map
            // returned by parseTaxiInfo.
            HashMap<String, Object> result = AddrResultParser.parseTaxiInfo(resultJson);
            if (taxiInfoListener != null) {
                taxiInfoListener.onGetTaxiInfoResult((Integer)result.get("state"),
                                                      (TaxiInfo)result.get("taxiinfo"));
            }
        }
        
        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            LogUtil.log(error.name());
            // The failure path passes a fresh TaxiInfo, so the listener never receives null here.
            if (taxiInfoListener != null) {
                taxiInfoListener.onGetTaxiInfoResult(MecpResultUtil.getErrorCode(error),
                                                                      new TaxiInfo());
            }
        }
    };

    /**
     * Delay in milliseconds between a location-intent call and its send when Wi-Fi is available.
     */
    final int WAIT_WIFI_TIME = 2000;
    /**
     * Set by getLocationSemantic when it schedules a delayed send, and reset to false by the next
     * postLocationSemanticReq run. Only that run attaches a Wi-Fi snapshot.
     */
    private boolean isWaitingWifi = false;
    /**
     * Installed map-app versions below this value get the older nearby-search link in
     * getIndoorSearchUrl.
     */
    private static int MIN_INDOOR_SEARCH_VERSION = 10130; // 室内搜索的最低版本

    /**
     * Builds a deep link whose url parameter carries an object with floor, currentBrand, bid, uid
     * and from. Only the keys, values, colons and commas inside are URL-encoded; the braces and
     * the outer link stay literal. Returns null when the argument or its uid is null, or when
     * UTF-8 encoding is reported unsupported.
     */
    public String getShopGuide(LocationSemantic locationSemantic) {
        if (locationSemantic == null || locationSemantic.getUid() == null) {
            return null;
        }
        
        // The host package name plus a suffix for this entry point is used both as the from value
        // and as src; for example, package a.b gives a.b.shopguide.
        String src = MecpResultUtil.getContext().getPackageName() + ".shopguide";
        String realUrl = null;
        StringBuffer url = new StringBuffer("baidumap://map/cost_share?url=https://client.map.baidu.com/shoppingmall/shopguide/index.html?params={");
        try {
            // floor and currentBrand are always sent as empty strings, and the uid fills both bid
            // and uid.
            url.append(URLEncoder.encode("\"floor\"", "UTF-8"));
            url.append(":");
            url.append(URLEncoder.encode("\"\"", "UTF-8"));
            url.append(",");
            url.append(URLEncoder.encode("\"currentBrand\"", "UTF-8"));
            url.append(":");
            url.append(URLEncoder.encode("\"\"", "UTF-8"));
            url.append(",");
            url.append(URLEncoder.encode("\"bid\"", "UTF-8"));
            url.append(":");
            url.append(URLEncoder.encode("\"" + locationSemantic.getUid() + "\"", "UTF-8"));
            url.append(",");
            url.append(URLEncoder.encode("\"uid\"", "UTF-8"));
            url.append(":");
            url.append(URLEncoder.encode("\"" + locationSemantic.getUid() + "\"", "UTF-8"));
            url.append(",");
            url.append(URLEncoder.encode("\"from\"", "UTF-8"));
            url.append(":");
            url.append(URLEncoder.encode("\"" + src + "\"", "UTF-8"));
            
            // The closing brace is appended raw, matching the raw opening brace in the initial
            // string.
            url.append("}");
            url.append("&src=");
            url.append(src);
            realUrl = url.toString();
            
            LogUtil.log("getShopGuide realUrl:" + realUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("mecp_", "getShopGuide realUrl encode exception:" + e.toString());
            return null;
        }
        return realUrl;
    }
    


    /**
     * @Description 生成地图App室内搜索页面的跳转链接
     * @param locationSemantic 位置语义对象
     * @param tag 设置搜索关键字
     * @return 跳转链接
     */
    public String getIndoorSearchUrl(LocationSemantic locationSemantic, String tag) {
        // A null semantic, or a null or empty tag, returns null before any link is built.
        if (locationSemantic == null || tag == null || tag.equals("")) {
            return null;
        }
        
        StringBuffer url = new StringBuffer();
        String src = MecpResultUtil.getContext().getPackageName() + ".indoorsearch";
        String encodedTag;
        try {
            // The tag is encoded once, up front, so both link forms share the same value.
            encodedTag = URLEncoder.encode(tag, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // Below the version threshold the link is a nearby search around the coordinates with a
        // fixed 1000 m radius; otherwise it is an in-building search keyed by the poi id. If the
        // chosen form lacks its required field (location, or a non-empty poi id), nothing is
        // appended and the method returns an empty string rather than null.
        if (MecpResultUtil.getBaiduMapVersion() < MIN_INDOOR_SEARCH_VERSION) {
            if (locationSemantic.getLocation() != null) {
                url.append("baidumap://map/place/nearby?center=");
                url.append(locationSemantic.getLocation().latitude);
                url.append(",");
                url.append(locationSemantic.getLocation().longitude);
                url.append("&radius=1000&query=");
                // tag is appended URL-encoded.
                url.append(encodedTag);
                url.append("&src=");
                url.append(src);
            }
        } else {
            // 没有BID不能搜索
            if (locationSemantic.getPoiId() != null && !locationSemantic.getPoiId().equals("")) {
                url.append("baidumap://map/place/search?scene_search=1&query=");
                url.append(encodedTag);
                url.append("&building_id=");
                url.append(locationSemantic.getPoiId());
                // building_name is optional, but region and src are always appended in this
                // branch.
                if (locationSemantic.getName() != null) {
                    url.append("&building_name=");
                    url.append(locationSemantic.getName());
                }
                url.append("&region=");
                url.append(locationSemantic.getCityName());
                url.append("&src=");
                url.append(src);
            }
        }
        LogUtil.log("getIndoorSearchUrl:" + url.toString());
        return url.toString();
    }

    /**
     * @Description 生成地图App室内地图页的跳转链接
     * @param locationSemantic 位置语义对象
     * @return 跳转链接
     */
    public String getIndoorShowUrl(LocationSemantic locationSemantic) {
        // Any non-null argument yields a link. With coordinates it centres the map at zoom 22;
        // without them it falls back to the plain map link. The trailing "&" or "?" in each branch
        // lets src follow directly.
        if (locationSemantic == null) {
            return null;
        }
        
        StringBuffer url = new StringBuffer();
        if (locationSemantic.getLocation() != null) {
            url.append("baidumap://map/show?center=");
            url.append(locationSemantic.getLocation().latitude);
            url.append(",");
            url.append(locationSemantic.getLocation().longitude);
            url.append("&zoom=22&");
        } else {
            url.append("baidumap://map?");
        }
        url.append("src=");
        url.append(MecpResultUtil.getContext().getPackageName() + ".indoorshow");
        LogUtil.log("getIndoorShowUrl:" + url.toString());
        return url.toString();
    }

    /**
     * @Description WIFI状态扫描及位置语义识别的回调封装
     */
    public class WifiScanCallBack implements Runnable {

        /**
         * The constructor is private, so only TripApi itself creates these runnables.
         */
        private WifiScanCallBack() {
        }

        @Override
        public void run() {
            // Runs on the main looper through mHandler. The request reads floor, coordinates and
            // place type as they are at this moment, so a second getLocationSemantic call within
            // the delay changes what an earlier scheduled run sends.
            postLocationSemanticReq();
        }

    }

    /**
     * @Description 发起位置语义识别请求
     */
    private void postLocationSemanticReq() {
        
        // Builds the JSON body from shared fields rather than arguments, so it must run after
        // getLocationSemantic has filled them.
        try {
            // 基本参数
            JSONObject notices = new JSONObject();
            // These six device and SDK fields recur in every request this class sends.
            notices.put("oem", "vivo");
            notices.put("mb", Build.PRODUCT);
            notices.put("os", "android" + Build.VERSION.RELEASE);
            notices.put("cuid", CuidProvider.getInstance().getCuid());
            notices.put("sdkVer", "1.3.2");
            notices.put("mpk", AppConstants.MPK);
            
            notices.put("floor", floor);
         // place type
            if (mPlaceTypeStr != null) {
                notices.put("placetype", mPlaceTypeStr);
            } else {
                // The default is SHOPMALL's code 5, sent as a number, whereas a caller-supplied
                // set goes as a string such as "2,5".
                notices.put("placetype", PlaceType.SHOPMALL.getmType());
            }
         
            // location
            if (locationSemanticParams != null) {
                notices.put("longitude", locationSemanticParams.get("longitude"));
                notices.put("latitude", locationSemanticParams.get("latitude"));
            }
            
            // wifi snapshot
            if (isWaitingWifi) {
                // The flag is cleared before the snapshot is taken, so a failed snapshot is not
                // attempted again on the next run.
                isWaitingWifi = false;
                
                try {
                    // Snapshot errors are caught locally, so the request is still sent, just
                    // without the wf field.
                    WifiScanSnapshot wifiScanSnapshot = WifiHelper.getInstance().getScanSnapshot();
                    // A null JSON string from the snapshot leaves wf out of the body.
                    if (null != wifiScanSnapshot && null != wifiScanSnapshot.toJsonString()) {
                        notices.put("wf", wifiScanSnapshot.toJsonString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            // The second argument names the server action, and the reply arrives on
            // locationSemanticResponseHandler. If building the body throws, the exception is
            // printed, nothing is sent and no listener is called.
            HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "nearIdentity", notices, locationSemanticResponseHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 获取周边公共汽车站
     * @param lat 纬度
     * @param lon 经度
     */
    public boolean getNearestBusStation(double lat, double lon) {
        // The public entry uses a fixed radius of 50. It always returns true, because the outcome
        // only arrives later through locationSemanticListener.
        return getNearestBusStation(lat, lon, 50);
    }
    
    /**
     * @Description 获取周边公共汽车站
     * @param lat 纬度
     * @param lon 经度
     * @param distance 半径
     */
    private boolean getNearestBusStation(double lat, double lon, int distance) {
        
        // 基本参数
        HashMap<String, String> notices = new HashMap<String, String>();
        // All values are sent as strings, and the coordinates go in as given, without the
        // convertLocation step the location-intent path uses.
        notices.put("oem", "vivo");
        notices.put("mb", Build.PRODUCT);
        notices.put("os", "android" + Build.VERSION.RELEASE);
        notices.put("cuid", CuidProvider.getInstance().getCuid());
        notices.put("sdkVer", "1.3.2");
        notices.put("mpk", AppConstants.MPK);
        
        // location
        notices.put("longitude", Double.toString(lon));
        notices.put("latitude", Double.toString(lat));
        notices.put("distance", Integer.toString(distance));
        
        // The reply is handled by nearestBusStationResponseHandler, which reports to
        // locationSemanticListener rather than to a listener of its own.
        HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getNearestBusStation", notices, nearestBusStationResponseHandler);

        return true;
    }

    /**
     * @param lon 经度
     * @param lat 纬度
     */
    private HashMap<String, Double> getLocationSemanticParams(double lon, double lat) {
        // Swaps the argument order: callers pass longitude first, but convertLocation takes
        // latitude first.
        return MecpResultUtil.convertLocation(lat, lon);
    }

    /**
     * @Description 获取识别结果
     * @param lon 经度
     * @param lat 纬度
     * @param floor 楼层
     */
    public boolean getLocationSemantic(double lon, double lat, String floor) {
        // The converted coordinates and the floor are stored in fields because the send may happen
        // later, on the handler.
        locationSemanticParams = getLocationSemanticParams(lon, lat);
        this.floor = floor;
        
        try{
            // Any exception while checking Wi-Fi or posting makes the method return false. A true
            // result only means a send was scheduled, not that it succeeded.
            if (WifiHelper.getInstance().isWifiAvailable()) {
                isWaitingWifi = true;
                // The request is sent 2000 ms later on the main looper, which gives the Wi-Fi scan
                // time to produce results first. When Wi-Fi is unavailable the request is posted
                // at once without a snapshot.
                mHandler.postDelayed(new WifiScanCallBack(), WAIT_WIFI_TIME);
            } else {
                // Posting instead of calling postLocationSemanticReq directly makes it run on the
                // main looper after this method returns, whichever thread called it.
                mHandler.post(new WifiScanCallBack());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        
        return true;
    }

    /**
     * @Description 获取识别结果
     * @param lon 经度
     * @param lat 纬度
     * @param floor 楼层
     * @param wifiScanResultList wifi扫描结果
     * @param placeType 地点类型
     */
    public boolean getLocationSemantic(double lon,
                                       double lat,
                                       String floor,
                                       List<ScanResult> wifiScanResultList,
                                       HashSet<PlaceType> placeType) {
        // Sends immediately using the caller's own scan results instead of waiting for WifiHelper.
        // It still overwrites the shared fields, and the mPlaceTypeStr set here persists into
        // later three-argument calls.
        locationSemanticParams = getLocationSemanticParams(lon, lat);
        this.floor = floor;
        this.mPlaceTypeStr = getLocSematicPlaceType(placeType);
        // The snapshot is timestamped with the current wall-clock time at call time.
        WifiScanSnapshot wifiScanSnapshot = new WifiScanSnapshot(wifiScanResultList, System.currentTimeMillis());
        
        try {
            // 基本参数
            JSONObject notices = new JSONObject();
            notices.put("oem", "vivo");
            notices.put("mb", Build.PRODUCT);
            notices.put("os", "android" + Build.VERSION.RELEASE);
            notices.put("cuid", CuidProvider.getInstance().getCuid());
            notices.put("sdkVer", "1.3.2");
            notices.put("mpk", AppConstants.MPK);
            
            notices.put("floor", floor);
            
            // placetype 是必传参数
            if (mPlaceTypeStr != null) {
                notices.put("placetype", mPlaceTypeStr);
            } else {
                // A null or empty placeType set returns false and sends nothing, although floor,
                // coordinates and place type were already updated above.
                return false;
            }
            
            // location
            notices.put("longitude", lon);
            notices.put("latitude", lat);
            
            notices.put("wf", wifiScanSnapshot.toJsonString());
            // Shares nearIdentity and locationSemanticResponseHandler with the delayed path, so
            // both overloads report to the same listener.
            HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "nearIdentity", notices, locationSemanticResponseHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns null for null or empty input, which the five-argument overload treats as a reason to
     * refuse. Otherwise it joins each type's ordinal with commas; for example, {AIRPORT, SHOPMALL}
     * gives "2,5" or "5,2", because HashSet iteration order is unspecified.
     */
    private String getLocSematicPlaceType(HashSet<PlaceType> placeTypes) {
        
        if (placeTypes == null || placeTypes.size() == 0) {
            return null;
        }
        
        // 以逗号拼接各地点类型的序号
        StringBuilder placeTypeSB = new StringBuilder();
        Iterator<PlaceType> PlaceTypeIterator = placeTypes.iterator();
        PlaceType placeType;
        boolean isFirst = true;
        while(PlaceTypeIterator.hasNext()) {
            placeType = PlaceTypeIterator.next();
            if (isFirst) {
                placeTypeSB.append(placeType.ordinal());
                isFirst = false;
            } else {
                placeTypeSB.append(",");
                placeTypeSB.append(placeType.ordinal());
            }
        }
        return placeTypeSB.toString();
    }

    /**
     * Minimum installed map-app version for the ride-hailing link. A version of 0 is handled
     * separately, as "not installed".
     */
    private static final int MIN_RENT_CAR_VERSION = 980; // 网约车的最低支持版本
    /**
     * @Description 跳转地图App网约车页面
     * @param info 路线参数
     * @param context 上下文
     * @return 是否成功跳转
     */
    public Boolean openBaiduMapRentCar(RouteParaOption info, Context context) {
        // The version is checked before anything is built. Both a missing app and a too-old
        // version return false without starting an activity.
        int baiduMapVersion = MecpResultUtil.getBaiduMapVersion();
        if (baiduMapVersion == 0) {
            Log.e("mecp", "BaiduMap app is not installed.");
            return false;
        } else if (baiduMapVersion < MIN_RENT_CAR_VERSION) {
            Log.e("mecp", "Baidumap app version is too lowl." + "Version is greater than 9.8");
            return false;
        }

        StringBuilder url = new StringBuilder(
                "baidumap://map/component?popRoot=no&needLocation=no&needCloud=yes&comName=rentcar&mode=MAP_MODE&target=");
        // The rent-car page picks the target screen, and any value not listed opens the generic
        // entrance.
        switch (info.getRentCarPage()) {
        case rent_car_taxi:
            url.append("taxi_main_page");
            break;
        case rent_car_vip:
            url.append("special_main_page");
            break;
        case rent_car_express:
            url.append("express_main_page");
            break;
        default:
            url.append("rentcar_entrance");
            break;
        }
        url.append("&src=");
        url.append(context.getPackageName() + ".taxi");
        url.append("&param=");
        // The JSON is assembled by hand. Each added field first closes the previous string value
        // with a quote, and the final "\"}" closes the last one, so with no start or end point the
        // text is just the src_from pair.
        StringBuilder sbParam = new StringBuilder("{\"src_from\":\"vivo");

        // 起点
        if (info.getStartLat() != null && info.getStartLon() != null
                && !TextUtils.isEmpty(info.getStartName())) {
            // The start point is added only when both coordinates and a non-empty name exist; the
            // coordinates pass through convertLocation first.
            HashMap<String, Double> startMap = MecpResultUtil.convertLocation(info.getStartLat(),
                    info.getStartLon());
            double startLat = startMap.get("latitude");
            double startLon = startMap.get("longitude");
            sbParam.append("\",\"start_latitude\":\"");
            sbParam.append(startLat);
            sbParam.append("\",\"start_longitude\":\"");
            sbParam.append(startLon);
            sbParam.append("\",\"start_keyword\":\"");
            sbParam.append(info.getStartName());
        }
        // 终点
        if (info.getEndLon() != null && info.getEndLat() != null
                && !TextUtils.isEmpty(info.getEndName())) {
            // The end point follows the same rule as the start and is converted the same way.
            HashMap<String, Double> endMap = MecpResultUtil.convertLocation(info.getEndLat(),
                    info.getEndLon());
            double endLat = endMap.get("latitude");
            double endLon = endMap.get("longitude");
            sbParam.append("\",\"end_latitude\":\"");
            sbParam.append(endLat);
            sbParam.append("\",\"end_longitude\":\"");
            sbParam.append(endLon);
            sbParam.append("\",\"end_keyword\":\"");
            sbParam.append(info.getEndName());
        }

        sbParam.append("\"}");
        String encodeStr = "";
        try {
            // The whole JSON object is URL-encoded as the single param value. If encoding fails,
            // param stays empty but the link is still opened.
            encodeStr = URLEncoder.encode(sbParam.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url.append(encodeStr);

        LogUtil.log(url.toString());
        Uri uri = Uri.parse(url.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the map app. An
        // ActivityNotFoundException from startActivity propagates to the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 主线程Handler，用于延迟发起请求
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Handles no messages; the handler exists only to post WifiScanCallBack runnables to the
        // main looper.
        public void handleMessage(android.os.Message msg) {
        }
    };
    
    /**
     * 通过静态内部类创建实例，对外提供静态方法  
     */
    public static class HOLDER {
        /**
         * Created when HOLDER is first initialized, which happens on the first getInstance call.
         * JVM class initialization makes this creation happen once, even across threads.
         */
        private static TripApi mInstance = new TripApi();

        private HOLDER() {
        }
    }

    /** 获取实例对象 */
    public static TripApi getInstance() {
        return HOLDER.mInstance;
    }

    /**
     * The private constructor keeps getInstance's object the only one, which is why the listener
     * fields and location-intent fields are shared by all callers.
     */
    private TripApi() {
    }

    /**
     * @Description 发起 航班信息 请求
     * @param type 航班or列车
     * @param trainNumber 车次号
     * @param flightno 航班号
     * @param month 月
     * @param day 日
     * @param sname 起始地点
     * @param ename 终点
     * @param stime 起始时间
     */
    public boolean getTripState(String type, String trainNumber, String flightno, int month,
            int day, String sname, String ename, String stime) {
        
        // Only type is checked. The other strings are sent as given, and month and day go as
        // decimal text.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        
        HashMap<String, String> notices = new HashMap<String, String>();
        notices.put("type", type);
        notices.put("flightno", flightno);
        notices.put("trainNumber", trainNumber);
        notices.put("month", String.valueOf(month));
        notices.put("day", String.valueOf(day));
        notices.put("sName", sname);
        notices.put("eName", ename);
        notices.put("sTime", stime);
        notices.put("oem", "vivo");
        notices.put("mb", Build.PRODUCT);
        notices.put("os", "android" + Build.VERSION.RELEASE);
        notices.put("cuid", CuidProvider.getInstance().getCuid());
        notices.put("sdkVer", "1.3.2");
        notices.put("mpk", AppConstants.MPK);
        // The reply goes to tripResponseHandler, which reports through
        // tripResultListener.onGetTripStateResult.
        HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getTripDynamics", notices,
                tripResponseHandler);
        return true;
    }

    /**
     * @Description 根据短信内容获取电子票务信息
     * @param body 短信内容
     * @return boolean 返回电子票务的调用结果
     */
    public boolean getTicketInfo(String body) {
        // An empty body calls the ticket listener synchronously with code 0 and an empty Ticket,
        // then returns false without sending a request.
        if (TextUtils.isEmpty(body)) {
            if (tripResultListener != null) {
                tripResultListener.onGetTicketResult(0, new Ticket());
            }
            return false;
        }
        // 短信正则表达式过滤
        boolean isMatched = false;
        // The regexes come from CuidProvider. Pattern.matches requires the whole message to match,
        // not just a substring, and the first match ends the loop.
        for(String regex : CuidProvider.getInstance().getTicketRegexes()) {
            if (Pattern.matches(regex, body)) {
                isMatched = true;
                break;
            }
        }
        
        // A message that matches no pattern gets the same synchronous code-0 reply as an empty
        // one, and no request is made.
        if (!isMatched) {
            if (tripResultListener != null) {
                tripResultListener.onGetTicketResult(0, new Ticket());
            }
            return false;
        }
        
        HashMap<String, String> notices = new HashMap<String, String>();
        // The full message text is sent as smsContent; the server parses it, and
        // ticketsResponseHandler receives the result.
        notices.put("smsContent", body);
        notices.put("oem", "vivo");
        notices.put("mb", Build.PRODUCT);
        notices.put("os", "android" + Build.VERSION.RELEASE);
        notices.put("cuid", CuidProvider.getInstance().getCuid());
        notices.put("sdkVer", "1.3.2");
        notices.put("mpk", AppConstants.MPK);
        HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getTripDetail", notices,
                ticketsResponseHandler);
        return true;
    }

    /**
     * @Description 查询打车信息
     * @param option 查询参数
     */
    public void getTaxiInfo(TaxiInfoOption option) {
        // Each location is sent only when both of its coordinates are non-null, formatted
        // longitude first; for example, lon 116.3 and lat 39.9 give "116.3,39.9". No coordinate
        // conversion is applied.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("oem", "vivo");
        parameters.put("mb", Build.PRODUCT);
        parameters.put("os", "android" + Build.VERSION.RELEASE);
        parameters.put("cuid", CuidProvider.getInstance().getCuid());
        parameters.put("sdkVer", "1.3.2");
        parameters.put("mpk", AppConstants.MPK);
        // 出发位置
        if (option.oriLat != null && option.oriLon != null) {
            parameters.put("sloc", Double.toString(option.oriLon) + ","
                    + Double.toString(option.oriLat));
        }
        // 当前定位位置
        if (option.currentLat != null && option.currentLon != null) {
            parameters.put("loc", Double.toString(option.currentLon) + ","
                    + Double.toString(option.currentLat));
        }
        // 目的地位置
        if (option.destLon != null && option.destLat != null) {
            parameters.put("eloc", Double.toString(option.destLon) + ","
                    + Double.toString(option.destLat));
        }
        
        // Returns nothing; the result or the error arrives only through taxiInfoListener.
        HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "taxiInformation", parameters,
                taxiInfoResponseHandler);
    }
    
    /**
     * @Description 查询该位置室内地图可用性
     */
    public boolean isSupportIndoorMapPoi(String poiId) {
        // A null or empty poi id returns false with no callback. Otherwise true means only that
        // the request was handed off.
        if (TextUtils.isEmpty(poiId)) {
            return false;
        }
        
        // 基本参数
        HashMap<String, String> notices = new HashMap<String, String>();
        notices.put("bid", poiId);
        notices.put("oem", "vivo");
        notices.put("mb", Build.PRODUCT);
        notices.put("os", "android" + Build.VERSION.RELEASE);
        notices.put("cuid", CuidProvider.getInstance().getCuid());
        notices.put("sdkVer", "1.3.2");
        notices.put("mpk", AppConstants.MPK);
        // The poi id is sent as bid, and indoorMapPoiListener receives the answer.
        HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "isIndoorMapPoiSupported",
                notices, indoorMapPoiResponseHandler);
        return true;
    }

    /**
     * @Description 查询该位置室内导航可用性
     */
    public boolean isSupportIndoorNavi(String poiId) {
        // Same guard and return meaning as isSupportIndoorMapPoi; only the action name and handler
        // differ.
        if (TextUtils.isEmpty(poiId)) {
            return false;
        }
        
        // 基本参数
        HashMap<String, String> notices = new HashMap<String, String>();
        notices.put("bid", poiId);
        notices.put("oem", "vivo");
        notices.put("mb", Build.PRODUCT);
        notices.put("os", "android" + Build.VERSION.RELEASE);
        notices.put("cuid", CuidProvider.getInstance().getCuid());
        notices.put("sdkVer", "1.3.2");
        notices.put("mpk", AppConstants.MPK);
        HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "isIndoorNavSupported", notices,
                indoorNaviResponseHandler);
        return true;
    }

    /**
     * @Description 查询该位置室内步行可用性
     */
    public boolean isSupportIndoorDirection(String poiId) {
        // Reports through indoorDirectionListener, under the same empty-id rule as the other two
        // availability checks.
        if (TextUtils.isEmpty(poiId)) {
            return false;
        }
        
        // 基本参数
        HashMap<String, String> notices = new HashMap<String, String>();
        notices.put("bid", poiId);
        notices.put("oem", "vivo");
        notices.put("mb", Build.PRODUCT);
        notices.put("os", "android" + Build.VERSION.RELEASE);
        notices.put("cuid", CuidProvider.getInstance().getCuid());
        notices.put("sdkVer", "1.3.2");
        notices.put("mpk", AppConstants.MPK);
        HttpRequester.request("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "isIndoorDirectionSupported",
                notices, indoorDirectionResponseHandler);
        return true;
    }
}
