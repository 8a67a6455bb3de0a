/*
 * Holds a parsed response as a tree of plain getter and setter beans. The top-level object carries
 * a retcode and a DataBean; the DataBean holds display settings, a link, a banner, a list of
 * IndexPalacesBean tiles and two lists of ContentInfoBean items. Field names double as JSON keys
 * for Gson, except where @SerializedName maps a different key onto a field. Each ContentInfoBean
 * may carry an InfoBean with app, material, monitor, dislike and link details, plus a list of
 * VideoInfoBean entries. Every setter stores its argument as is, so a list passed in stays shared
 * with the caller, and ContentInfoBean.toJson is the only method that writes JSON back out.
 */
package com.vivo.weather.json;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope of the response, holding only a status code and the payload. When Gson fills
 * it from JSON that lacks a key, retcode stays 0 and data stays null, so code that reads data's
 * members needs a null check on data first. Unlike BannerBean, this class does not implement
 * Serializable.
 */
public class NorbeLiaIndexDetailsEntry {

    private DataBean data;
    /**
     * Plain int status code with no range check; any value the JSON holds is stored, and an absent
     * key leaves 0.
     */
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * Payload of the response. Besides two int settings and two link strings, it groups three
     * kinds of content: index tiles, two lists of articles that share the ContentInfoBean type,
     * and an optional banner. A list field is null when its key is absent from the JSON and an
     * empty list when the key holds [].
     */
    public static class DataBean {

        /**
         * Stored as given; nothing in this class compares it with the size of any list, so a value
         * larger than indexPalaces or contentInfo is kept unchanged.
         */
        private int defaultShowSize;
        private int contentType;
        private String link;
        private String linkSource;
        private List<IndexPalacesBean> indexPalaces;
        /**
         * Shares ContentInfoBean with contentInfo, so both lists are read and written with the
         * same accessors and the same toJson.
         */
        private List<ContentInfoBean> localInfo;
        private List<ContentInfoBean> contentInfo;
        /**
         * Single banner object rather than a list; null when the response has no banner key.
         */
        private BannerBean banner;

        public int getDefaultShowSize() {
            return defaultShowSize;
        }

        public int getContentType() {
            return contentType;
        }

        public List<IndexPalacesBean> getIndexPalaces() {
            return indexPalaces;
        }

        public List<ContentInfoBean> getLocalInfo() {
            return localInfo;
        }

        public List<ContentInfoBean> getContentInfo() {
            return contentInfo;
        }

