package app.fragment;

import com.torviria.core.utils.VReflectionUtils;

/**
 * 默认情况下的网格参数
 */
public abstract class DefaultGridDimens {
    // 页面边距（两边），单位 dp
    public static final int indent = VReflectionUtils.isOverSeas() ? 32 : 30;
    // 卡片边距（两边），单位 dp
    public static final int margin = VReflectionUtils.isOverSeas() ? 26 : 24;
}
