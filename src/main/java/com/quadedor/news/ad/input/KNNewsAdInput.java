/*
 * Input parameters for a news ad request: scene, query, identifiers, device and platform state,
 * and JSON strings for bidding and extra parameters. Fields are primitives or strings; several
 * flags default to 1, isRequestAd to the string "1", and dldStyle to 2.
 */
package com.quadedor.news.ad.input;

import androidx.annotation.Keep;
/**
 * 资讯请求广告的输入参数
 */
@Keep
public class KNNewsAdInput {

    //广告场景
    public int adScene;

    //广告场景附加信息
    public String extScene;

    //查询词
    public String query;

    public String wpId;

    //请求ID
    public String reqId;

    //广告位ID
    public String positionId;

    public String appstoreSecurityCode;

    //会话ID
    public String sessionId;

    //宿主
    public String hostEntrance;

    //是否支持自动上滑
    public int autoSlideUp;

    //锁屏状态
    public int lockStatus;

    //刷新次数
    public int refreshCount;

    //快应用平台版本号
    public int quickAppPVersion;

    //快应用平台版本名
    public String quickAppPVersionName;

    //游戏中心版本
    public int gameCenterVersion;

    public int isOStatusMediaOpen = 1;

    //是否请求广告
    public String isRequestAd = "1";

    public String fromId;

    public String cpid;

    /**
     * Unlike the mixed material request, ua is not filled in and stays null until set.
     */
    public String ua;

    public String parameterJson;

    //竞价信息
    public String biddingJson;

    public int dldStyle = 2;


    //加载耗时
    public int loadTime;

    public int oStatus = 1;

    //是否支持新负反馈
    public int supportNewDislike = 1;
}
