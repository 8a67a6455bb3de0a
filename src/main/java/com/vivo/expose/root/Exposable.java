package com.vivo.expose.root;

import java.util.List;

/**
 * 可自动曝光的根视图
 */
public interface Exposable {

    /**
     * 是否开启曝光
     */
    boolean isExposeEnabled();

    /**
     * 需要上报的曝光类型
     */
    List getReportTypesToReport();

    /**
     * 根视图的配置项
     */
    RootViewOption getRootViewOption();
}
