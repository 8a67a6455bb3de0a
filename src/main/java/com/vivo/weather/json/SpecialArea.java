/*
 * Holds one parsed special-area response for a city. It carries a return code and a Data payload,
 * and that payload has a list of Card entries and a list of RecommendIndex entries. The
 * @SerializedName annotations give the JSON keys that Gson reads into each field. Each Card nests
 * an AdInfo, a CardInfo and a CardStyle, and AdInfo nests holders for materials, app details, a
 * deep link, dislike options, monitor URLs and buttons. No type here validates or copies what it
 * holds: every setter stores exactly the value or reference it is given, and every getter returns
 * it unchanged.
 */
package com.vivo.weather.json;

import pager.StringHelper;

import com.vivo.expose.root.ScrollListener;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level holder of the response. Nothing is computed on access. A field whose key is missing
 * keeps its Java default, so getData() can return null and should be checked before any walk over
 * cards.
 */
public class SpecialArea
{
    private String mCityId;
    /**
     * Payload object read from the data key. It is null when the key is absent or holds JSON null,
     * and toString branches on exactly that case.
     */
    @SerializedName("data")
    private Data data;
    /**
     * Read from the retcode key. It stays 0 when the key is missing, so a missing code and a
     * literal 0 cannot be told apart from this field alone.
     */
    @SerializedName("retcode")
    private int retcode;
    /**
     * Also unannotated, so it is matched only to a key named updateMillis. It stays 0 until
     * setUpdateMillis stores a value, and toString never includes it.
     */
    private long updateMillis;

    /**
     * Returns the stored reference as is, which may be null. No default city is substituted.
     */
    public String getCityId()
    {
        return mCityId;
    }

    public Data getData()
    {
        return data;
    }

    public int getRetcode()
    {
        return retcode;
    }

    public long getUpdateMillis()
    {
        return updateMillis;
    }

