package com.vivo.weather;

import com.vivo.weather.common.AnimDelegateImageView;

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
        this.view.setAlpha(0.0f);
    }
}
