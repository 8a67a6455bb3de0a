/*
 * Placeholder row that paints three cover slots with rounded backgrounds in a night or day color,
 * with corners rounded per the config level for typeIndex.
 */
package com.quadedor.news.adapter;

import android.view.ViewGroup;

import adapters.BindableViewHolder;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.base.view.KNCoverImageView;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.view.RoundCornerDrawableUtils;

final public class PrepareViewHolder extends BindableViewHolder {

    public PrepareViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
    /**
     * Config key set by PrepareAdapter when the holder is created; bindData reads the corner level
     * for it.
     */
    public int typeIndex;
    @Override
    public void bindData(int position, Object data) {
        String url = (String) data;

        KNCoverImageView firstHolder = itemView.findViewById(R.id.kn_news_prepare_item_first_holder);
        KNCoverImageView secondHolder = itemView.findViewById(R.id.kn_news_prepare_item_second_holder);
        KNCoverImageView thirdHolder = itemView.findViewById(R.id.kn_news_prepare_item_third_holder);
        int color;
        // color holds a resource id, not a color value, and it is chosen on each bind, so a rebind
        // after a mode change picks up the other color.
        if (KNNightModeUtil.isNightMode()) {
            color = R.color.kn_news_prepare_item_color_dark;
        } else {
            color = R.color.kn_news_prepare_item_color_light;
        }

        float cornerRadius =
                KNRoundCornerUtils.getG2LevelRadius(NewsConfigManager.getInstance().getConfig(typeIndex).coverCornerLevel);
        // Only the first slot gets the 0.75 ratio; the other two keep whatever size the layout
        // gives them.
        firstHolder.setRatioW2H(0.75f);
        firstHolder.setBackground(
                RoundCornerDrawableUtils.createColoredCornerDrawable(color, itemView.getContext(), cornerRadius, 255));
        secondHolder.setBackground(
                RoundCornerDrawableUtils.createColoredCornerDrawable(color, itemView.getContext(), cornerRadius, 255));
        thirdHolder.setBackground(
                RoundCornerDrawableUtils.createColoredCornerDrawable(color, itemView.getContext(), cornerRadius, 255));
    }
}
