/*
 * Uses the base auto-play control behaviour unchanged, and KNNewsDoubleColumnVideoItemView creates
 * it as the control view for its dynamic-picture player.
 */
package com.quadedor.news.autoplay.dynamicpicture;

import android.content.Context;

import com.quadedor.news.player.model.KNPlayerBean;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;

/**
 * description：自播图片的自播控制view类
 */
public class KNDynamicPlayControlView extends KNPlayerAutoPlayBasePlayControlView {
    public KNDynamicPlayControlView(Context context, KNPlayerBean playerBean) {
        super(context, playerBean);
    }

}
