/*
 * Turns JSON response strings into scenery models. parseGetInfoResp builds a SceneryPoi from the
 * "response" object when "flag" is 0. parseGetCityInfoResp returns a map that holds a state code
 * and a CityInfo. In both methods a JSONException is printed, and the method then returns its
 * default values.
 */
package com.baidu.map.mecp.scenery;

import android.text.TextUtils;

import com.baidu.map.mecp.scenery.model.CityInfo;
import com.baidu.map.mecp.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneryResponseParser {

    /**
     * Returns null when the text is not a JSON object, when flag is nonzero, or when the
     * "response" object is absent; otherwise, absent keys become empty strings or 0 coordinates.
     */
    public static SceneryPoi parseGetInfoResp(String resp) {

        SceneryPoi poi = null;

        try {
            JSONObject respObj = new JSONObject(resp);
            int flag = respObj.optInt("flag");
            String msg = respObj.optString("msg");
            // The -1 default only marks an absent msgcode in the log lines and does not affect the
            // result.
            int msgCode = respObj.optInt("msgcode", -1);
            if (flag != 0) {

                LogUtil.log("Flag is failed, msg=" + msg + " , msgcode=" + msgCode);

            } else {

                LogUtil.log("Flag is successful, msg=" + msg + " , msgcode=" + msgCode);
                JSONObject response = respObj.optJSONObject("response");

                if (response != null){
                    String arAction = response.optString("arAction", "");
                    String routeAction = response.optString("routeAction", "");
                    String uid = response.optString("uid", "");
                    String name = response.optString("name", "");
                    String desc = response.optString("desc", "");
                    double latitude = response.optDouble("y", 0);
                    double longitude = response.optDouble("x", 0);
                    String shareAction = response.optString("shootAction", "");
                    poi =  new SceneryPoi(uid, name, desc, arAction, routeAction,
                            latitude, longitude, shareAction);
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return poi;

    }

    public static HashMap<String, Object> parseGetCityInfoResp(String resp) {

        // Stays -1 when parsing fails, when flag or msgcode is nonzero, or when there is no
        // "response" object.
        int state = -1;
        CityInfo cityInfo = null;
        try {

            JSONObject respObj = new JSONObject(resp);
            int flag = respObj.optInt("flag");
            int msgcode = respObj.optInt("msgcode");

            if (flag == 0 && msgcode == 0) {

                JSONObject response = respObj.optJSONObject("response");
                if (response != null) {

                    // 2: missing city id or description
                    state = 2;
                    String cityId = response.optString("cityid");
                    String cityDesc = response.optString("citydesc");
                    String cityName = response.optString("cityname");

                    if (!TextUtils.isEmpty(cityId)) {

                        // A CityInfo is created as soon as cityid is present. A response that has
                        // a cityid but an empty citydesc therefore returns state 2 with a non-null
                        // cityInfo that carries only the id.
                        cityInfo = new CityInfo();
                        cityInfo.setCityId(Integer.parseInt(cityId));
                        if (!TextUtils.isEmpty(cityDesc)) {

                            cityInfo.setInstruction(cityDesc);
                            cityInfo.setCityName(cityName);
                            state = 0;
                        }
                    }
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        // Callers read the "state" key as a boxed Integer and the "cityInfo" key as a CityInfo,
        // which is null unless cityid was present.
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("state", state);
        result.put("cityInfo", cityInfo);

        return result;
    }
}
