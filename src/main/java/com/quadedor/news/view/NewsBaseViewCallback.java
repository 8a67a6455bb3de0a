package com.quadedor.news.view;

import app.ui.actions.RefreshListener;

public final class NewsBaseViewCallback  implements RefreshListener {
  public final KNNewsBaseView view;

  public NewsBaseViewCallback(KNNewsBaseView view) {
    this.view = view;
  }

  /**
   * A retry (tap on the blank view) starts loading the view's pre-data again.
   */
  @Override public final void onRetry() {
    KNNewsBaseView.loadPreDataOf(view);
  }
}
