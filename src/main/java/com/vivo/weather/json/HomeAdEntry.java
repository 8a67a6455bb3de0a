/*
 * Models an ad response as a tree of Gson-mapped, Serializable beans. The top level holds a return
 * code and a Data block, Data carries home-page settings and one AdInfo, and AdInfo holds the ad
 * text and links plus nested app, material, button, deep-link, dislike, monitor and ext records.
 * Gson fills each field from its @SerializedName key or, where none is given, from the field name
 * under Gson's default naming. Keys absent from the JSON leave objects and lists null and numbers
 * zero or false, except homePageAdCache, whose initializer gives 60.
 */
package com.vivo.weather.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree, built by Gson through the implicit no-arg constructor; Java serialization of
 * the whole graph also needs the list instances it holds to be serializable.
 */
public class HomeAdEntry implements Serializable {
    @SerializedName("data")
    private Data data;
    /**
     * Read as an int. Gson also accepts a quoted numeric string such as "0", while non-numeric
     * text makes fromJson throw JsonSyntaxException.
     */
    @SerializedName("retcode")
    private int retcode;

    public Data getData() {
        return this.data;
    }

    public int getRetcode() {
        return this.retcode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * Prints data through Data.toString, which in turn pulls in AdInfo.toString, so one call
     * renders the nested summary; the null branch yields the same "data=null" text that
     * concatenating a null would.
     */
    public String toString() {
        if (this.data != null) {
            return "HomeAdEntry{retcode=" + this.retcode + ", data=" + this.data + '}';
        }
        return "HomeAdEntry{retcode=" + this.retcode + ", data=null}";
    }

    /**
     * Settings block for the home-page ad. Its field initializer survives deserialization because
     * Gson calls the implicit no-arg constructor before setting the keys that are present.
     */
    public static class Data implements Serializable {
        @SerializedName("adInfo")
        private AdInfo adInfo;
        /**
         * Defaults to 60 when the key is missing. Traced: JSON {"homePageAdSwitch":1} gives
         * homePageAdCache 60 and homePageAdLocation 0, while an explicit "homePageAdCache":0
         * overwrites the default with 0.
         */
        @SerializedName("homePageAdCache")
        private int homePageAdCache = 60;
        @SerializedName("homePageAdLocation")
        private int homePageAdLocation;
        @SerializedName("homePageAdSwitch")
        private int homePageAdSwitch;

        public AdInfo getAdInfo() {
            return this.adInfo;
        }

        /**
         * Returns 60 for a Data read without this key, unlike the other int fields, which return
         * 0.
         */
        public int getHomePageAdCache() {
            return this.homePageAdCache;
        }

        public int getHomePageAdLocation() {
            return this.homePageAdLocation;
        }

        public int getHomePageAdSwitch() {
            return this.homePageAdSwitch;
        }

        public void setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
        }

        public void setHomePageAdCache(int homePageAdCache) {
            this.homePageAdCache = homePageAdCache;
        }

        public void setHomePageAdLocation(int homePageAdLocation) {
            this.homePageAdLocation = homePageAdLocation;
        }

        public void setHomePageAdSwitch(int homePageAdSwitch) {
            this.homePageAdSwitch = homePageAdSwitch;
        }

        /**
         * Prints location, switch and cache before adInfo; a null adInfo prints as "null".
         */
        public String toString() {
            return "Data{homePageAdLocation=" + this.homePageAdLocation + ", homePageAdSwitch=" + this.homePageAdSwitch + ", homePageAdCache=" + this.homePageAdCache + ", adInfo=" + this.adInfo + '}';
        }

        public static class AdInfo implements Serializable {
            @SerializedName("adLogo")
            private String adLogo;
            @SerializedName("adStyle")
            private int adStyle;
            @SerializedName("adText")
            private String adText;
            @SerializedName("adType")
            private int adType;
            @SerializedName("adUuid")
            private String adUuid;
            /**
             * Null when the JSON has no appInfo object; AdInfo.toString then prints appInfo=null.
             */
            @SerializedName("appInfo")
            private AppInfo appInfo;
            /**
             * Null when the key is absent and empty when the JSON has [], so callers must tell the
             * two apart.
             */
            @SerializedName("buttons")
            private List<Button> buttons;
            private boolean clickReport;
            @SerializedName("deepLink")
            private DeepLink deepLink;
            @SerializedName("dislikeUrl")
            private String dislikeUrl;
            @SerializedName("dislikes")
            private List<Dislikes> dislikes;
            @SerializedName("dspId")
            private int dspId;
            private boolean exposureReport;
            @SerializedName("ext")
            private Ext ext;
            @SerializedName("fileFlag")
            private int fileFlag;
            @SerializedName("linkUrl")
            private String linkUrl;
            @SerializedName("materials")
            private Materials materials;
            @SerializedName("monitorUrls")
            private List<MonitorUrls> monitorUrls;
            @SerializedName("positionId")
            private String positionId;
            @SerializedName("sourceAvatar")
            private String sourceAvatar;
            @SerializedName("subcode")
            private int subcode;
            @SerializedName("tag")
            private String tag;
            @SerializedName("token")
            private String token;
            /**
             * A long, so values past the int range, such as 3000000000, fit without overflow; an
             * absent key leaves 0.
             */
            private long updateTime;
            /**
             * Declared with a wildcard, so Gson has no element class and fills the list with its
             * generic forms (maps, lists, strings, numbers) rather than a typed bean.
             */
            @SerializedName("viewabilityUrls")
            private List<?> viewabilityUrls;
            @SerializedName("webviewType")
            private int webviewType;

            public static class AppInfo implements Serializable {
                @SerializedName("appPackage")
                private String appPackage;
                @SerializedName("description")
                private String description;
                /**
                 * Held as text, so Gson reads a JSON number here as its string form; for example,
                 * 1200 becomes "1200".
                 */
                @SerializedName("downloadCount")
                private String downloadCount;
                @SerializedName("downloadUrl")
                private String downloadUrl;
                @SerializedName("encryptParam")
                private String encryptParam;
                @SerializedName("iconUrl")
                private String iconUrl;
                @SerializedName("id")
                private int id;
                @SerializedName("installedShow")
                private int installedShow;
                @SerializedName("name")
                private String name;
                @SerializedName("promoteSlogan")
                private String promoteSlogan;
                /**
                 * Any JSON number fits in this double; a fractional value such as 4.5 is kept as
                 * is.
                 */
                @SerializedName("score")
                private double score;
                /**
                 * An int, so a fractional JSON value such as 1.5 cannot be read here, and fromJson
                 * throws.
                 */
                @SerializedName("size")
                private int size;
                @SerializedName("thirdStParam")
                private String thirdStParam;
                @SerializedName("versionCode")
                private int versionCode;

                public String getAppPackage() {
                    return this.appPackage;
                }

                public String getDescription() {
                    return this.description;
                }

                public String getDownloadCount() {
                    return this.downloadCount;
                }

                public String getDownloadUrl() {
                    return this.downloadUrl;
                }

                public String getEncryptParam() {
                    return this.encryptParam;
                }

                public String getIconUrl() {
                    return this.iconUrl;
                }

                public int getId() {
                    return this.id;
                }

                public int getInstalledShow() {
                    return this.installedShow;
                }

                public String getName() {
                    return this.name;
                }

                public String getPromoteSlogan() {
                    return this.promoteSlogan;
                }

                public double getScore() {
                    return this.score;
                }

                public int getSize() {
                    return this.size;
                }

                public String getThirdStParam() {
                    return this.thirdStParam;
                }

                public int getVersionCode() {
                    return this.versionCode;
                }

                public void setAppPackage(String appPackage) {
                    this.appPackage = appPackage;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setDownloadCount(String downloadCount) {
                    this.downloadCount = downloadCount;
                }

                public void setDownloadUrl(String downloadUrl) {
                    this.downloadUrl = downloadUrl;
                }

                public void setEncryptParam(String encryptParam) {
                    this.encryptParam = encryptParam;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setInstalledShow(int installedShow) {
                    this.installedShow = installedShow;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPromoteSlogan(String promoteSlogan) {
                    this.promoteSlogan = promoteSlogan;
                }

                public void setScore(double score) {
                    this.score = score;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public void setThirdStParam(String thirdStParam) {
                    this.thirdStParam = thirdStParam;
                }

                public void setVersionCode(int versionCode) {
                    this.versionCode = versionCode;
                }

                /**
                 * Prints only name, iconUrl, description, appPackage and id; the download, score,
                 * size and version fields are left out.
                 */
                public String toString() {
                    StringBuilder sb = new StringBuilder();
                    sb.append("AppInfo{name='");
                    sb.append(this.name);
                    sb.append('\'');
                    sb.append(", iconUrl='");
                    sb.append(this.iconUrl);
                    sb.append('\'');
                    sb.append(", description='");
                    sb.append(this.description);
                    sb.append('\'');
                    sb.append(", appPackage='");
                    sb.append(this.appPackage);
                    sb.append('\'');
                    sb.append(", id=");
                    sb.append(this.id);
                    sb.append('}');
                    return sb.toString();
                }
            }

            /**
             * Wraps a single reqId string; AdInfo.toString prints it through this toString.
             */
            public static class Ext implements Serializable {
                @SerializedName("reqId")
                private String reqId;

                public String getReqId() {
                    return this.reqId;
                }

                public void setReqId(String reqId) {
                    this.reqId = reqId;
                }

                public String toString() {
                    return "Ext{reqId='" + this.reqId + '\'' + '}';
                }
            }

            /**
             * Item of the dislikes list. It has no toString of its own, and AdInfo.toString does
             * not print the list, so these items never appear in the summary.
             */
            public static class Dislikes implements Serializable {
                @SerializedName("id")
                private String id;
                @SerializedName("level")
                private int level;
                @SerializedName("name")
                private String name;
                /**
                 * A boolean with an is-prefixed getter; Gson reads the "selected" key through the
                 * field, not through the getter name.
                 */
                @SerializedName("selected")
                private boolean selected;
                @SerializedName("type")
                private int type;

                public String getId() {
                    return this.id;
                }

                public int getLevel() {
                    return this.level;
                }

                public String getName() {
                    return this.name;
                }

                public int getType() {
                    return this.type;
                }

                public boolean isSelected() {
                    return this.selected;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }

            /**
             * Material record. Its toString shows only the title, so fileUrl, format, dimensions,
             * summary and uuid do not appear in the printed text.
             */
            public static class Materials implements Serializable {
                @SerializedName("dimensions")
                private String dimensions;
                @SerializedName("fileUrl")
                private String fileUrl;
                @SerializedName("format")
                private String format;
                @SerializedName("summary")
                private String summary;
                @SerializedName("title")
                private String title;
                @SerializedName("uuid")
                private String uuid;

                public String getDimensions() {
                    return this.dimensions;
                }

                public String getFileUrl() {
                    return this.fileUrl;
                }

                public String getFormat() {
                    return this.format;
                }

                public String getSummary() {
                    return this.summary;
                }

                public String getTitle() {
                    return this.title;
                }

                public String getUuid() {
                    return this.uuid;
                }

                public void setDimensions(String dimensions) {
                    this.dimensions = dimensions;
                }

                public void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
                }

                public void setFormat(String format) {
                    this.format = format;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUuid(String uuid) {
                    this.uuid = uuid;
                }

                public String toString() {
                    return "Materials{title='" + this.title + '\'' + '}';
                }
            }

            /**
             * Item of monitorUrls. Like Dislikes, it has no toString and is not printed by
             * AdInfo.toString.
             */
            public static class MonitorUrls implements Serializable {
                @SerializedName("level")
                private int level;
                @SerializedName("type")
                private int type;
                @SerializedName("url")
                private String url;

                public int getLevel() {
                    return this.level;
                }

                public int getType() {
                    return this.type;
                }

                public String getUrl() {
                    return this.url;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            public static class Button implements Serializable {
                private int area;
                private int status;

                public int getArea() {
                    return this.area;
                }

                public int getStatus() {
                    return this.status;
                }

                public void setArea(int area) {
                    this.area = area;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }

            /**
             * Same mapping rule as Button: the keys "status" and "url" are matched by field name,
             * and a missing object leaves AdInfo.deepLink null.
             */
            public static class DeepLink implements Serializable {
                private int status;
                private String url;

                public int getStatus() {
                    return this.status;
                }

                public String getUrl() {
                    return this.url;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            public String getAdLogo() {
                return this.adLogo;
            }

            public int getAdStyle() {
                return this.adStyle;
            }

            public String getAdText() {
                return this.adText;
            }

            public int getAdType() {
                return this.adType;
            }

            public String getAdUuid() {
                return this.adUuid;
            }

            public AppInfo getAppInfo() {
                return this.appInfo;
            }

            /**
             * Returns the held list itself, so changes made through it are seen by this AdInfo;
             * the result may be null.
             */
            public List<Button> getButtons() {
                return this.buttons;
            }

            public DeepLink getDeepLink() {
                return this.deepLink;
            }

            public String getDislikeUrl() {
                return this.dislikeUrl;
            }

            public List<Dislikes> getDislikes() {
                return this.dislikes;
            }

            public int getDspId() {
                return this.dspId;
            }

            public Ext getExt() {
                return this.ext;
            }

            public int getFileFlag() {
                return this.fileFlag;
            }

            public String getLinkUrl() {
                return this.linkUrl;
            }

            public Materials getMaterials() {
                return this.materials;
            }

            /**
             * Same list-sharing rule as getButtons; the result is null when the JSON omits
             * monitorUrls.
             */
            public List<MonitorUrls> getMonitorUrls() {
                return this.monitorUrls;
            }

            public String getPositionId() {
                return this.positionId;
            }

            public String getSourceAvatar() {
                return this.sourceAvatar;
            }

            public int getSubcode() {
                return this.subcode;
            }

            public String getTag() {
                return this.tag;
            }

            public String getToken() {
                return this.token;
            }

            public long getUpdateTime() {
                return this.updateTime;
            }

            public List<?> getViewabilityUrls() {
                return this.viewabilityUrls;
            }

            public int getWebviewType() {
                return this.webviewType;
            }

            /**
             * The getters for the two unannotated booleans use the is prefix; both are false until
             * set or read from JSON.
             */
            public boolean isClickReport() {
                return this.clickReport;
            }

            public boolean isExposureReport() {
                return this.exposureReport;
            }

            public void setAdLogo(String adLogo) {
                this.adLogo = adLogo;
            }

            public void setAdStyle(int adStyle) {
                this.adStyle = adStyle;
            }

            public void setAdText(String adText) {
                this.adText = adText;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public void setAdUuid(String adUuid) {
                this.adUuid = adUuid;
            }

            public void setAppInfo(AppInfo appInfo) {
                this.appInfo = appInfo;
            }

            /**
             * Stores the given list without copying, so the caller and this AdInfo share it
             * afterwards.
             */
            public void setButtons(List<Button> buttons) {
                this.buttons = buttons;
            }

            public void setClickReport(boolean clickReport) {
                this.clickReport = clickReport;
            }

            public void setDeepLink(DeepLink deepLink) {
                this.deepLink = deepLink;
            }

            public void setDislikeUrl(String dislikeUrl) {
                this.dislikeUrl = dislikeUrl;
            }

            public void setDislikes(List<Dislikes> dislikes) {
                this.dislikes = dislikes;
            }

            public void setDspId(int dspId) {
                this.dspId = dspId;
            }

            public void setExposureReport(boolean exposureReport) {
                this.exposureReport = exposureReport;
            }

            public void setExt(Ext ext) {
                this.ext = ext;
            }

            public void setFileFlag(int fileFlag) {
                this.fileFlag = fileFlag;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setMaterials(Materials materials) {
                this.materials = materials;
            }

            public void setMonitorUrls(List<MonitorUrls> monitorUrls) {
                this.monitorUrls = monitorUrls;
            }

            public void setPositionId(String positionId) {
                this.positionId = positionId;
            }

            public void setSourceAvatar(String sourceAvatar) {
                this.sourceAvatar = sourceAvatar;
            }

            public void setSubcode(int subcode) {
                this.subcode = subcode;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setToken(String token) {
                this.token = token;
            }

            /**
             * Accepts any long; no range check is made.
             */
            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setViewabilityUrls(List<?> viewabilityUrls) {
                this.viewabilityUrls = viewabilityUrls;
            }

            public void setWebviewType(int webviewType) {
                this.webviewType = webviewType;
            }

            /**
             * Builds the summary in a fixed order from positionId to linkUrl and delegates
             * materials, ext and appInfo to their own toString methods. buttons, deepLink,
             * dislikes, monitorUrls, viewabilityUrls and the report flags are not printed.
             * StringBuilder prints a null nested object as "null".
             */
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("AdInfo{positionId='");
                sb.append(this.positionId);
                sb.append('\'');
                sb.append(", subcode=");
                sb.append(this.subcode);
                sb.append(", adUuid='");
                sb.append(this.adUuid);
                sb.append('\'');
                sb.append(", adType=");
                sb.append(this.adType);
                sb.append(", adStyle=");
                sb.append(this.adStyle);
                sb.append(", dspId=");
                sb.append(this.dspId);
                sb.append(", token='");
                sb.append(this.token);
                sb.append('\'');
                sb.append(", materials=");
                sb.append(this.materials);
                sb.append(", ext=");
                sb.append(this.ext);
                sb.append(", appInfo=");
                sb.append(this.appInfo);
                sb.append(", tag='");
                sb.append(this.tag);
                sb.append('\'');
                sb.append(", linkUrl='");
                sb.append(this.linkUrl);
                sb.append('\'');
                sb.append('}');
                return sb.toString();
            }
        }
    }
}
