/*
 * Describes one scenic point of interest with its name, uid, description, coordinates, three
 * action strings and five URLs. SceneryResponseParser fills the first eight values through the
 * constructor. The five URL fields are set only through the setScenery...ActionUrl setters, so
 * they stay null until a caller sets them. No field other than the URLs has a setter.
 * OnGetSceneryInfoListener.onGetSceneryInfo hands the built object to the caller.
 */
package com.baidu.map.mecp.scenery;

public class SceneryPoi {
    private String name;
    private String uid;
    private String desc;
    private String arAction;
    private String shootAction;
    private String routeAction;
    private double latitude;
    private double longitude;
    /**
     * These URL fields are separate from the action strings above: arAction is read through
     * getArAction, while arActionUrl is read through getSceneryArActionUrl.
     */
    private String routeActionUrl;
    private String poiDetailActionUrl;
    private String nearbyCateActionUrl;
    private String arActionUrl;
    private String shootActionUrl;

    /**
     * The no-argument constructor leaves every string null and both coordinates at 0.0.
     */
    public SceneryPoi(){}

    /**
     * The parameter order differs from the field order, since shootAction comes last, after the
     * coordinates; SceneryResponseParser passes the "shootAction" JSON value in that position.
     */
    public SceneryPoi(String uid, String name, String desc, String arAction, String routeAction, double latitude, double longitude, String shootAction) {
        super();
        this.uid = uid;
        this.name = name;
        this.desc = desc;
        this.arAction = arAction;
        this.routeAction = routeAction;
        this.latitude = latitude;
        this.longitude = longitude;
        this.shootAction = shootAction;
    }

    /**
     * 获取业务需要AR拍照地址
     *
     * @return  AR景点地址Url地址
     */
    public String getArAction() {
        return arAction;
    }

    /**
     * 获取地址描述信息
     *
     * @return 地址描述信息
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 获取地址纬度信息
     *
     * @return 地址纬度信息
     */
    public double getLatitude() {
        // Comes from the response's "y" key in SceneryResponseParser, and is 0 when that key is
        // absent.
        return latitude;
    }

    /**
     * 获取地址经度信息
     *
     * @return 地址经度信息
     */
    public double getLongitude() {
        // Comes from the response's "x" key, and likewise defaults to 0.
        return longitude;
    }

    /**
     * 获取地址名称信息
     *
     * @return 地址名称信息
     */
    public String getName() {
        return name;
    }

    /**
     * 获取美景路线Action数据
     *
     * @return 美景路线Action数据
     */
    public String getRouteAction() {
        return routeAction;
    }

    /**
     * 获取美景AR数据Url地址
     *
     * @return 美景AR Url地址
     */
    public String getSceneryArActionUrl() {
        return arActionUrl;
    }

    /**
     * 获取美景推荐身边的URL地址
     *
     * @return 美景推荐身边Url地址
     */
    public String getSceneryNearbyCateActionUrl() {
        return nearbyCateActionUrl;
    }

    /**
     * 获取美景地址Poi详情Url地址
     *
     * @return 美景Poi详情Url地址
     */
    public String getSceneryPoiDetailActionUrl() {
        return poiDetailActionUrl;
    }

    /**
     * 获取美景推荐地址Route路线Url地址
     *
     * @return 美景Route路线Url地址
     */
    public String getSceneryRouteActionUrl() {
        return routeActionUrl;
    }

    /**
     * 获取美景推荐入口Url地址
     *
     * @return 美景Url地址
     */
    public String getSceneryShootActionUrl() {
        return shootActionUrl;
    }

    /**
     * 获取美景推荐业务地址Action数据
     *
     * @return 美景业务Action数据
     */
    public String getShootAction() {
        return shootAction;
    }

    /**
     * 获取美景地址Uid信息
     *
     * @return 美景地址Uid信息
     */
    public String getUid() {
        return uid;
    }

    /**
     * 更新美景AR数据地址Url
     *
     * @param arActionUrl 美景AR地址
     */
    public void setSceneryArActionUrl(String arActionUrl) {
        this.arActionUrl = arActionUrl;
    }

    /**
     * 更新美景推荐身边地址Url
     *
     * @param nearbyCateActionUrl 美景推荐身边地址Url
     */
    public void setSceneryNearbyCateActionUrl(String nearbyCateActionUrl) {
        this.nearbyCateActionUrl = nearbyCateActionUrl;
    }

    /**
     * 更新美景Poi详情地址Url
     *
     * @param poiDetailActionUrl 美景Poi详情地址Url
     */
    public void setSceneryPoiDetailActionUrl(String poiDetailActionUrl) {
        this.poiDetailActionUrl = poiDetailActionUrl;
    }

    /**
     * 更新美景路线地址Url
     *
     * @param routeActionUrl 美景路线地址Url
     */
    public void setSceneryRouteActionUrl(String routeActionUrl) {
        this.routeActionUrl = routeActionUrl;
    }

    /**
     * 更新美景推荐入口地址Url
     *
     * @param shootActionUrl 美景推荐入口Url地址
     */
    public void setSceneryShootActionUrl(String shootActionUrl) {
        this.shootActionUrl = shootActionUrl;
    }
}
