/*
 * Runnable that lets one helper method run on a chosen thread: actions 0 and 1 call
 * notifyVisibilityChanged, and any other value calls checkVisibility. TrackableExposeHelper posts
 * action 0 to the main looper and passes action 2 into its polling schedule.
 */
package com.quadedor.news.trackable;

public final class TrackableExposeTask implements Runnable {

    /**
     * 0、1: 通知可见性变化
     * 其他: 检查可见性
     */
    public final int action;
    public final TrackableExposeHelper helper;

      public TrackableExposeTask(TrackableExposeHelper helper, int action) {
        this.action = action;
        this.helper = helper;
    }

    @Override
    public final void run() {
        {
            switch (action) {
                case 0: {
                    helper.notifyVisibilityChanged();
                    break;
                }
                case 1: {
                    helper.notifyVisibilityChanged();
                    break;
                }
                default: {
                    helper.checkVisibility();
                    break;
                }
            }
        }
    }
}
