/*
 * Holds compile-time version constants for the SDK, its native engines, the Mecp part and the host
 * app, with getters that return a few of them. Because the fields are static final literals, code
 * that reads them directly gets the values inlined when that code is compiled. Calls through the
 * getters instead read this class's values at run time.
 */
package com.baidu.mapcom;

public class VersionInfo {

    /**
     * 厂商
     */
    public static final String VERSION_MANUFACTURER = "vivo";
    /**
     * sdk 版本号
     */
    public static final String VERSION_INFO = "4.1.7";
    /**
     * 底图名称
     */
    public static final String BASE_ENGINE_NAME = "BaiduMapCom_base_v4_0_5";
    /**
     * 地图SDK Engine名称
     */
    public static final String MAP_ENGINE_NAME = "BaiduMapCom_map_v4_0_5";
    /**
     * Mecp引擎名称
     */
    public static final String MECP_ENGINE_NAME = "BaiduMapCom_mecp_v4_0_5";

    /**
     * engine 版本号
     */
    public static final String VERSION_ENGINE = "4_0_5";
    /**
     * MecpSDK 版本号
     */
    public static final String VERSION_MECP = "1.3.2";
    /**
     * APP 版本号
     */
    public static final String VERSION_APP = "10.21.0";
    /**
     * sdk 版本描述
     */
    public static final String VERSION_DESC =
            VERSION_MANUFACTURER + ";sdk:" + VERSION_INFO + ";engine:" + VERSION_ENGINE +
                    ";mecp:" + VERSION_MECP + ";";

    /**
     * @return api 版本号
     */
    public static String getApiVersion() {
        return VERSION_INFO;
    }

    /**
     * @return app 版本号
     */
    public static String getAppVersion() {
        return VERSION_APP;
    }

    /**
     * @return version 描述
     */
    public static String getVersionDesc() {
        // With the current constants this is the manufacturer name followed by
        // ;sdk:4.1.7;engine:4_0_5;mecp:1.3.2; where each part, the last one included, ends with a
        // semicolon.
        return VERSION_DESC;
    }

    /**
     * @return BaiduMapSDK 名称
     */
    public static String getMapEngineName() {
        return MAP_ENGINE_NAME;
    }

    /**
     * @return 底图名称
     */
    public static String getBaseEngineName() {
        return BASE_ENGINE_NAME;
    }

}
