/*
 * Turns the bidding array of a position config into a list of value objects. Each object carries
 * an int type, a pstUuid string, a displayType and an app name. The static parser creates the
 * instances, and the getters and setters only read and write the fields.
 */
package com.vivo.adsdk.ads.config;

import java.util.ArrayList;
import java.util.List;

import app.gfx.util.JsonFieldReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PstBiddingConfigDTO {

    private int type;
    private String pstUuid;
    private int displayType;
    private String appName;

    public PstBiddingConfigDTO(int type, String pstUuid, int displayType, String appName) {
        this.type = type;
        this.pstUuid = pstUuid;
        this.displayType = displayType;
        this.appName = appName;
    }

    /**
     * Returns a new list, which is empty for a null or empty array; missing int keys become -1. A
     * JSONException, for example from an element that is not an object, is printed and ends the
     * loop. The list then holds only the elements before that one.
     */
    public static List<PstBiddingConfigDTO> parseJsonObjectToPstBiddingConfigDTO(JSONArray jsonArray) {

        List<PstBiddingConfigDTO> pstBiddingConfigDTOList = new ArrayList<>();
        if(jsonArray == null || jsonArray.length() <= 0) {
            return pstBiddingConfigDTOList;
        }

        try {

            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int type = JsonFieldReader.getInt("type", jsonObject, -1);
                String pstUuid = JsonFieldReader.getString("pstUuid", jsonObject);
                int displayType = JsonFieldReader.getInt("displayType", jsonObject, -1);
                String appName = JsonFieldReader.getString("appName", jsonObject);
                pstBiddingConfigDTOList.add(new PstBiddingConfigDTO(type, pstUuid, displayType, appName));
            }

        } catch(JSONException e) {
            e.printStackTrace();
        }

        return pstBiddingConfigDTOList;
    }

    public String getAppName() {
        return appName;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getPstUuid() {
        return pstUuid;
    }

    public int getType() {
        return type;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setPstUuid(String pstUuid) {
        this.pstUuid = pstUuid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
