package app.fragment;

import com.torviria.core.utils.VReflectionUtils;

/**
 * 窄窗口或小窗模式下的网格参数
 */
public abstract class CompactGridDimens {
    // 页面边距（两边），单位 dp
    public static final int indent = VReflectionUtils.isOverSeas() ? 26 : 24;
    // 卡片边距（两边），单位 dp
    public static final int margin = VReflectionUtils.isOverSeas() ? 22 : 20;
}
