package com.quadedor.news.view;

import app.ui.actions.RefreshListener;

public final class NewsBaseViewCallback  implements RefreshListener {
  public final KNNewsBaseView view;

  public NewsBaseViewCallback(KNNewsBaseView view) {
    this.view = view;
  }

  /**
   * Pull-to-refresh starts loading the view's pre-data.
   */
  @Override public final void onRefresh() {
    KNNewsBaseView.loadPreDataOf(view);
  }
}
