/*
 * Holds one dislike option read from a JSONObject: a string id, a name, and an integer type and
 * level.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class ADDislikeInfo implements Serializable {
    private String mId;
    private String mName;
    private int mType;
    private int mLevel;

    /**
     * type and level are read with Integer.MIN_VALUE as the default argument, while id and name
     * are read as strings.
     */
    public ADDislikeInfo(JSONObject jsonObject) {
        this.mId = JsonFieldReader.getString("id", jsonObject);
        this.mName = JsonFieldReader.getString("name", jsonObject);
        this.mType = JsonFieldReader.getInt("type", jsonObject, Integer.MIN_VALUE);
        this.mLevel = JsonFieldReader.getInt("level", jsonObject, Integer.MIN_VALUE);
    }

    public String getId() {
        return mId;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    /**
     * Setters store values as given with no check, so a null id or name can replace the parsed
     * one.
     */
    public void setId(String id) {
        mId = id;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Prints id, name and type but not mLevel, so the level does not appear in log output made
     * from it.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ADDislikeInfo{");
        sb.append("mId='").append(mId).append('\'');
        sb.append(", mName='").append(mName).append('\'');
        sb.append(", mType=").append(mType);
        sb.append('}');
        return sb.toString();
    }
}
