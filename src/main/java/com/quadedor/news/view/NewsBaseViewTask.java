/*
 * Runnable that performs one deferred KNNewsBaseView action chosen by a fixed taskId, so the view
 * can post different jobs through a single class. Because the id is final, an instance runs the
 * same action every time it runs. Ids 2 and 4 both call tryDynamicAutoPlay, and ids 5 and 7 both
 * call runDataChangedAction.
 */
package com.quadedor.news.view;

public final class NewsBaseViewTask implements Runnable {

  public final int taskId;

  public final KNNewsBaseView view;
  /**
   * The same view instance receives whichever action the id selects, so the poster must pick the
   * id matching the job it wants.
   */
  public NewsBaseViewTask(KNNewsBaseView view, int taskId) {
    this.taskId = taskId;
    this.view = view;
  }

  /**
   * A single Runnable dispatches on taskId. Any unlisted id falls to
   * runFeedBackDeleteAction, so a new task needs its own case to avoid landing there.
   */
  @Override public final void run() {
    final int taskId = this.taskId;
    final KNNewsBaseView view = this.view;
    switch (taskId) {
      case 0: {
        view.refreshConcatAdapter();
        break;
      }
      case 1: {
        KNNewsBaseView.runFeedBackDeleteAction(view);
        break;
      }
      case 2: {
        view.tryDynamicAutoPlay();
        break;
      }
      case 3: {
        view.initRefreshIfNeed();
        break;
      }
      case 4: {
        view.tryDynamicAutoPlay();
        break;
      }
      case 5: {
        KNNewsBaseView.runDataChangedAction(view);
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
      case 10: {
        view.initInAsyncThreadTask();
        break;
      }
      default: {
        KNNewsBaseView.runFeedBackDeleteAction(view);
        break;
      }
    }
  }
}
