/*
 * Callback the feedback panel uses: cancel passes the item to undoFeedback, and submit calls
 * removeAd.
 */
package news.feedback;

import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;

/**
 * 新闻消提醒的操作:
 *   1. undoFeedback: 撤销反馈
 *   2. removeAd: 移除广告
 */
public interface FeedbackActions {
    void undoFeedback(NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean infoBean);
    void removeAd();
}