        public void setDefaultShowSize(int defaultShowSize) {
            this.defaultShowSize = defaultShowSize;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setIndexPalaces(List<IndexPalacesBean> indexPalaces) {
            this.indexPalaces = indexPalaces;
        }

        public void setLocalInfo(List<ContentInfoBean> localInfo) {
            this.localInfo = localInfo;
        }

        public void setContentInfo(List<ContentInfoBean> contentInfo) {
            this.contentInfo = contentInfo;
        }


        public String getLink() {
            return link;
        }

        public String getLinkSource() {
            return linkSource;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkSource(String linkSource) {
            this.linkSource = linkSource;
        }

        public BannerBean getBanner() {
            return banner;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        /**
         * One tile of the index list. It carries two link strings, url and h5Url, next to the int
         * clickAction and the int keyType; nothing in this class picks which link is used, that
         * choice lies with the code that reads the bean.
         */
        public static class IndexPalacesBean {

            private String title;
            private String subtitle;
            private int keyType;
            private int clickAction;
            private String url;
            private String h5Url;
            private int sourceType;
            private String source;
            private String backgroundImage;

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public int getKeyType() {
                return keyType;
            }

            public int getClickAction() {
                return clickAction;
            }

            public String getUrl() {
                return url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setKeyType(int keyType) {
                this.keyType = keyType;
            }

            public void setClickAction(int clickAction) {
                this.clickAction = clickAction;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getSourceType() {
                return sourceType;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public String getH5Url() {
                return h5Url;
            }

            public String getSource() {
                return source;
            }

            public String getBackgroundImage() {
                return backgroundImage;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setBackgroundImage(String backgroundImage) {
                this.backgroundImage = backgroundImage;
            }
        }

        /**
         * One article or content item. Most fields are plain display values, info holds a nested
         * InfoBean, and toJson writes back a fixed subset of the fields as a JSON string.
         */
        public static class ContentInfoBean {

            private String title;
            private String articleNo;
            private int type;
            private int showType;
            /**
             * Kept as a long, so values beyond the int range survive; toJson writes it inside
             * quotes, so the written JSON holds it as a string, not a number.
             */
            private long postTime;
            /**
             * Written by toJson under the key "from", not under the field name.
             */
            private String comfrom;
            private int articleSource;
            private int topFlag;
            /**
             * Gson takes the JSON key from the field name, here "needBottom_button", while the
             * accessors are named isNeedBottomButton and setNeedBottomButton; renaming the field
             * changes which key fills it, renaming the accessors does not.
             */
            private boolean needBottom_button;
            /**
             * Written by toJson under the key "originalUrl"; deeplinkUrl, a separate field, is not
             * written by toJson at all.
             */
            private String url;
            private String deeplinkUrl;
            private String topic;
            private int openStyle;
            private boolean needLine;
            /**
             * The JSON key that fills this field is "isFeedBack", the field name, while its
             * accessors are isFeedBack and setFeedBack.
             */
            private boolean isFeedBack;
            /**
             * Nested details for the item; null when the JSON has no info object, so reading it
             * needs a null check.
             */
            private InfoBean info;
            /**
             * toJson writes this list as a JSON array and falls back to [] when it is null or
             * empty, so the written "images" key always holds an array.
             */
            private List<String> images;
            /**
             * A single video string kept apart from videoInfo, which holds a list of structured
             * entries; neither is written by toJson.
             */
            private String video;
            private List<VideoInfoBean> videoInfo;
            private String cardImage;

            public String getTitle() {
                return title;
            }

            public String getArticleNo() {
                return articleNo;
            }

            public int getType() {
                return type;
            }

            public int getShowType() {
                return showType;
            }

            public long getPostTime() {
                return postTime;
            }

            public String getComfrom() {
                return comfrom;
            }

            public int getArticleSource() {
                return articleSource;
            }

            public int getTopFlag() {
                return topFlag;
            }

            public boolean isNeedBottomButton() {
                return needBottom_button;
            }

            public InfoBean getInfo() {
                return info;
            }

            public List<String> getImages() {
                return images;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setArticleNo(String articleNo) {
                this.articleNo = articleNo;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            public void setPostTime(long postTime) {
                this.postTime = postTime;
            }

            public void setComfrom(String comfrom) {
                this.comfrom = comfrom;
            }

            public void setArticleSource(int articleSource) {
                this.articleSource = articleSource;
            }

            public void setTopFlag(int topFlag) {
                this.topFlag = topFlag;
            }

            public void setNeedBottomButton(boolean needBottom_button) {
                this.needBottom_button = needBottom_button;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getCardImage() {
                return cardImage;
            }

            public void setCardImage(String cardImage) {
                this.cardImage = cardImage;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public boolean isFeedBack() {
                return isFeedBack;
            }

            public void setFeedBack(boolean feedBack) {
                isFeedBack = feedBack;
            }

            public boolean isNeedLine() {
                return needLine;
            }

            public void setNeedLine(boolean needLine) {
                this.needLine = needLine;
            }

            public int getOpenStyle() {
                return openStyle;
            }

            public List<VideoInfoBean> getVideoInfo() {
                return videoInfo;
            }

            public void setOpenStyle(int openStyle) {
                this.openStyle = openStyle;
            }

            public String getTopic() {
                return topic;
            }

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setVideoInfo(List<VideoInfoBean> videoInfo) {
                this.videoInfo = videoInfo;
            }

            public String getVideo() {
                return this.video;
            }

            /**
             * Builds a JSON object by hand with the fixed key order articleNo, from, title,
             * originalUrl, images, cardImage, postTime, showType. The keys differ from the field
             * names: comfrom is written as "from" and url as "originalUrl". String fields are
             * escaped and appended between quotes, so a null field comes out as the text "null"
             * inside quotes.
             */
            public String toJson() {
                // Default used when images is null or empty, so the output never carries null for
                // this key; for example an item with no images writes "images":[].
                String imagesStr = "[]";
                if (images != null && !images.isEmpty()) {
                    // Gson writes the list as a JSON array with its own escaping, for example
                    // ["a.png","b.png"].
                    imagesStr = new Gson().toJson(images);
                }
                StringBuilder sb = new StringBuilder();
                // Each appended literal begins by closing the quote opened for the previous string
                // value, so the pieces must stay in this order; moving or dropping one leaves an
                // unclosed quote in the output.
                sb.append("{\"articleNo\":\"").append(escapeJson(this.articleNo));
                sb.append("\",\"from\":\"").append(escapeJson(this.comfrom));
                sb.append("\",\"title\":\"").append(escapeJson(this.title));
                // Closes the "title" value and writes the url field under the key "originalUrl".
                sb.append("\",\"originalUrl\":\"").append(escapeJson(this.url));
                // Images is written bare, without quotes, because imagesStr is already an array
                // literal; that is why the next piece opens with a comma and not with a closing
                // quote.
                sb.append("\",\"images\":").append(imagesStr);
                sb.append(",\"cardImage\":\"").append(escapeJson(this.cardImage));
                // postTime is appended as decimal digits inside quotes, so 123 becomes
                // "postTime":"123".
                sb.append("\",\"postTime\":\"").append(this.postTime);
                // Unlike postTime, showType goes in without quotes as a JSON number. Traced with
                // articleNo a1, comfrom x, title t, url u, no images, cardImage c, postTime 123
                // and showType 2, the result is
                // {"articleNo":"a1","from":"x","title":"t","originalUrl":"u","images":[],"cardImage":"c","postTime":"123","showType":2}.
                sb.append("\",\"showType\":").append(this.showType).append("}");
                return sb.toString();
            }

            private static String escapeJson(String value) {
                if (value == null) {
                    // The four letters null are returned for a null value, and the caller wraps
                    // them in quotes like any other string.
                    return "null";
                }
                String quoted = new Gson().toJson(value);
                // Drops the first and last characters, which are the quotes Gson added. For say
                // "hi" Gson gives "say \"hi\"", and this returns say \"hi\"; an empty string gives
                // "" from Gson and an empty result here.
                return quoted.substring(1, quoted.length() - 1);
            }

            public String getDeeplinkUrl() {
                return deeplinkUrl;
            }

            public void setDeeplinkUrl(String deeplinkUrl) {
                this.deeplinkUrl = deeplinkUrl;
            }

            @Override
            public String toString() {
                return "ContentInfoBean{" +
                        "title='" + title + '\'' +
                        ", video='" + video + '\'' +
                        '}';
            }

            /**
             * Extra details attached to a content item, many of them ad fields: display style, app
             * info, materials, report flags, monitor and viewability URLs, dislike reasons and two
             * link objects. Primitive fields keep 0 or false when their keys are missing, while
             * object and list fields stay null.
             */
            public static class InfoBean {

                private int adStyle;
                private AppInfoBean appInfo;
                private String adLogo;
                private MaterialsBean materials;
                private String sourceAvatar;
                private int webviewType;
                private String dislikeUrl;
                private String token;
                private boolean exposureReport;
                private boolean clickReport;
                /**
                 * Declared with a wildcard element type, so Gson has no class to map the elements
                 * to and fills the list with the generic values it builds for untyped JSON, such
                 * as strings, numbers or maps.
                 */
                private List<?> viewabilityUrls;
                /**
                 * Typed list of MonitorUrlsBean, each entry pairing an int type and level with a
                 * URL read from the JSON key "url".
                 */
                private List<MonitorUrlsBean> monitorUrls;
                private int fileFlag;
                private String adText;
                private int subcode;
                private String linkUrl;
                private int adType;
                private String positionId;
                private int dspId;
                private String adUuid;
                private String tag;
                private List<DislikesBean> dislikes;
                private DeepLinkBean deepLink;
                private QuickLinkBean quickLink;

                public int getAdStyle() {
                    return adStyle;
                }

                public AppInfoBean getAppInfo() {
                    return appInfo;
                }

                public String getAdLogo() {
                    return adLogo;
                }

                public MaterialsBean getMaterials() {
                    return materials;
                }

                public String getSourceAvatar() {
                    return sourceAvatar;
                }

                public int getWebviewType() {
                    return webviewType;
                }

                public String getDislikeUrl() {
                    return dislikeUrl;
                }

                public String getToken() {
                    return token;
                }

                /**
                 * Returns the primitive field boxed as a Boolean, so the result is never null;
                 * false covers both an explicit false and a missing key.
                 */
                public Boolean getExposureReport() {
                    return exposureReport;
                }

                public Boolean getClickReport() {
                    return clickReport;
                }

                public List<?> getViewabilityUrls() {
                    return viewabilityUrls;
                }

                public List<MonitorUrlsBean> getMonitorUrls() {
                    return monitorUrls;
                }

                public int getFileFlag() {
                    return fileFlag;
                }

                public String getAdText() {
                    return adText;
                }

                public int getSubcode() {
                    return subcode;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public int getAdType() {
                    return adType;
                }

                public String getPositionId() {
                    return positionId;
                }

                public int getDspId() {
                    return dspId;
                }

                public String getAdUuid() {
                    return adUuid;
                }

                public String getTag() {
                    return tag;
                }

                public List<DislikesBean> getDislikes() {
                    return dislikes;
                }

                public DeepLinkBean getDeepLink() {
                    return deepLink;
                }

                public QuickLinkBean getQuickLink() {
                    return quickLink;
                }

                public void setAdStyle(int adStyle) {
                    this.adStyle = adStyle;
                }

                public void setAppInfo(AppInfoBean appInfo) {
                    this.appInfo = appInfo;
                }

                public void setAdLogo(String adLogo) {
                    this.adLogo = adLogo;
                }

                public void setMaterials(MaterialsBean materials) {
                    this.materials = materials;
                }

                public void setSourceAvatar(String sourceAvatar) {
                    this.sourceAvatar = sourceAvatar;
                }

                public void setWebviewType(int webviewType) {
                    this.webviewType = webviewType;
                }

                public void setDislikeUrl(String dislikeUrl) {
                    this.dislikeUrl = dislikeUrl;
                }

                public void setToken(String token) {
                    this.token = token;
                }

                /**
                 * Takes a primitive boolean, while the matching setter for clickReport takes a
                 * boxed Boolean.
                 */
                public void setExposureReport(boolean exposureReport) {
                    this.exposureReport = exposureReport;
                }

                /**
                 * The Boolean argument is unboxed into the primitive field, so passing null throws
                 * NullPointerException.
                 */
                public void setClickReport(Boolean clickReport) {
                    this.clickReport = clickReport;
                }

                public void setViewabilityUrls(List<?> viewabilityUrls) {
                    this.viewabilityUrls = viewabilityUrls;
                }

                public void setMonitorUrls(List<MonitorUrlsBean> monitorUrls) {
                    this.monitorUrls = monitorUrls;
                }

                public void setFileFlag(int fileFlag) {
                    this.fileFlag = fileFlag;
                }

                public void setAdText(String adText) {
                    this.adText = adText;
                }

                public void setSubcode(int subcode) {
                    this.subcode = subcode;
                }

                public void setLinkUrl(String linkUrl) {
                    this.linkUrl = linkUrl;
                }

                public void setAdType(int adType) {
                    this.adType = adType;
                }

                public void setPositionId(String positionId) {
                    this.positionId = positionId;
                }

                public void setDspId(int dspId) {
                    this.dspId = dspId;
                }

                public void setAdUuid(String adUuid) {
                    this.adUuid = adUuid;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public void setDislikes(List<DislikesBean> dislikes) {
                    this.dislikes = dislikes;
                }

                public void setDeepLink(DeepLinkBean deepLink) {
                    this.deepLink = deepLink;
                }

                public void setQuickLink(QuickLinkBean quickLink) {
                    this.quickLink = quickLink;
                }

                /**
                 * App details for the item. Id, versionCode, size and installedShow are stored as
                 * ints, so JSON numbers outside the int range cannot be held here.
                 */
                public static class AppInfoBean {

                    private int installedShow;
                    private String thirdStParam;
                    private int versionCode;
                    private int id;
                    private String downloadUrl;
                    private String name;
                    private String iconUrl;
                    private String encryptParam;
                    private int size;
                    private String appPackage;

                    public int getInstalledShow() {
                        return installedShow;
                    }

                    public String getThirdStParam() {
                        return thirdStParam;
                    }

                    public int getVersionCode() {
                        return versionCode;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getDownloadUrl() {
                        return downloadUrl;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getIconUrl() {
                        return iconUrl;
                    }

                    public String getEncryptParam() {
                        return encryptParam;
                    }

                    public int getSize() {
                        return size;
                    }

                    public String getAppPackage() {
                        return appPackage;
                    }

                    public void setInstalledShow(int installedShow) {
                        this.installedShow = installedShow;
                    }

                    public void setThirdStParam(String thirdStParam) {
                        this.thirdStParam = thirdStParam;
                    }

                    public void setVersionCode(int versionCode) {
                        this.versionCode = versionCode;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setDownloadUrl(String downloadUrl) {
                        this.downloadUrl = downloadUrl;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setIconUrl(String iconUrl) {
                        this.iconUrl = iconUrl;
                    }

                    public void setEncryptParam(String encryptParam) {
                        this.encryptParam = encryptParam;
                    }

                    public void setSize(int size) {
                        this.size = size;
                    }

                    public void setAppPackage(String appPackage) {
                        this.appPackage = appPackage;
                    }
                }

                /**
                 * Media details for the item: one fileUrl plus a list fileUrlList, and the
                 * dimensions and format as plain strings with no parsing in this class.
                 */
                public static class MaterialsBean {

                    private String dimensions;
                    private String format;
                    /**
                     * The JSON key "title" fills the Java field titleX, so renaming the field
                     * keeps the mapping while changing the annotation value changes which key is
                     * read.
                     */
                    @SerializedName("title")
                    private String titleX;
                    private String fileUrl;
                    private String uuid;
                    private List<String> fileUrlList;

                    public String getDimensions() {
                        return dimensions;
                    }

                    public String getFormat() {
                        return format;
                    }

                    public String getTitleX() {
                        return titleX;
                    }

                    public String getFileUrl() {
                        return fileUrl;
                    }

                    public String getUuid() {
                        return uuid;
                    }

                    public List<String> getFileUrlList() {
                        return fileUrlList;
                    }

                    public void setDimensions(String dimensions) {
                        this.dimensions = dimensions;
                    }

                    public void setFormat(String format) {
                        this.format = format;
                    }

                    public void setTitleX(String titleX) {
                        this.titleX = titleX;
                    }

                    public void setFileUrl(String fileUrl) {
                        this.fileUrl = fileUrl;
                    }

                    public void setUuid(String uuid) {
                        this.uuid = uuid;
                    }

                    public void setFileUrlList(List<String> fileUrlList) {
                        this.fileUrlList = fileUrlList;
                    }
                }

                /**
                 * Holds id, rpkType and versionCode as longs, unlike the int fields of
                 * AppInfoBean, so larger numbers fit here.
                 */
                public static class RqkAppBean {
                    private long id;
                    private String name;
                    private String iconUrl;
                    private String appPackage;
                    private long rpkType;
                    private long versionCode;

                    public long getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getIconUrl() {
                        return iconUrl;
                    }

                    public String getAppPackage() {
                        return appPackage;
                    }

                    public long getRpkType() {
                        return rpkType;
                    }

                    public long getVersionCode() {
                        return versionCode;
                    }

                    public void setId(long id) {
                        this.id = id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setIconUrl(String iconUrl) {
                        this.iconUrl = iconUrl;
                    }

                    public void setAppPackage(String appPackage) {
                        this.appPackage = appPackage;
                    }

                    public void setRpkType(long rpkType) {
                        this.rpkType = rpkType;
                    }

                    public void setVersionCode(long versionCode) {
                        this.versionCode = versionCode;
                    }
                }

                /**
                 * One dislike reason. The isSelected flag sits beside the parsed values and has
                 * its own setter, so its state can be changed on the object after parsing.
                 */
                public static class DislikesBean {

                    private String id;
                    private String name;
                    private int type;
                    /**
                     * Gson reads this from the JSON key "isSelected", the field name, while the
                     * accessors are isSelected and setSelected; false when the key is absent.
                     */
                    private boolean isSelected;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public boolean isSelected() {
                        return isSelected;
                    }

                    public void setSelected(boolean selected) {
                        isSelected = selected;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    /**
                     * Prints all four fields, with id and name in single quotes and null shown as
                     * the word null.
                     */
                    @Override
                    public String toString() {
                        return "DislikesBean{" +
                                "id='" + id + '\'' +
                                ", name='" + name + '\'' +
                                ", type=" + type +
                                ", isSelected=" + isSelected +
                                '}';
                    }
                }

                /**
                 * One monitoring entry: int type and level plus a URL string.
                 */
                public static class MonitorUrlsBean {

                    private int type;
                    private int level;
                    /**
                     * The JSON key "url" fills urlX, so the getter and setter carry the X suffix
                     * while the JSON does not.
                     */
                    @SerializedName("url")
                    private String urlX;

                    public int getType() {
                        return type;
                    }

                    public int getLevel() {
                        return level;
                    }

                    public String getUrlX() {
                        return urlX;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public void setLevel(int level) {
                        this.level = level;
                    }

                    public void setUrlX(String urlX) {
                        this.urlX = urlX;
                    }
                }

                /**
                 * Pairs an int status with a url string; QuickLinkBean below has the same two
                 * fields but is a separate type, so the two values cannot be swapped without a
                 * conversion.
                 */
                public static class DeepLinkBean {
                    private int status;
                    private String url;

                    public int getStatus() {
                        return status;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * Same shape as DeepLinkBean, an int status and a url string, kept under the
                 * quickLink field of InfoBean.
                 */
                public static class QuickLinkBean {
                    private int status;
                    private String url;

                    public int getStatus() {
                        return status;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }

            /**
             * One video entry with cover, description, id and deeplink, all plain strings stored
             * as given.
             */
            public static class VideoInfoBean {

                private String videoCover;
                private String videoDescription;
                private String videoId;
                private String deeplink;

                public String getVideoCover() {
                    return videoCover;
                }

                public String getVideoDescription() {
                    return videoDescription;
                }

                public String getVideoId() {
                    return videoId;
                }

                public String getDeeplink() {
                    return deeplink;
                }

                public void setVideoCover(String videoCover) {
                    this.videoCover = videoCover;
                }

                public void setVideoDescription(String videoDescription) {
                    this.videoDescription = videoDescription;
                }

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }

                public void setDeeplink(String deeplink) {
                    this.deeplink = deeplink;
                }

            }
        }

        /**
         * The only class here that implements Serializable; its fields are Strings and ints, so
         * default Java serialization of it needs no other type, while the enclosing DataBean is
         * not Serializable.
         */
        public static class BannerBean implements Serializable {

            private String name;
            private String details;
            /**
             * Colors are kept as raw strings; nothing in this class parses or checks their format,
             * so a malformed value is stored as is.
             */
            private String detailColor;
            private String titleColor;
            private String backgroundColor;
            private String source;
            private String desc;
            private int type;
            private String detailIcon;
            private String backgroundIcon;
            private String h5Url;
            /**
             * Stored as an int next to the url and h5Url strings, as in IndexPalacesBean; the
             * choice between the links is not made in this class.
             */
            private int clickAction;
            private String url;

            public String getName() {
                return name;
            }

            public String getDetails() {
                return details;
            }

            public String getDetailColor() {
                return detailColor;
            }

            public String getTitleColor() {
                return titleColor;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public String getSource() {
                return source;
            }

            public String getDesc() {
                return desc;
            }

            public int getType() {
                return type;
            }

            public String getDetailIcon() {
                return detailIcon;
            }

            public String getBackgroundIcon() {
                return backgroundIcon;
            }

            public String getH5Url() {
                return h5Url;
            }

            public int getClickAction() {
                return clickAction;
            }

            public String getUrl() {
                return url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDetails(String details) {
                this.details = details;
            }

            public void setDetailColor(String detailColor) {
                this.detailColor = detailColor;
            }

            public void setTitleColor(String titleColor) {
                this.titleColor = titleColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setDetailIcon(String detailIcon) {
                this.detailIcon = detailIcon;
            }

            public void setBackgroundIcon(String backgroundIcon) {
                this.backgroundIcon = backgroundIcon;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public void setClickAction(int clickAction) {
                this.clickAction = clickAction;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }
}
