/*
 * Holds a list of news article records and turns each record into JSON text or a debug string.
 * Each DataBean is filled through its setters. getArrayImages parses the stored images text into a
 * list of strings, and toJson writes a subset of the fields back out under renamed keys.
 */
package com.vivo.weather.dataentry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexNewsEntry {

    /**
     * Stays null until setData is called, and getData returns the same list reference that was
     * stored.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Mutable record whose int fields default to 0 and whose String fields default to null until
     * set.
     */
    public static class DataBean {

        private int showType;
        private int articleSource;
        private String articleNo;
        private String title;
        private String cardImage;
        private String video;
        /**
         * Holds JSON array text such as ["a.jpg","b.jpg"] rather than a list, and both
         * getArrayImages and toJson read it in that form.
         */
        private String images;
        private String url;
        private String comfrom;
        private String postTime;

        public int getArticleSource() {
            return articleSource;
        }

        public void setArticleSource(int articleSource) {
            this.articleSource = articleSource;
        }

        public String getArticleNo() {
            return articleNo;
        }

        public void setArticleNo(String articleNo) {
            this.articleNo = articleNo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImages() {
            return images;
        }

        /**
         * Builds a fresh list on every call, so changes to the returned list do not reach the
         * images field; for example ["a.jpg","b.jpg"] yields a list of two strings, a.jpg then
         * b.jpg.
         */
        public ArrayList<String> getArrayImages() {
            ArrayList<String> imageList = new ArrayList<>();
            // Null or empty text skips parsing and returns an empty list.
            if (TextUtils.isEmpty(images)) {
                return imageList;
            }
            // If the text is not a valid JSON array, the exception is printed and the list
            // returned is empty, or holds whatever was added before the failure.
            try {
                JSONArray jsonArray = new JSONArray(images);
                for(int n = 0; n < jsonArray.length(); n++) {
                    imageList.add(jsonArray.getString(n));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return imageList;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCardImage() {
            return cardImage;
        }

        public void setCardImage(String cardImage) {
            this.cardImage = cardImage;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getComfrom() {
            return comfrom;
        }

        public void setComfrom(String comfrom) {
            this.comfrom = comfrom;
        }

        public String getPostTime() {
            return postTime;
        }

        public void setPostTime(String postTime) {
            this.postTime = postTime;
        }

        /**
         * Builds the JSON by string concatenation. String fields are escaped and wrapped in
         * quotes. A null field appears as "null" inside quotes. images is inserted raw, so it must
         * already be a JSON array; when it is empty, [] is used. comfrom is written under "from"
         * and url under "originalUrl". articleSource and video are left out.
         */
        public String toJson() {
            // Substituting [] keeps the "images" value a valid JSON array when nothing is stored.
            String imageList = "[]";
            if (!TextUtils.isEmpty(images)) {
                imageList = images;
            }
            // showType is written as a bare number, so showType 2 produces "showType":2 without
            // quotes.
            return "{\"articleNo\":"+JSONObject.quote(String.valueOf(articleNo))+",\"from\":"+JSONObject.quote(String.valueOf(comfrom))+",\"title\":"+JSONObject.quote(String.valueOf(title))+",\"originalUrl\":"+JSONObject.quote(String.valueOf(url))+
                    ",\"images\":"+imageList+",\"cardImage\":"+JSONObject.quote(String.valueOf(cardImage))+",\"postTime\":"+JSONObject.quote(String.valueOf(postTime))+",\"showType\":"+showType+"}";
        }

        @Override
        public String toString() {
            // Unlike toJson, lists all ten fields under their own names and without escaping,
            // which makes it suited to logging only.
            return "articleSource:" + articleSource + ", articleNo:" + articleNo + ", url:" + url + ", comfrom:" + comfrom +
                    ", title:" + title + ", images:" + images + ", cardImage:" + cardImage + ", showType:"
                    + showType + ", video:" + video + ", postTime:" + postTime;
        }
    }
}
