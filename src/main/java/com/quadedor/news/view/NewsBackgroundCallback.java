/*
 * Night-mode listener that repaints the background of the KNNewsBaseView it holds. It uses the
 * dark double-column page color when night mode turns on and the light one when it turns off.
 */
package com.quadedor.news.view;

import android.view.View;

import com.quadedor.news.bundle.R;

import app.common.NightModeListener;

public final class NewsBackgroundCallback implements NightModeListener {
  public final KNNewsBaseView view;

  public NewsBackgroundCallback(KNNewsBaseView view) {
    this.view = view;
  }

  @Override public final void onNightModeChanged(boolean isNightMode) {
    View view = this.view;
    if (isNightMode) {
      view.setBackgroundResource(R.color.kn_color_bg_page_double_column_dark);
    } else {
      view.setBackgroundResource(R.color.kn_color_bg_page_double_column_light);
    }
  }
}
