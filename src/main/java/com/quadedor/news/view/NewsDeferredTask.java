/*
 * Runnable whose untyped payload is interpreted according to taskId. Ids 0 and 1 treat it as an
 * ExcludeOperateManager and store its exclusion config or its saved data as JSON in
 * shared-preference strings. Every other id treats it as a KNNewsBaseView and applies the
 * configured scale. A payload of the wrong type makes the cast throw ClassCastException.
 */
package com.quadedor.news.view;

import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNSpUtils;

/**
 * 延迟处理的Runnable任务
 */
public final class NewsDeferredTask implements Runnable {

  public final int taskId;
  public final Object payload;

  public NewsDeferredTask(Object payload, int taskId) {
    this.taskId = taskId;
    this.payload = payload;
  }

  @Override
  public final void run() {
    final int taskId = this.taskId;
    final Object payload = this.payload;
    switch (taskId) {
      case 0: {
        ExcludeOperateManager eom = (ExcludeOperateManager) payload;
        KNSpUtils.putLibSpString("kxk_sdk_exclude_operate_ids_key",
          KNJsonUtils.encode(eom.excludeConfig));
        break;
      }
      case 1: {
        ExcludeOperateManager eom = (ExcludeOperateManager) payload;
        KNSpUtils.putLibSpString("kxk_sdk_operate_save_data_key",
          KNJsonUtils.encode(eom.saveData));
        break;
      }
      default: {
        KNNewsBaseView view = (KNNewsBaseView) payload;
        // getConfigBuilder is read again for each use below, so these reads assume it stays
        // non-null for the whole run.
        if (KNNewsBaseView.getConfigBuilder(view) == null || KNNewsBaseView.getConfigBuilder(view).scaleX == 1.0F) {
          // 未设置缩放
          break;
        }
        final int viewWidth = view.getMeasuredWidth();
        final int viewHeight = view.getMeasuredHeight();
        // 多出来的空间放入padding，保证缩放后的边界
        // 只处理右边和底部，需要留出左上角控件的空间
        int leftPadding = 0;
        int topPadding = 0;
        // With scaleX 1.25 and a width of 1000, the content is laid out in 1000 / 1.25 = 800 px
        // and the right padding becomes 200. Scaling by 1.25 then fills the full 1000 px again.
        int rightPadding = (int) (viewWidth - (viewWidth
            / KNNewsBaseView.getConfigBuilder(view).scaleX));
        int bottomPadding = (int) (viewHeight - (viewHeight
            / KNNewsBaseView.getConfigBuilder(view).scaleX));
        view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        // 缩放中心在左上角
        view.setPivotX(0);
        view.setPivotY(0);
        // The same factor on both axes keeps the content's aspect ratio.
        view.setScaleX(KNNewsBaseView.getConfigBuilder(view).scaleX);
        view.setScaleY(KNNewsBaseView.getConfigBuilder(view).scaleX);
        break;
      }
    }
  }

}
