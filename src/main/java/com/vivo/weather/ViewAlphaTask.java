package com.vivo.weather;

import com.vivo.weather.common.AnimDelegateImageView;
import com.vivo.weather.utils.AnimationUtils;

/**
 * When run, hides the view by setting its alpha to 0.
 */
public final class ViewAlphaTask implements Runnable {
    public final AnimDelegateImageView view;

    public ViewAlphaTask(AnimDelegateImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        AnimationUtils.setAlpha(this.view, 0);
    }
}
