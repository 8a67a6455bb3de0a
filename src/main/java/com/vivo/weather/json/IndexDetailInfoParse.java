/*
 * Parses JSON responses for an index detail screen into banner, palace, H5 and news entry objects
 * held as fields, and passes them to an optional Callback. parseIndexDetail checks the retcode and
 * data envelope and reads contentType to choose between H5 link fields and a news list. It also
 * fills the banner and palace entries and reports through loadTitleAndType and then loadIndexInfo.
 * parseNewsByPage parses a later page of news into the same news entry and reports through
 * loadIndexNewsInfo. Each field is read in its own try block, so one malformed value is logged and
 * skipped without stopping the rest. The entry objects are reused across calls, so a field absent
 * from a later response keeps its earlier value.
 */
package com.vivo.weather.json;

import android.text.TextUtils;

import com.vivo.weather.dataentry.IndexBannerEntry;
import com.vivo.weather.dataentry.IndexH5Entry;
import com.vivo.weather.dataentry.IndexNewsEntry;
import com.vivo.weather.dataentry.IndexPalacesEntry;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexDetailInfoParse {
    private static final String SHOW_TYPE = "showType";
    private final static String TAG = "IndexDetailInfoParse";
    private final static String RETCODE = "retcode";
    private final static String DATA = "data";
    public final static String NAME = "name";
    public final static String DETAIL = "details";
    public final static String DESC = "desc";
    public final static String TYPE = "type";
    private final static String CLICK_ACTION = "clickAction";
    private final static String TITLE = "title";
    private final static String SUBTITLE = "subtitle";
    private final static String URL = "url";
    private final static String H5URL = "h5Url";
    private final static String SOURCE = "source";
    public final static String BACKGROUNDICON = "backgroundIcon";
    public final static String TITLECOLOR = "titleColor";
    private final static String CONTENTTYPE = "contentType";
    private final static String LINK = "link";
    private final static String LINKSOURCE = "linkSource";
    private final static String CONTENTINFO = "contentInfo";
    private final static String BANNER = "banner";
    private final static String INDEXPALACES = "indexPalaces";
    private final static String BACKGROUNDIMAGE = "backgroundImage";
    public final static String BACKGROUNDCOLOR = "backgroundColor";
    private final static String COMFROM = "comfrom";
    private final static String IMAGES = "images";
    private final static String CARD_IMAGE = "cardImage";
    private final static String ARTICLESOURCE = "articleSource";
    private final static String ARTICLE_NO = "articleNo";
    private final static String VIDEO = "video";
    private final static String POST_TIME = "postTime";

    /**
     * This is null when the parser is built with the no-argument constructor. Every callback call
     * is guarded, so parsing still fills the entries without a listener.
     */
    private Callback mCallback = null;
    /**
     * The four entries are created once per parser and updated in place by each parse, so every
     * callback receives the same instances.
     */
    private IndexBannerEntry mIndexBannerEntry = new IndexBannerEntry();
    private IndexPalacesEntry mIndexPalacesEntry = new IndexPalacesEntry();
    private IndexH5Entry mIndexH5Entry = new IndexH5Entry();
    private IndexNewsEntry mIndexNewsEntry = new IndexNewsEntry();


    public IndexDetailInfoParse(Callback listener) {
        mCallback = listener;
    }

    public IndexDetailInfoParse() {
    }


    /**
     * Returns NODATA for empty input, malformed JSON, a missing or non-zero retcode, or a missing,
     * non-object or empty data value. Otherwise it returns SUCCESS, even if none of the sections
     * are present. For example, {"retcode":0,"data":{}} gives NODATA because data has length 0.
     */
    public NetUtils.UpdateResult parseIndexDetail(String detailJson) {
        NetUtils.UpdateResult isDetailJsonUpdate = NetUtils.UpdateResult.NODATA;
        // TextUtils.isEmpty covers both null and the empty string, so neither reaches the JSON
        // parser.
        if (TextUtils.isEmpty(detailJson)) {
            return isDetailJsonUpdate;
        }
        // Starts at -1 so that a response without a retcode key fails the non-zero check, just
        // like an error code would.
        int retcode = -1;
        JSONObject mainJson;
        try {
            mainJson = new JSONObject(detailJson);
            if (mainJson.has(RETCODE)) {
                retcode = mainJson.getInt(RETCODE);
            }
            if (retcode != 0) {
                WeatherLog.error(TAG, "parseIndexDetail  retcode err:" + retcode);
                return isDetailJsonUpdate;
            }
            if (!mainJson.has(DATA)) {
                WeatherLog.error(TAG, "parseIndexDetail  has no data.");
                return isDetailJsonUpdate;
            }
            // From here mainJson refers to the inner data object, which all the section parsers
            // read. A data value that is not an object throws and is caught below, returning
            // NODATA.
            mainJson = mainJson.getJSONObject(DATA);
            if (null == mainJson || mainJson.length() == 0) {
                WeatherLog.error(TAG, "parseIndexDetail  mainJson data is null.");
                return isDetailJsonUpdate;
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "parseIndexDetail  mainJson err," + e.getMessage());
            return isDetailJsonUpdate;
        }

        // The content type is read before the banner so that loadTitleAndType can report it
        // together with the banner name.
        boolean isH5Type = parseTypeIsH5(mainJson);
        boolean isBannerUpdate = parseBanner(mainJson);
        // This fires only when data holds a banner object. If that banner lacks a name, the entry
        // still carries whatever name an earlier parse left there.
        if (isBannerUpdate && (null != mCallback)) {
            mCallback.loadTitleAndType(mIndexBannerEntry.getName(), isH5Type);
        }

        parsePalaces(mainJson);

        // Only one of the H5 and news entries is refreshed per response. The other is passed to
        // loadIndexInfo unchanged from any earlier parse.
        if (isH5Type) {
            parseH5(mainJson);
        } else {
            parseNewsInfo(mainJson);
        }

        if (null != mCallback) {
            mCallback.loadIndexInfo(mIndexBannerEntry, mIndexPalacesEntry, mIndexH5Entry, mIndexNewsEntry);
        }
        // SUCCESS depends only on the envelope checks above; the return values of the section
        // parsers are not consulted.
        isDetailJsonUpdate = NetUtils.UpdateResult.SUCCESS;
        return isDetailJsonUpdate;
    }

    /**
     * Returns true whenever data has a banner key holding an object, even if none of its fields
     * can be read. Each field is set only when present and readable, so a non-numeric type or
     * clickAction is logged and the remaining fields still load.
     */
    private boolean parseBanner(JSONObject bannerJson) {
        boolean isUpdate = false;
        if (null != bannerJson && bannerJson.has(BANNER)) {
            JSONObject bannerJosnData = null;
            try {
                bannerJosnData = bannerJson.getJSONObject(BANNER);
            } catch (Exception e) {
                WeatherLog.error(TAG, "parseBanner  mainJson err," + e.getMessage());
                return isUpdate;
            }
            if (null != bannerJosnData) {
                if (bannerJosnData.has(TYPE)) {
                    try {
                        // getInt accepts a number or a numeric string. Any other value throws, is
                        // logged, and leaves the previous type in place.
                        mIndexBannerEntry.setType(bannerJosnData.getInt(TYPE));
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parseBanner type err," + e.getMessage());
                    }
                }
                if (bannerJosnData.has(NAME)) {
                    try {
                        mIndexBannerEntry.setName(bannerJosnData.getString(NAME));
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parseBanner name err," + e.getMessage());
                    }
                }
                if (bannerJosnData.has(DESC)) {
                    try {
                        mIndexBannerEntry.setDesc(bannerJosnData.getString(DESC));
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parseBanner desc err," + e.getMessage());
                    }
                }
                if (bannerJosnData.has(DETAIL)) {
                    try {
                        mIndexBannerEntry.setDetails(bannerJosnData.getString(DETAIL));
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parseBanner detail err," + e.getMessage());
                    }
                }
                if (bannerJosnData.has(CLICK_ACTION)) {
                    try {
                        mIndexBannerEntry.setClickAction(bannerJosnData.getInt(CLICK_ACTION));
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parseBanner clickaction err," + e.getMessage());
                    }
                }
                if (bannerJosnData.has(URL)) {
                    try {
                        mIndexBannerEntry.setUrl(bannerJosnData.getString(URL));
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parseBanner url err," + e.getMessage());
                    }
                }
                if (bannerJosnData.has(H5URL)) {
                    try {
                        mIndexBannerEntry.setH5Url(bannerJosnData.getString(H5URL));
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parseBanner h5Url err," + e.getMessage());
                    }
                }
                if (bannerJosnData.has(BACKGROUNDICON)) {
                    try {
                        mIndexBannerEntry.setBackgroundIcon(bannerJosnData.getString(BACKGROUNDICON));
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parseBanner setBackgroundIcon err," + e.getMessage());
                    }
                }
                if (bannerJosnData.has(TITLECOLOR)) {
                    try {
                        mIndexBannerEntry.setTitleColor(bannerJosnData.getString(TITLECOLOR));
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parseBanner titlecolor err," + e.getMessage());
                    }
                }
                if (bannerJosnData.has(BACKGROUNDCOLOR)) {
                    try {
                        mIndexBannerEntry.setBackgroundColor(bannerJosnData.getString(BACKGROUNDCOLOR));
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parseBanner backgroundColor err," + e.getMessage());
                    }
                }
            }
            isUpdate = true;
            WeatherLog.error(TAG, "mIndexBannerEntry:" + mIndexBannerEntry.toString());
        }
        return isUpdate;
    }

    /**
     * Builds a fresh list with one DataBean per array element and replaces the entry's data only
     * when the array is non-empty. An absent, non-array or empty indexPalaces leaves the previous
     * list in place. parseIndexDetail ignores the returned flag.
     */
    private boolean parsePalaces(JSONObject palacesJson) {
        boolean isUpdate = false;
        if (null != palacesJson && palacesJson.has(INDEXPALACES)) {
            JSONArray palacesJosnDataArray = null;
            try {
                // A non-array indexPalaces value throws here, and the method returns false without
                // touching the entry.
                palacesJosnDataArray = palacesJson.getJSONArray(INDEXPALACES);
            } catch (Exception e) {
                WeatherLog.error(TAG, "parsePalaces backgroundImage err," + e.getMessage());
                return isUpdate;
            }
            if (null != palacesJosnDataArray && palacesJosnDataArray.length() != 0) {
                List<IndexPalacesEntry.DataBean> mPalaceDataList = new ArrayList<IndexPalacesEntry.DataBean>();
                for (int i = 0; i < palacesJosnDataArray.length(); i++) {
                    IndexPalacesEntry.DataBean palaceDataBean = new IndexPalacesEntry.DataBean();
                    JSONObject palaceItemObject = null;
                    try {
                        palaceItemObject = palacesJosnDataArray.getJSONObject(i);
                    } catch (Exception e) {
                        WeatherLog.error(TAG, "parsePalaces palaceItem err," + e.getMessage());
                    }
                    if (null != palaceItemObject) {
                        if (palaceItemObject.has(TITLE)) {
                            try {
                                palaceDataBean.setTitle(palaceItemObject.getString(TITLE));
                            } catch (Exception e) {
                                WeatherLog.error(TAG, "parsePalaces title err," + e.getMessage());
                            }
                        }
                        if (palaceItemObject.has(SUBTITLE)) {
                            try {
                                palaceDataBean.setSubtitle(palaceItemObject.getString(SUBTITLE));
                            } catch (Exception e) {
                                WeatherLog.error(TAG, "parsePalaces subtitle err," + e.getMessage());
                            }
                        }
                        if (palaceItemObject.has(BACKGROUNDIMAGE)) {
                            try {
                                palaceDataBean.setBackgroundImage(palaceItemObject.getString(BACKGROUNDIMAGE));
                            } catch (Exception e) {
                                WeatherLog.error(TAG, "parsePalaces backgroundImage err," + e.getMessage());
                            }
                        }
                        if (palaceItemObject.has(CLICK_ACTION)) {
                            try {
                                palaceDataBean.setClickAction(palaceItemObject.getInt(CLICK_ACTION));
                            } catch (Exception e) {
                                WeatherLog.error(TAG, "parsePalaces clickaction err," + e.getMessage());
                            }
                        }
                        if (palaceItemObject.has(URL)) {
                            try {
                                palaceDataBean.setUrl(palaceItemObject.getString(URL));
                            } catch (Exception e) {
                                WeatherLog.error(TAG, "parsePalaces url err," + e.getMessage());
                            }
                        }
                        if (palaceItemObject.has(H5URL)) {
                            try {
                                palaceDataBean.setH5Url(palaceItemObject.getString(H5URL));
                            } catch (Exception e) {
                                WeatherLog.error(TAG, "parsePalaces h5Url err," + e.getMessage());
                            }
                        }
                        if (palaceItemObject.has(SOURCE)) {
                            try {
                                palaceDataBean.setSource(palaceItemObject.getString(SOURCE));
                            } catch (Exception e) {
                                WeatherLog.error(TAG, "parsePalaces source err," + e.getMessage());
                            }
                        }
                    }
                    WeatherLog.debug(TAG, "palaceDataBean:" + palaceDataBean.toString());
                    // The bean is added even when the element was not an object, so the list
                    // length always equals the array length. For example, [{"title":"a"}, 5]
                    // yields two beans, and the second one is blank.
                    mPalaceDataList.add(palaceDataBean);
                }
                isUpdate = true;
                mIndexPalacesEntry.setData(mPalaceDataList);
            }
        }
        return isUpdate;
    }

    /**
     * Only the string "1" selects H5. Android's getString coerces a numeric 1 to "1", so both 1
     * and "1" count, while a missing key or any other value means news.
     */
    private boolean parseTypeIsH5(JSONObject typeSonJson) {
        boolean isH5 = false;
        if (null != typeSonJson && typeSonJson.has(CONTENTTYPE)) {
            String type = null;
            try {
                type = typeSonJson.getString(CONTENTTYPE);
            } catch (Exception e) {
                WeatherLog.error(TAG, "parseBanner  mainJson err," + e.getMessage());
            }
            if ("1".equals(type)) {
                isH5 = true;
            }
        }
        WeatherLog.debug(TAG, "isH5:" + isH5);
        return isH5;
    }

    /**
     * Always returns true. link and linkSource are each copied only when present, so a missing key
     * keeps the H5 entry's earlier value.
     */
    private boolean parseH5(JSONObject h5Json) {
        boolean isUpdate = true;
        if (null != h5Json && h5Json.has(LINK)) {
            try {
                mIndexH5Entry.setLink(h5Json.getString(LINK));
            } catch (Exception e) {
                WeatherLog.error(TAG, "parseH5 link err," + e.getMessage());
            }
        }

        if (null != h5Json && h5Json.has(LINKSOURCE)) {
            try {
                mIndexH5Entry.setLinkSource(h5Json.getString(LINKSOURCE));
            } catch (Exception e) {
                WeatherLog.error(TAG, "parseH5 linksource err," + e.getMessage());
            }
        }
        return isUpdate;
    }

    /**
     * A contentInfo value that is not an array leaves the array null. parseNewsArray treats null
     * as no data, so the news entry keeps its previous list.
     */
    private boolean parseNewsInfo(JSONObject mainJson) {
        boolean isUpdate = false;
        if (null != mainJson && mainJson.has(CONTENTINFO)) {
            JSONArray newsJosnDataArray = null;
            try {
                newsJosnDataArray = mainJson.getJSONArray(CONTENTINFO);
            } catch (Exception e) {
                WeatherLog.error(TAG, "parseNewsInfo mainJson err," + e.getMessage());
            }
            isUpdate = parseNewsArray(newsJosnDataArray);
        }
        return isUpdate;
    }

    /**
     * Parses a news page whose data field is a bare array rather than the object parseIndexDetail
     * expects, and it does not check retcode. Returns NODATA for empty input, malformed JSON, or a
     * missing, non-array or empty data value; otherwise it returns SUCCESS after replacing the
     * news list.
     */
    public NetUtils.UpdateResult parseNewsByPage(String newsJson) {
        NetUtils.UpdateResult isNewsJsonUpdate = NetUtils.UpdateResult.NODATA;
        if (TextUtils.isEmpty(newsJson)) {
            return isNewsJsonUpdate;
        }
        JSONArray newsJosnDataArray = null;
        try {
            JSONObject mainJson = new JSONObject(newsJson);
            if (mainJson.has(DATA)) {
                newsJosnDataArray = mainJson.getJSONArray(DATA);
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "parseNewsByPage  mainJson err," + e.getMessage());
            return isNewsJsonUpdate;
        }
        if (null == newsJosnDataArray || newsJosnDataArray.length() == 0) {
            return isNewsJsonUpdate;
        }
        // parseNewsArray replaces the list rather than appending to it, so the callback receives
        // only this page's items and the earlier ones are gone from the entry.
        boolean isUpdate = parseNewsArray(newsJosnDataArray);
        if (isUpdate && null != mCallback) {
            mCallback.loadIndexNewsInfo(mIndexNewsEntry);
        }
        isNewsJsonUpdate = NetUtils.UpdateResult.SUCCESS;
        return isNewsJsonUpdate;
    }

    /**
     * Unlike parsePalaces, elements that are not objects are dropped rather than added blank, so
     * the list can be shorter than the array. For example, [{"title":"a"}, "x", {"title":"b"}]
     * yields two beans. If every element is invalid, an empty list still replaces the old one and
     * the method returns true.
     */
    private boolean parseNewsArray(JSONArray newsJosnDataArray) {
        boolean isUpdate = false;
        if (null != newsJosnDataArray && newsJosnDataArray.length() != 0) {
            List<IndexNewsEntry.DataBean> mNewsDataList = new ArrayList<IndexNewsEntry.DataBean>();
            for (int i = 0; i < newsJosnDataArray.length(); i++) {
                IndexNewsEntry.DataBean newsDataBean = new IndexNewsEntry.DataBean();
                JSONObject newsItemObject = null;
                try {
                    newsItemObject = newsJosnDataArray.getJSONObject(i);
                } catch (Exception e) {
                    WeatherLog.error(TAG, "parseNewsArray newsItem err," + e.getMessage());
                }
                if (null != newsItemObject) {
                    if (newsItemObject.has(ARTICLESOURCE)) {
                        try {
                            // getInt accepts a numeric string as well as a number. A failure here
                            // is logged at debug level and the bean keeps its default
                            // articleSource.
                            newsDataBean.setArticleSource(newsItemObject.getInt(ARTICLESOURCE));
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, "parseNewsArray articleSource err," + e.getMessage());
                        }
                    }
                    if (newsItemObject.has(ARTICLE_NO)) {
                        try {
                            newsDataBean.setArticleNo(newsItemObject.getString(ARTICLE_NO));
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, "parseNewsArray articleNo err," + e.getMessage());
                        }
                    }
                    if (newsItemObject.has(URL)) {
                        try {
                            newsDataBean.setUrl(newsItemObject.getString(URL));
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, "parseNewsArray url err," + e.getMessage());
                        }
                    }
                    if (newsItemObject.has(COMFROM)) {
                        try {
                            newsDataBean.setComfrom(newsItemObject.getString(COMFROM));
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, "parseNewsArray comfrom err," + e.getMessage());
                        }
                    }
                    if (newsItemObject.has(TITLE)) {
                        try {
                            newsDataBean.setTitle(newsItemObject.getString(TITLE));
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, "parseNewsArray title err," + e.getMessage());
                        }
                    }
                    if (newsItemObject.has(IMAGES)) {
                        try {
                            newsDataBean.setImages(newsItemObject.getString(IMAGES));
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, "parseNewsArray originalUrl err," + e.getMessage());
                        }
                    }
                    if (newsItemObject.has(CARD_IMAGE)) {
                        try {
                            newsDataBean.setCardImage(newsItemObject.getString(CARD_IMAGE));
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, "parseNewsArray cardImage err," + e.getMessage());
                        }
                    }
                    if (newsItemObject.has(SHOW_TYPE)) {
                        try {
                            newsDataBean.setShowType(newsItemObject.getInt(SHOW_TYPE));
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, "parseNewsArray showtype err," + e.getMessage());
                        }
                    }
                    if (newsItemObject.has(VIDEO)) {
                        try {
                            newsDataBean.setVideo(newsItemObject.getString(VIDEO));
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, "parseNewsArray video err," + e.getMessage());
                        }
                    }
                    // Defaults to the parse time in epoch milliseconds as a decimal string, read
                    // once per item, and is replaced by the server's post time when present.
                    newsDataBean.setPostTime(String.valueOf(System.currentTimeMillis()));
                    // A present postTime overrides the parse-time default set just above. A
                    // numeric postTime is coerced to its string form by getString.
                    if (newsItemObject.has(POST_TIME)) {
                        try {
                            newsDataBean.setPostTime(newsItemObject.getString(POST_TIME));
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, "parseNewsArray postTime err," + e.getMessage());
                        }
                    }
                    mNewsDataList.add(newsDataBean);
                    WeatherLog.debug(TAG, "parseNewsArray newsDataBean:" + newsDataBean.toString());
                }
            }
            isUpdate = true;
            mIndexNewsEntry.setData(mNewsDataList);
        }
        return isUpdate;
    }

    /**
     * Calls arrive synchronously on the thread that invoked the parse method. parseIndexDetail may
     * call loadTitleAndType and then always calls loadIndexInfo once the envelope is valid.
     * parseNewsByPage calls only loadIndexNewsInfo.
     */
    public interface Callback {
        void loadTitleAndType(String title, boolean isH5);

        void loadIndexInfo(IndexBannerEntry mBannerData, IndexPalacesEntry mPalacesData, IndexH5Entry mH5Data,
                           IndexNewsEntry mNewsData);

        void loadIndexNewsInfo(IndexNewsEntry mNewsData);
    }
}
