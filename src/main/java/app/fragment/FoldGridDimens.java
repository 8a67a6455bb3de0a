package app.fragment;

import android.text.TextUtils;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

/**
 * 折叠屏相关的网格参数
 */
public abstract class FoldGridDimens {
    // 页面边距（两边），单位 dp
    public static final int indent = (TextUtils.equals("foldable", ResponsiveDisplayUtils.getDeviceType())) ? CompactGridDimens.indent : DefaultGridDimens.indent;
    // 卡片边距（两边），单位 dp
    public static final int margin = (TextUtils.equals("foldable", ResponsiveDisplayUtils.getDeviceType())) ? CompactGridDimens.margin : DefaultGridDimens.margin;
}
