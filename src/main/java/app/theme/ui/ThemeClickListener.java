/*
 * Opens the theme preview screen when a theme list item is tapped, then sends a tracking event.
 * Each listener captures the theme id, name and background version when the item is bound. The
 * adapter's host is read only at click time, and when it is null the click does nothing.
 */
package app.theme.ui;

import android.content.Intent;
import android.view.View;

import com.vivo.weather.theme.ThemeListActivity;
import com.vivo.weather.theme.ThemePreviewActivity;
import com.vivo.weather.utils.VcdcTracker;
import java.util.HashMap;
import java.util.Map;

/**
 * 主题点击监听
 * 处理主题列表项的点击事件，跳转到主题预览页面
 *
 * @see View.OnClickListener
 */
public final class ThemeClickListener
        implements View.OnClickListener {

    /** 主题适配器 */
    public final ThemeListAdapter adapter;

    /** 主题ID */
    public final String themeId;

    /** 主题名称 */
    public final String themeName;

    /** 背景版本 */
    public final int bgVersion;

    /** 视图持有者 */
    public final ThemeViewHolder viewHolder;

    /**
     * 构造函数
     */
    public ThemeClickListener(ThemeListAdapter adapter, String themeId, String themeName, int bgVersion, ThemeViewHolder viewHolder) {
        this.adapter = adapter;
        this.themeId = themeId;
        this.themeName = themeName;
        this.bgVersion = bgVersion;
        this.viewHolder = viewHolder;
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {

        // A non-null host is cast directly to ThemeListActivity, so any other ToolbarAlphaListener
        // would throw ClassCastException.
        ToolbarAlphaListener listener = this.adapter.host;
        if (listener != null) {
            viewHolder.getAdapterPosition();
            ThemeListActivity themeActivity = (ThemeListActivity) listener;
            Intent intent = new Intent(themeActivity, ThemePreviewActivity.class);
            intent.putExtra("themeId", this.themeId);
            intent.putExtra("name", this.themeName);
            intent.putExtra("from", "inner");
            intent.putExtra("bgVersion", this.bgVersion);
            // This passes the activity's current mPosition, not the adapter position of this item.
            intent.putExtra("pos", themeActivity.mPosition);
            themeActivity.startActivity(intent);

            Map<String, String> props = new HashMap<>();
            props.put("res_id", themeId);
            props.put("res_name", themeName);
            // The event is sent after startActivity and only when a host exists, and it carries
            // the same id and name that were put into the intent.
            VcdcTracker.getInstance().sendTraceEvent("027|002|01|014", props);
        }
    }
}
