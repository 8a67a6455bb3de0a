/*
 * Night-mode listener whose kind field chooses what to restyle in target. Kind 0 swaps a
 * PrepareViewHolder2 placeholder image, 1 reloads a video holder's like icon, and any other kind
 * recolors a LoadMoreFooter background. The target's class must match the kind, because each
 * branch casts it.
 */
package com.quadedor.news.adapter;

import android.view.View;

import app.common.NightModeListener;
import app.loadmore.LoadMoreFooter;
import app.ui.actions.ActionRunnable;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;

public final class NightModeCallback implements NightModeListener {
    public NightModeCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onNightModeChanged(boolean nightMode) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                PrepareViewHolder2 prepareHolder = (PrepareViewHolder2) obj;
                // This branch asks KNNightModeUtil for the mode instead of using the nightMode
                // argument; only the footer branch uses the argument.
                if (KNNightModeUtil.isNightMode()) {
                    prepareHolder.coverImage.setImageResource(R.drawable.kn_news_anim_prepare_dark);
                } else {
                    prepareHolder.coverImage.setImageResource(R.drawable.kn_news_anim_prepare);
                }
                View view = prepareHolder.blankView;
                // The blank view gets an action delayed by 10 ms only while it is visible; a null
                // or hidden view is skipped.
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.postDelayed(new ActionRunnable(0, view, true), 10);
                    return;
                }
                return;
            case 1:
                KNNewsVideoViewHolder kNNewsVideoViewHolder = (KNNewsVideoViewHolder) obj;
                // Reloads the liked drawable at the scale from the config for configKey, as the holder
                // sets it when built.
                kNNewsVideoViewHolder.likeView.setScaledCompoundDrawable(KNResourceUtils.getDrawable(R.drawable.kn_news_selector_item_liked), NewsConfigManager.getInstance().getConfig(kNNewsVideoViewHolder.configKey).scaleX);
                return;
            default:
                ((LoadMoreFooter) obj).backgroundView.setBackgroundColor(KNResourceUtils.getColor(nightMode ? R.color.kn_color_bg_page_double_column_dark : R.color.kn_color_bg_page_double_column_light));
                return;
        }
    }

    public final int kind;
    public final Object target;
}
