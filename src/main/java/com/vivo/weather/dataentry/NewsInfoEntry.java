/*
 * Models one news article as a serializable bean whose fields are filled through setters and then
 * read back through getters or written out as JSON. Image references are kept as the text of a
 * JSON array: getArrayImages parses that text into a list on each call, and toJson splices it into
 * its output unchanged. toString lists the fields for logging, including the area id that toJson
 * leaves out.
 */
package com.vivo.weather.dataentry;

import android.text.TextUtils;

import com.vivo.weather.utils.WeatherLog;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Data Structure for News
 */
public class NewsInfoEntry implements Serializable{
    private static final String TAG = "NewsInfoEntry";
    /**
     * Set explicitly, so Java serialization uses this value instead of deriving an identifier from
     * the class shape; editing the fields does not change it unless it is edited here.
     */
    private static final long serialVersionUID = -1093502632156370111L;

    /**
     * No field has an initializer: strings start as null and ints at 0, so every string getter
     * returns null until its setter has been called.
     */
    private String mArticleNo;
    private String mFrom;
    private String mTitle;
    private String mOriginalUrl;
    private String mCardImage;
    private String mPostTime;
    private String mArea_Id;
    /**
     * Text of a JSON array; getArrayImages parses it and toJson inserts it without quoting, so
     * both rely on it being a well-formed array when non-empty.
     */
    private String mImages;
    private int mShowType;
    private int mTopic;
    private int mVideo;
    private int mTopFlag;
    private int mArticleSource;
    private long mUpdateTime;

    public String getAreaId() {
        return mArea_Id;
    }

    public ArrayList<String> getArrayImages() {
        // Builds a new list on every call, so changing the result never touches mImages. Null or
        // empty text gives an empty list without parsing.
        ArrayList<String> images = new ArrayList<>();

        if(TextUtils.isEmpty(mImages)){
            return images;
        }
        // A JSONException is logged and swallowed: text that is not an array yields an empty list,
        // and a failure on one element keeps the items added before it.
        try {
            JSONArray jsonArray = new JSONArray(mImages);
            for(int i=0, j=jsonArray.length(); i<j; i++){
                images.add(jsonArray.getString(i));
            }
        }catch (JSONException e){
            WeatherLog.errorWithException(TAG, "getArrayImages Exception",e);
        }
        return images;
    }

    public String getArticleNo() {
        return mArticleNo;
    }

    public String getCardImage() {
        return mCardImage;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getImages() {
        return mImages;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public String getPostTime() {
        return mPostTime;
    }

    public int getShowType() {
        return mShowType;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getTopic() {
        return mTopic;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public int getVideo() {
        return mVideo;
    }

    public int getmArticleSource() {
        return mArticleSource;
    }

    public int getmTopFlag() {
        return mTopFlag;
    }

    public void setAreaId(String areaId) {
        mArea_Id = areaId;
    }

    public void setArticleNo(String articleNo) {
        mArticleNo = articleNo;
    }

    public void setCardImage(String cardImage) {
        mCardImage = cardImage;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setImages(String images) {
        mImages = images;
    }

    public void setOriginalUrl(String originalUrl) {
        mOriginalUrl = originalUrl;
    }

    public void setPostTime(String postTime) {
        mPostTime = postTime;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTopic(int topic) {
        mTopic = topic;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public void setVideo(int video) {
        mVideo = video;
    }

    public void setmArticleSource(int articleSource) {
        mArticleSource = articleSource;
    }

    public void setmTopFlag(int topFlag) {
        mTopFlag = topFlag;
    }

    public String toJson(){
        // Null or empty image text becomes the literal [] so the output stays well-formed; any
        // other text goes in raw, without escaping or checking.
        String images = TextUtils.isEmpty(mImages)?"[]":mImages;
        StringBuilder sb = new StringBuilder();
        // String fields are escaped and wrapped in quotes. A null field is written as the text
        // "null" inside quotes. The int flags topic, video, topFlag and articleSource are written
        // as booleans that are true only for 1, so mTopic = 2 gives "topic":false. Area id and
        // update time are not written.
        sb.append("{").append("\"").append("articleNo").append("\"").append(":")
                .append(JSONObject.quote(String.valueOf(mArticleNo))).append(",")
                .append("\"").append("from").append("\"").append(":")
                .append(JSONObject.quote(String.valueOf(mFrom))).append(",")
                .append("\"").append("title").append("\"").append(":")
                .append(JSONObject.quote(String.valueOf(mTitle))).append(",")
                .append("\"").append("originalUrl").append("\"").append(":")
                .append(JSONObject.quote(String.valueOf(mOriginalUrl))).append(",")
                .append("\"").append("images").append("\"").append(":").append(images).append(",")
                .append("\"").append("cardImage").append("\"").append(":")
                .append(JSONObject.quote(String.valueOf(mCardImage))).append(",")
                .append("\"").append("postTime").append("\"").append(":")
                .append(JSONObject.quote(String.valueOf(mPostTime))).append(",")
                .append("\"").append("showType").append("\"").append(":")
                .append(mShowType).append(",")
                .append("\"").append("topic").append("\"").append(":")
                .append(mTopic==1).append(",")
                .append("\"").append("video").append("\"").append(":")
                .append(mVideo==1).append(",")
                .append("\"").append("topFlag").append("\"").append(":")
                .append(mTopFlag==1).append(",")
                .append("\"").append("articleSource").append("\"").append(":")
                .append(mArticleSource==1).append("}");
        return sb.toString();
    }

    @Override
    public String toString() {
        // Values are wrapped in single quotes without escaping, so this text is for reading in
        // logs rather than for parsing; mUpdateTime is not included.
        return "NewsInfoEntry{" +
                "mArticleNo='" + mArticleNo + '\'' +
                ", mFrom='" + mFrom + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mOriginalUrl='" + mOriginalUrl + '\'' +
                ", mCardImage='" + mCardImage + '\'' +
                ", mPostTime='" + mPostTime + '\'' +
                ", mArea_Id='" + mArea_Id + '\'' +
                ", mImages='" + mImages + '\'' +
                ", mShowType=" + mShowType +
                ", mTopic=" + mTopic +
                ", mVideo=" + mVideo +
                ", mTopFlag=" + mTopFlag +
                ", mArticleSource=" + mArticleSource +
                '}';
    }
}