    /**
     * Overwrites any earlier value, including one that came from parsing. Null is accepted.
     */
    public void setCityId(String cityId)
    {
        mCityId = cityId;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

    public void setRetcode(int retcode)
    {
        this.retcode = retcode;
    }

    /**
     * Any long is stored unchanged. Negative values and 0 are not rejected.
     */
    public void setUpdateMillis(long updateMillis)
    {
        this.updateMillis = updateMillis;
    }

    /**
     * Builds a debug text from retcode and data only; the city id and update time are left out.
     * Example: with retcode 200 and a non-null payload, the result is the prefix, then 200, then
     * ", data=", then the payload's own toString text and a closing brace.
     */
    @Override
    public String toString()
    {
        StringBuilder stringbuilder;
        // The branch is needed because the first form calls data.toString(), which would throw
        // NullPointerException on a null payload.
        if (data != null)
        {
            stringbuilder = (new StringBuilder()).append("SpecialArea{retcode=").append(retcode).append(", data=");
            return stringbuilder.append(data.toString()).append("}").toString();
        } else
        {
            stringbuilder = new StringBuilder();
            // Null payload: StringHelper.appendIntAndText receives the builder holding only the
            // prefix, the int retcode and the literal tail ", data=null}". Whatever it returns is
            // the result of toString.
            return StringHelper.appendIntAndText(stringbuilder.append("SpecialArea{retcode="), retcode, ", data=null}");
        }
    }




    /**
     * Payload with two independent lists. Either list is null when its key is missing, while an
     * empty JSON array gives an empty list instead of null, so callers may need to handle both
     * cases.
     */
    public static class Data
    {

        /**
         * Cards in the order the data lists them. getCards hands out this same list object, so
         * edits a caller makes to it are seen by every other reader of this Data.
         */
        @SerializedName("cards")
        private List<Card> cards;
        /**
         * Recommended indexes, kept separately from cards. Nothing here merges the two lists or
         * orders one against the other.
         */
        @SerializedName("recommendIndexes")
        private List<RecommendIndex> recommendIndexes;


        public List<Card> getCards()
        {
            return cards;
        }

        public List<RecommendIndex> getRecommendIndexes()
        {
            return recommendIndexes;
        }

        /**
         * Replaces the whole list reference rather than adding to it. Passing null makes getCards
         * return null afterwards.
         */
        public void setCards(List<Card> cards)
        {
            this.cards = cards;
        }

        /**
         * Same rule as setCards: the old list is dropped and the new reference is stored as given.
         */
        public void setRecommendIndexes(List<RecommendIndex> recommendIndexes)
        {
            this.recommendIndexes = recommendIndexes;
        }
        public static class RecommendIndex implements ScrollListener{

            /**
             * Colours and icons are kept as raw strings. This class never parses or checks their
             * format, so a malformed colour only shows up where the value is used.
             */
            private String backgroundColor;
            private String backgroundIcon;
            private String category;
            /**
             * Integer code kept as received. An absent key also yields 0, so 0 cannot show whether
             * the key was sent.
             */
            private int clickAction;
            private String desc;
            private String detailColor;
            private String detailIcon;
            private String details;
            /**
             * Two separate link fields, h5Url and url. Nothing in this class chooses between them;
             * the reader of the entry decides which one to use.
             */
            private String h5Url;
            private String homeIcon;
            private String name;
            /**
             * Stored as an int, not a boolean, so any non-zero value is kept exactly as it
             * arrived.
             */
            private int recommend;
            private String recommendIcon;
            private String titleColor;
            /**
             * Holds the type value from the data. It is independent of getViewType, which never
             * reads it.
             */
            private int type;
            private String url;

            public String getBackgroundColor()
            {
                return backgroundColor;
            }

            public String getBackgroundIcon()
            {
                return backgroundIcon;
            }

            public String getCategory()
            {
                return category;
            }

            public int getClickAction()
            {
                return clickAction;
            }

            public String getDesc()
            {
                return desc;
            }

            public String getDetailColor()
            {
                return detailColor;
            }

            public String getDetailIcon()
            {
                return detailIcon;
            }

            public String getDetails()
            {
                return details;
            }

            public String getH5Url()
            {
                return h5Url;
            }

            public String getHomeIcon()
            {
                return homeIcon;
            }

            public String getName()
            {
                return name;
            }

            public int getRecommend()
            {
                return recommend;
            }

            public String getRecommendIcon()
            {
                return recommendIcon;
            }

            public String getTitleColor()
            {
                return titleColor;
            }

            public int getType()
            {
                return type;
            }

            public String getUrl()
            {
                return url;
            }

            /**
             * Returns the fixed value 4 for every instance and ignores type, category and every
             * other field. A Card whose cardType is 4 reports the same view type as any
             * RecommendIndex.
             */
            public int getViewType()
            {
                return 4;
            }

            /**
             * Like every setter in this holder, it stores the argument unchanged. Null or empty
             * strings are accepted, and the matching getter returns exactly that value.
             */
            public void setBackgroundColor(String backgroundColor)
            {
                this.backgroundColor = backgroundColor;
            }

            public void setBackgroundIcon(String backgroundIcon)
            {
                this.backgroundIcon = backgroundIcon;
            }

            public void setCategory(String category)
            {
                this.category = category;
            }

            public void setClickAction(int clickAction)
            {
                this.clickAction = clickAction;
            }

            public void setDesc(String desc)
            {
                this.desc = desc;
            }

            public void setDetailColor(String detailColor)
            {
                this.detailColor = detailColor;
            }

            public void setDetailIcon(String detailIcon)
            {
                this.detailIcon = detailIcon;
            }

            public void setDetails(String details)
            {
                this.details = details;
            }

            public void setH5Url(String h5Url)
            {
                this.h5Url = h5Url;
            }

            public void setHomeIcon(String homeIcon)
            {
                this.homeIcon = homeIcon;
            }

            public void setName(String name)
            {
                this.name = name;
            }

            /**
             * Any int is accepted. No range is enforced, so negative values are stored as they
             * are.
             */
            public void setRecommend(int recommend)
            {
                this.recommend = recommend;
            }

            public void setRecommendIcon(String recommendIcon)
            {
                this.recommendIcon = recommendIcon;
            }

            public void setTitleColor(String titleColor)
            {
                this.titleColor = titleColor;
            }

            /**
             * Changing type here has no effect on getViewType, which stays 4.
             */
            public void setType(int type)
            {
                this.type = type;
            }

            public void setUrl(String url)
            {
                this.url = url;
            }
        }
        /**
         * One entry of the cards list. It bundles optional ad data, the displayed content in
         * CardInfo and the styling in CardStyle, and each of these is null when its key is absent.
         */
        public static class Card implements ScrollListener
        {

            /**
             * Null for cards that carry no adInfo key. Readers must check it before reaching into
             * the ad fields.
             */
            @SerializedName("adInfo")
            private AdInfo adInfo;
            @SerializedName("cardInfo")
            private CardInfo cardInfo;
            @SerializedName("cardStyle")
            private CardStyle cardStyle;
            /**
             * Read from the cardType key of the card itself and fed straight into getViewType.
             * When the key is missing, 0 becomes the view type.
             */
            @SerializedName("cardType")
            private int cardType;


            public AdInfo getAdInfo()
            {
                return adInfo;
            }

            public CardInfo getCardInfo()
            {
                return cardInfo;
            }

            public CardStyle getCardStyle()
            {
                return cardStyle;
            }

            public int getCardType()
            {
                return cardType;
            }

            /**
             * Returns cardType unchanged: a card parsed with cardType 3 reports view type 3, and a
             * later setCardType changes the result at once. The cardType fields inside CardStyle
             * and CardInfo are separate values from the JSON and are not read here, so the three
             * can differ.
             */
            public int getViewType()
            {
                return cardType;
            }

            public void setAdInfo(AdInfo adInfo)
            {
                this.adInfo = adInfo;
            }

            public void setCardInfo(CardInfo cardInfo)
            {
                this.cardInfo = cardInfo;
            }

            public void setCardStyle(CardStyle cardStyle)
            {
                this.cardStyle = cardStyle;
            }

            /**
             * Also changes what getViewType reports, since both read this field.
             */
            public void setCardType(int cardType)
            {
                this.cardType = cardType;
            }

            /**
             * Nested parts go through StringBuilder.append(Object), so a null part prints as the
             * word null instead of throwing. Example: with adInfo null and cardType 2, the text
             * begins "Card{adInfo=null, cardType=2". cardInfo is appended last.
             */
            @Override
            public String toString()
            {
                return (new StringBuilder()).append("Card{adInfo=").append(adInfo).append(", cardType=").append(cardType).append(", cardStyle=").append(cardStyle).append(", cardInfo=").append(cardInfo).append("}").toString();
            }

            /**
             * Advertising data attached to a card: identifiers, display texts, nested app,
             * material and deep-link holders, and lists of dislike options, monitor URLs and
             * buttons. Each list is stored as received and may be null or empty.
             */
            public static class AdInfo
            {

                @SerializedName("adLogo")
                private String adLogo;
                /**
                 * Integer style code kept as received. It is 0 when the key is absent.
                 */
                @SerializedName("adStyle")
                private int adStyle;
                @SerializedName("adText")
                private String adText;
                @SerializedName("adType")
                private int adType;
                /**
                 * String identifier stored and returned unchanged. Nothing here checks that it is
                 * unique.
                 */
                @SerializedName("adUuid")
                private String adUuid;
                @SerializedName("appInfo")
                private AppInfo appInfo;
                @SerializedName("buttons")
                private List<Button> buttons;
                private boolean clickReport;
                @SerializedName("deepLink")
                private DeepLink deepLink;
                @SerializedName("dislikeUrl")
                private String dislikeUrl;
                @SerializedName("dislikes")
                private List<Dislikes> dislikes;
                /**
                 * Integer taken from the dspId key. It is 0 when absent.
                 */
                @SerializedName("dspId")
                private int dspId;
                /**
                 * Unannotated like clickReport. It stays false unless a key named exposureReport
                 * is present or setExposureReport stores true.
                 */
                private boolean exposureReport;
                /**
                 * Integer flag kept as received; this class never interprets it.
                 */
                @SerializedName("fileFlag")
                private int fileFlag;
                @SerializedName("linkUrl")
                private String linkUrl;
                @SerializedName("materials")
                private Materials materials;
                /**
                 * Each element is a MonitorUrls holder with its own level, type and url. The list
                 * keeps the order of the JSON array.
                 */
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
                /**
                 * Opaque string kept as received and returned unchanged by getToken.
                 */
                @SerializedName("token")
                private String token;
                /**
                 * The element type is left open as List<?>. Gson then builds generic JSON values
                 * such as String, Double or map objects for the elements, so a reader must check
                 * each element's runtime type before casting.
                 */
                @SerializedName("viewabilityUrls")
                private List<?> viewabilityUrls;
                /**
                 * Integer code kept as received. It is 0 when the key is missing.
                 */
                @SerializedName("webviewType")
                private int webviewType;


                public String getAdLogo()
                {
                    return adLogo;
                }

                public int getAdStyle()
                {
                    return adStyle;
                }

                public String getAdText()
                {
                    return adText;
                }

                public int getAdType()
                {
                    return adType;
                }

                public String getAdUuid()
                {
                    return adUuid;
                }

                public AppInfo getAppInfo()
                {
                    return appInfo;
                }

                public List<Button> getButtons()
                {
                    return buttons;
                }

                public DeepLink getDeepLink()
                {
                    return deepLink;
                }

                public String getDislikeUrl()
                {
                    return dislikeUrl;
                }

                public List<Dislikes> getDislikes()
                {
                    return dislikes;
                }

                public int getDspId()
                {
                    return dspId;
                }

                public int getFileFlag()
                {
                    return fileFlag;
                }

                public String getLinkUrl()
                {
                    return linkUrl;
                }

                public Materials getMaterials()
                {
                    return materials;
                }

                public List<MonitorUrls> getMonitorUrls()
                {
                    return monitorUrls;
                }

                public String getPositionId()
                {
                    return positionId;
                }

                public String getSourceAvatar()
                {
                    return sourceAvatar;
                }

                public int getSubcode()
                {
                    return subcode;
                }

                public String getTag()
                {
                    return tag;
                }

                public String getToken()
                {
                    return token;
                }

                public List<?> getViewabilityUrls()
                {
                    return viewabilityUrls;
                }

                public int getWebviewType()
                {
                    return webviewType;
                }

                /**
                 * The two report flags use is- getters. They are the only booleans in AdInfo.
                 */
                public boolean isClickReport()
                {
                    return clickReport;
                }

                public boolean isExposureReport()
                {
                    return exposureReport;
                }

                public void setAdLogo(String adLogo)
                {
                    this.adLogo = adLogo;
                }

                public void setAdStyle(int adStyle)
                {
                    this.adStyle = adStyle;
                }

                public void setAdText(String adText)
                {
                    this.adText = adText;
                }

                public void setAdType(int adType)
                {
                    this.adType = adType;
                }

                public void setAdUuid(String adUuid)
                {
                    this.adUuid = adUuid;
                }

                public void setAppInfo(AppInfo appInfo)
                {
                    this.appInfo = appInfo;
                }

                /**
                 * Stores the caller's list itself, so later changes to that list show through
                 * getButtons.
                 */
                public void setButtons(List<Button> buttons)
                {
                    this.buttons = buttons;
                }

                public void setClickReport(boolean clickReport)
                {
                    this.clickReport = clickReport;
                }

                public void setDeepLink(DeepLink deepLink)
                {
                    this.deepLink = deepLink;
                }

                public void setDislikeUrl(String dislikeUrl)
                {
                    this.dislikeUrl = dislikeUrl;
                }

                public void setDislikes(List<Dislikes> dislikes)
                {
                    this.dislikes = dislikes;
                }

                public void setDspId(int dspId)
                {
                    this.dspId = dspId;
                }

                /**
                 * Overwrites whatever parsing put into the flag. Calling it again with the same
                 * value changes nothing.
                 */
                public void setExposureReport(boolean exposureReport)
                {
                    this.exposureReport = exposureReport;
                }

                public void setFileFlag(int fileFlag)
                {
                    this.fileFlag = fileFlag;
                }

                public void setLinkUrl(String linkUrl)
                {
                    this.linkUrl = linkUrl;
                }

                public void setMaterials(Materials materials)
                {
                    this.materials = materials;
                }

                public void setMonitorUrls(List<MonitorUrls> monitorUrls)
                {
                    this.monitorUrls = monitorUrls;
                }

                public void setPositionId(String positionId)
                {
                    this.positionId = positionId;
                }

                public void setSourceAvatar(String sourceAvatar)
                {
                    this.sourceAvatar = sourceAvatar;
                }

                public void setSubcode(int subcode)
                {
                    this.subcode = subcode;
                }

                public void setTag(String tag)
                {
                    this.tag = tag;
                }

                public void setToken(String token)
                {
                    this.token = token;
                }

                /**
                 * Accepts a list of any element type; nothing checks what the elements are.
                 */
                public void setViewabilityUrls(List<?> viewabilityUrls)
                {
                    this.viewabilityUrls = viewabilityUrls;
                }

                public void setWebviewType(int webviewType)
                {
                    this.webviewType = webviewType;
                }

                /**
                 * Creative material of an ad. Every field is a String, dimensions included, so a
                 * size arrives as text and must be parsed by the caller when numbers are needed.
                 */
                public static class Materials
                {

                    @SerializedName("dimensions")
                    private String dimensions;
                    /**
                     * Link string kept as given. No scheme or format is checked here.
                     */
                    @SerializedName("fileUrl")
                    private String fileUrl;
                    @SerializedName("format")
                    private String format;
                    @SerializedName("summary")
                    private String summary;
                    @SerializedName("title")
                    private String title;
                    /**
                     * Identifier of the material, separate from AdInfo.adUuid. Nothing here links
                     * the two.
                     */
                    @SerializedName("uuid")
                    private String uuid;


                    public String getDimensions()
                    {
                        return dimensions;
                    }

                    public String getFileUrl()
                    {
                        return fileUrl;
                    }

                    public String getFormat()
                    {
                        return format;
                    }

                    public String getSummary()
                    {
                        return summary;
                    }

                    public String getTitle()
                    {
                        return title;
                    }

                    public String getUuid()
                    {
                        return uuid;
                    }

                    public void setDimensions(String dimensions)
                    {
                        this.dimensions = dimensions;
                    }

                    public void setFileUrl(String fileUrl)
                    {
                        this.fileUrl = fileUrl;
                    }

                    public void setFormat(String format)
                    {
                        this.format = format;
                    }

                    public void setSummary(String summary)
                    {
                        this.summary = summary;
                    }

                    public void setTitle(String title)
                    {
                        this.title = title;
                    }

                    public void setUuid(String uuid)
                    {
                        this.uuid = uuid;
                    }

                }


                public static class DeepLink
                {

                    private int status;
                    private String url;

                    public int getStatus()
                    {
                        return status;
                    }

                    public String getUrl()
                    {
                        return url;
                    }

                    public void setStatus(int status)
                    {
                        this.status = status;
                    }

                    public void setUrl(String url)
                    {
                        this.url = url;
                    }
                }

                /**
                 * App details for an ad. downloadCount is a String while size and versionCode are
                 * ints and score is a double, so a count arrives as text but a fractional score
                 * keeps its fraction.
                 */
                public static class AppInfo
                {

                    @SerializedName("appPackage")
                    private String appPackage;
                    /**
                     * Text, not a number: whatever form the value has in the data is kept exactly.
                     */
                    @SerializedName("downloadCount")
                    private String downloadCount;
                    @SerializedName("downloadUrl")
                    private String downloadUrl;
                    /**
                     * Opaque string that is stored and returned without any decoding, like
                     * thirdStParam below.
                     */
                    @SerializedName("encryptParam")
                    private String encryptParam;
                    @SerializedName("iconUrl")
                    private String iconUrl;
                    /**
                     * An int id, unlike the String id in Dislikes. A JSON string here would not
                     * fit this field when Gson parses it.
                     */
                    @SerializedName("id")
                    private int id;
                    /**
                     * Integer flag kept as received. It is 0 when absent.
                     */
                    @SerializedName("installedShow")
                    private int installedShow;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("promoteSlogan")
                    private String promoteSlogan;
                    /**
                     * A score of 4.5 in the JSON stays 4.5. An absent key gives 0.0.
                     */
                    @SerializedName("score")
                    private double score;
                    /**
                     * Because the field is an int, Gson rejects a fractional value or one beyond
                     * int range when parsing it.
                     */
                    @SerializedName("size")
                    private int size;
                    @SerializedName("thirdStParam")
                    private String thirdStParam;
                    /**
                     * Integer version number kept as received. No comparison logic lives here.
                     */
                    @SerializedName("versionCode")
                    private int versionCode;


                    public String getAppPackage()
                    {
                        return appPackage;
                    }

                    public String getDownloadCount()
                    {
                        return downloadCount;
                    }

                    public String getDownloadUrl()
                    {
                        return downloadUrl;
                    }

                    public String getEncryptParam()
                    {
                        return encryptParam;
                    }

                    public String getIconUrl()
                    {
                        return iconUrl;
                    }

                    public int getId()
                    {
                        return id;
                    }

                    public int getInstalledShow()
                    {
                        return installedShow;
                    }

                    public String getName()
                    {
                        return name;
                    }

                    public String getPromoteSlogan()
                    {
                        return promoteSlogan;
                    }

                    public double getScore()
                    {
                        return score;
                    }

                    public int getSize()
                    {
                        return size;
                    }

                    public String getThirdStParam()
                    {
                        return thirdStParam;
                    }

                    public int getVersionCode()
                    {
                        return versionCode;
                    }

                    public void setAppPackage(String appPackage)
                    {
                        this.appPackage = appPackage;
                    }

                    public void setDownloadCount(String downloadCount)
                    {
                        this.downloadCount = downloadCount;
                    }

                    public void setDownloadUrl(String downloadUrl)
                    {
                        this.downloadUrl = downloadUrl;
                    }

                    public void setEncryptParam(String encryptParam)
                    {
                        this.encryptParam = encryptParam;
                    }

                    public void setIconUrl(String iconUrl)
                    {
                        this.iconUrl = iconUrl;
                    }

                    public void setId(int id)
                    {
                        this.id = id;
                    }

                    public void setInstalledShow(int installedShow)
                    {
                        this.installedShow = installedShow;
                    }

                    public void setName(String name)
                    {
                        this.name = name;
                    }

                    public void setPromoteSlogan(String promoteSlogan)
                    {
                        this.promoteSlogan = promoteSlogan;
                    }

                    public void setScore(double score)
                    {
                        this.score = score;
                    }

                    public void setSize(int size)
                    {
                        this.size = size;
                    }

                    public void setThirdStParam(String thirdStParam)
                    {
                        this.thirdStParam = thirdStParam;
                    }

                    public void setVersionCode(int versionCode)
                    {
                        this.versionCode = versionCode;
                    }

                }


                /**
                 * One dislike option offered with an ad. selected comes from the selected key and
                 * is false when absent, and setSelected changes it on this instance only.
                 */
                public static class Dislikes
                {

                    /**
                     * String id, so a numeric JSON id is kept as text.
                     */
                    @SerializedName("id")
                    private String id;
                    @SerializedName("name")
                    private String name;
                    @SerializedName("selected")
                    private boolean selected;
                    /**
                     * Integer category of the option. It is 0 when absent.
                     */
                    @SerializedName("type")
                    private int type;


                    public String getId()
                    {
                        return id;
                    }

                    public String getName()
                    {
                        return name;
                    }

                    public int getType()
                    {
                        return type;
                    }

                    public boolean isSelected()
                    {
                        return selected;
                    }

                    public void setId(String id)
                    {
                        this.id = id;
                    }

                    public void setName(String name)
                    {
                        this.name = name;
                    }

                    /**
                     * Changes only this object. The list in AdInfo holds the same reference, so
                     * the change is visible through getDislikes.
                     */
                    public void setSelected(boolean selected)
                    {
                        this.selected = selected;
                    }

                    public void setType(int type)
                    {
                        this.type = type;
                    }

                }


                /**
                 * One monitoring entry: a URL plus an integer level and type, all kept as
                 * received. Nothing here groups, sorts or filters entries by type or level.
                 */
                public static class MonitorUrls
                {

                    @SerializedName("level")
                    private int level;
                    @SerializedName("type")
                    private int type;
                    @SerializedName("url")
                    private String url;


                    public int getLevel()
                    {
                        return level;
                    }

                    public int getType()
                    {
                        return type;
                    }

                    public String getUrl()
                    {
                        return url;
                    }

                    public void setLevel(int level)
                    {
                        this.level = level;
                    }

                    public void setType(int type)
                    {
                        this.type = type;
                    }

                    public void setUrl(String url)
                    {
                        this.url = url;
                    }

                }


                /**
                 * Has unannotated area and status ints, which Gson matches only to keys with those
                 * exact names. Both are 0 when absent.
                 */
                public static class Button
                {

                    private int area;
                    private int status;

                    public int getArea()
                    {
                        return area;
                    }

                    public int getStatus()
                    {
                        return status;
                    }

                    public void setArea(int area)
                    {
                        this.area = area;
                    }

                    public void setStatus(int status)
                    {
                        this.status = status;
                    }
                }

            }


            /**
             * Style settings for a card. installStyle, openStyle and viewStyle are integer codes,
             * each paired with a String value field, and all are kept as received.
             */
            public static class CardStyle
            {

                /**
                 * Separate from Card.cardType. Card.getViewType reads only the outer field, so
                 * changing this one does not change the view type.
                 */
                @SerializedName("cardType")
                private int cardType;
                /**
                 * Has no annotation, so it is matched only to a key named check. It stays false
                 * until setCheck stores true.
                 */
                private boolean check;
                @SerializedName("installStyle")
                private int installStyle;
                /**
                 * String partner of installStyle. The two are stored independently, and nothing
                 * checks that they agree.
                 */
                @SerializedName("installValue")
                private String installValue;
                @SerializedName("openStyle")
                private int openStyle;
                @SerializedName("openValue")
                private String openValue;
                @SerializedName("viewStyle")
                private int viewStyle;
                @SerializedName("viewValue")
                private String viewValue;


                public int getCardType()
                {
                    return cardType;
                }

                public int getInstallStyle()
                {
                    return installStyle;
                }

                public String getInstallValue()
                {
                    return installValue;
                }

                public int getOpenStyle()
                {
                    return openStyle;
                }

                public String getOpenValue()
                {
                    return openValue;
                }

                public int getViewStyle()
                {
                    return viewStyle;
                }

                public String getViewValue()
                {
                    return viewValue;
                }

                public boolean isCheck()
                {
                    return check;
                }

                public void setCardType(int cardType)
                {
                    this.cardType = cardType;
                }

                /**
                 * Stores the flag on this style object only. The Card that holds it is not
                 * touched.
                 */
                public void setCheck(boolean check)
                {
                    this.check = check;
                }

                public void setInstallStyle(int installStyle)
                {
                    this.installStyle = installStyle;
                }

                public void setInstallValue(String installValue)
                {
                    this.installValue = installValue;
                }

                public void setOpenStyle(int openStyle)
                {
                    this.openStyle = openStyle;
                }

                public void setOpenValue(String openValue)
                {
                    this.openValue = openValue;
                }

                public void setViewStyle(int viewStyle)
                {
                    this.viewStyle = viewStyle;
                }

                public void setViewValue(String viewValue)
                {
                    this.viewValue = viewValue;
                }




            }


            public static class CardInfo
            {

                /**
                 * A third cardType value, independent of Card.cardType and CardStyle.cardType.
                 */
                int cardType;
                int clickAction;
                String description;
                String h5Url;
                /**
                 * Day and night icons are separate strings. Nothing here picks one for the current
                 * mode.
                 */
                String icon;
                String logoColor;
                String logoContent;
                String nightIcon;
                /**
                 * Stored as ints, not booleans, like showInstallButton and showLogo below. They
                 * are 0 when the key is missing, and any other value is kept unchanged.
                 */
                int showCloseButton;
                int showInstallButton;
                int showLogo;
                /**
                 * Link string kept as given, separate from videoUrl.
                 */
                String stVideoDpLink;
                String title;
                String url;
                String videoId;
                /**
                 * Integer kept as received. It is 0 when absent.
                 */
                int videoTimeSlot;
                String videoUrl;


                public int getCardType()
                {
                    return cardType;
                }

                public int getClickAction()
                {
                    return clickAction;
                }

                public String getDescription()
                {
                    return description;
                }

                /**
                 * The getter and setter are named with h5url while the field is h5Url. Gson reads
                 * the field name, so this casing matters only to Java callers.
                 */
                public String getH5url()
                {
                    return h5Url;
                }

                public String getIcon()
                {
                    return icon;
                }

                public String getLogoColor()
                {
                    return logoColor;
                }

                public String getLogoContent()
                {
                    return logoContent;
                }

                public String getNightIcon()
                {
                    return nightIcon;
                }

                public int getShowCloseButton()
                {
                    return showCloseButton;
                }

                public int getShowInstallButton()
                {
                    return showInstallButton;
                }

                public int getShowLogo()
                {
                    return showLogo;
                }

                public String getStVideoDpLink()
                {
                    return stVideoDpLink;
                }

                public String getTitle()
                {
                    return title;
                }

                public String getUrl()
                {
                    return url;
                }

                public String getVideoId()
                {
                    return videoId;
                }

                public int getVideoTimeSlot()
                {
                    return videoTimeSlot;
                }

                public String getVideoUrl()
                {
                    return videoUrl;
                }

                public void setCardType(int cardType)
                {
                    this.cardType = cardType;
                }

                public void setClickAction(int clickAction)
                {
                    this.clickAction = clickAction;
                }

                public void setDescription(String description)
                {
                    this.description = description;
                }

                public void setH5url(String h5Url)
                {
                    this.h5Url = h5Url;
                }

                public void setIcon(String icon)
                {
                    this.icon = icon;
                }

                public void setLogoColor(String logoColor)
                {
                    this.logoColor = logoColor;
                }

                public void setLogoContent(String logoContent)
                {
                    this.logoContent = logoContent;
                }

                public void setNightIcon(String nightIcon)
                {
                    this.nightIcon = nightIcon;
                }

                public void setShowCloseButton(int showCloseButton)
                {
                    this.showCloseButton = showCloseButton;
                }

                public void setShowInstallButton(int showInstallButton)
                {
                    this.showInstallButton = showInstallButton;
                }

                public void setShowLogo(int showLogo)
                {
                    this.showLogo = showLogo;
                }

                public void setStVideoDpLink(String stVideoDpLink)
                {
                    this.stVideoDpLink = stVideoDpLink;
                }

                public void setTitle(String title)
                {
                    this.title = title;
                }

                public void setUrl(String url)
                {
                    this.url = url;
                }

                public void setVideoId(String videoId)
                {
                    this.videoId = videoId;
                }

                /**
                 * The only setter for videoTimeSlot. Callers must use this exact name.
                 */
                public void setVideoTimeSloto(int videoTimeSlot)
                {
                    this.videoTimeSlot = videoTimeSlot;
                }

                public void setVideoUrl(String videoUrl)
                {
                    this.videoUrl = videoUrl;
                }

                /**
                 * String fields are wrapped in single quotes, so a null title prints as 'null' and
                 * an empty one as ''. videoId and stVideoDpLink are appended without quotes, and
                 * the int fields print as plain numbers. Example: with title Rain and a null
                 * description, the text begins "CardInfo{title='Rain', description='null'".
                 */
                @Override
                public String toString()
                {
                    return (new StringBuilder()).append("CardInfo{title='").append(title).append('\'').append(", description='").append(description).append('\'').append(", logoContent='").append(logoContent).append('\'').append(", logoColor='").append(logoColor).append('\'').append(", icon='").append(icon).append('\'').append(", nightIcon='").append(nightIcon).append('\'').append(", showInstallButton=").append(showInstallButton).append(", showCloseButton=").append(showCloseButton).append(", cardType=").append(cardType).append(", clickAction=").append(clickAction).append(", url='").append(url).append('\'').append(", videoUrl='").append(videoUrl).append('\'').append(", h5Url='").append(h5Url).append('\'').append(", showLogo=").append(showLogo).append(", videoTimeSlot=").append(videoTimeSlot).append(", videoId=").append(videoId).append(", stVideoDpLink=").append(stVideoDpLink).append('}').toString();
                }
            }

        }
    }
}
