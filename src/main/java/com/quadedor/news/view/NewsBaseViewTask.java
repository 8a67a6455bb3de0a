package com.quadedor.news.view;

public final class NewsBaseViewTask implements Runnable {

  public final int taskId;

  public final KNNewsBaseView view;
  public NewsBaseViewTask(KNNewsBaseView view, int taskId) {
    this.taskId = taskId;
    this.view = view;
  }

  /**
   * A single Runnable dispatches on taskId. Id 6 and any unlisted id fall to
   * runFeedBackDeleteAction, so a new task needs its own case to avoid landing there.
   */
  @Override public final void run() {
    final int taskId = this.taskId;
    final KNNewsBaseView view = this.view;
    switch (taskId) {
      case 0: {
        KNNewsBaseView.initRunInAsyncTask(view);
        break;
      }
      case 1: {
        KNNewsBaseView.cancelAllTask(view);
        break;
      }
      case 2: {
        KNNewsBaseView.applyConfigurationChange(view);
        break;
      }
      case 3: {
        KNNewsBaseView.invokeInitRefreshIfNeed(view);
        break;
      }
      case 4: {
        KNNewsBaseView.callRunCheckVisibleTask(view);
        break;
      }
      case 5: {
        KNNewsBaseView.invokeOnDataChangedTask(view);
        break;
      }
      case 7: {
        KNNewsBaseView.runDataChangedAction(view);
        break;
      }
      case 8: {
        view.initContentView();
        break;
      }
      case 9: {
        KNNewsBaseView.runStartCheckVisibleTaskAction(view);
        break;
      }
      default: {
        KNNewsBaseView.runFeedBackDeleteAction(view);
        break;
      }
    }
  }
}
