package com.quadedor.news.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

  /**
   * A tap on an item of the view's feed (the adapter's item click, adapters.ListBackedAdapter).
   */
  public final void onItemClick(RecyclerView.ViewHolder holder, View itemView, int position) {
    KNNewsBaseView.callOnContentItemClick(view, holder, itemView, position);
  }
}
