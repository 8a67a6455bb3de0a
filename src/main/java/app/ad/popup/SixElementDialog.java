/*
 * Bottom popup listing label/value rows under a title, built entirely in the constructor and shown
 * later through show(). It gives the root top-only rounded corners and a day or night background,
 * and wires the cancel view to dismiss through PopupClickListener. It fills a vertical
 * RecyclerView with a type-0 PopItemAdapter. It also dismisses itself when the tracked night mode
 * changes, since its colors are fixed at construction.
 */
package app.ad.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ConfigObserver;
import app.common.NightModeTracker;

import com.bumptech.glide.AppEnvironmentUtils;
import com.quadedor.news.ad.sixelements.KNAdPopItemBean;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.base.utils.KNWindowUtils;
import com.quadedor.news.base.view.KNLinearLayout;
import com.quadedor.news.bundle.R;

import java.util.ArrayList;

public final class SixElementDialog extends BasePopupWindow {
    public static final int DEFAULT_FLAG2;

    static {
        DEFAULT_FLAG2 = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.kn_ad_layout_six_element_dialog;
    }

    public SixElementDialog(Context context, ViewGroup parent, ArrayList<KNAdPopItemBean> items, String title) {
        super(context, parent);

        View contentView = this.contentView;
        // contentView is inflated by the base constructor; without it the popup keeps no title,
        // rows or cancel handling.
        if (contentView == null) {
            return;
        }

        // 圆角
        KNLinearLayout rootView = contentView.findViewById(R.id.kn_ad_element_root_view);
        // Caps the card at three quarters of the window height, so a window of 2400 px gives at
        // most 1800 px.
        rootView.setMaxHeight(KNWindowUtils.getWindowHeight()*3/4);
        if (AppEnvironmentUtils.D()) {
            rootView.setPadding(0, 0, 0, AppEnvironmentUtils.q());
        }
        float topRoundCornerRadius = KNRoundCornerUtils.getG2LevelRadius(6);
        // Radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left corners,
        // so only the two top corners are rounded.
        float[] bgRadii = new float[]{topRoundCornerRadius, topRoundCornerRadius, topRoundCornerRadius, topRoundCornerRadius, 0, 0, 0, 0};
        boolean isNightMode = KNNightModeUtil.isNightMode(context);
        int cardBackgroundColor = KNResourceUtils.getColor(isNightMode ? R.color.kn_base_color_bg_page_secondary_dark : R.color.kn_base_color_bg_page_secondary_light);
        rootView.setBackground(KNRoundCornerUtils.getCustomizeCornerBackground(context, bgRadii, cardBackgroundColor));

        // 标题
        TextView textView = contentView.findViewById(R.id.dialog_title);
        textView.setText(title);

        // 取消
        contentView.findViewById(R.id.cancel_view).setOnClickListener(new PopupClickListener(this, 1));

        // 更新数据
        RecyclerView recyclerView = rootView.findViewById(R.id.kn_ad_element_rv);
        if (recyclerView != null) {
            // The adapter keeps the items list passed in here, not a copy.
            PopItemAdapter popItemAdapter = new PopItemAdapter(context, items);
            recyclerView.setAdapter(popItemAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            popItemAdapter.notifyDataSetChanged();
        }

        // 昼夜切换可能
        NightModeTracker tracker = new NightModeTracker();
        // Any reported change dismisses the popup rather than restyling it.
        tracker.listener = nightMode -> dismiss();
        Configuration configuration = rootView.getContext().getResources().getConfiguration();
        // Starts true; from API 30 the configuration answers directly, and below that it stays
        // true only when the uiMode night bits equal UI_MODE_NIGHT_YES.
        boolean nightModeActive = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            nightModeActive = configuration.isNightModeActive();
        } else if ((configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
            nightModeActive = false;
        }
        tracker.isNightMode = nightModeActive;
        // The observer is only constructed, not stored; the root view and the tracker are handed
        // to it.
        new ConfigObserver(rootView, tracker);
    }
}
