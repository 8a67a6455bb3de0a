/*
 * Handles taps inside a news feedback panel: option views toggle dislike reasons, cancel restores
 * the item, and submit reports the chosen reasons. On submit, the selected dislike entries become
 * a JSON array of id/name objects, which NewsFeedBackLayout.buildFeedbackUrl turns into a report
 * URL, and a single tagged GET request is queued. How the item disappears depends on
 * feedBackCallback: when it is set, the callback removes the ad; otherwise the item is taken
 * straight out of reportHelper.contentItems. All state lives in the shared layout, and a completed
 * submit or cancel clears its selections.
 */
package news.feedback;

import android.view.View;

import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.news.NewsFeedBackLayout;

import adbase.AppUiUtils;

import app.ui.image.CompositeBridge;
import app.wrapper.MultiTypeHolder;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * Panel whose context, callback, item data, card index and selection helpers every branch
     * reads.
     */
    public final NewsFeedBackLayout layout;

    public FeedbackClickListener(NewsFeedBackLayout layout){
        this.layout = layout;
    }
    @Override
    public final void onClick(View view){
        // Clicks on views with any other id are ignored.
        switch (view.getId()) {
            default:
                return;
            case R.id.submit_button:
                WeatherLog.verbose("FeedBackLayout", "feedback onClick confirm");
                // With no network the panel stays open and the selections are kept, so the user
                // can retry.
                if (!NetUtils.isNetworkConnected(this.layout.context)) {
                    AppUiUtils.showToast(this.layout.context, this.layout.context.getString(R.string.no_network_try_later));
                    return;
                }
                // Only entries marked selected are added, e.g. two ticked reasons give
                // [{"id":..,"name":..},{"id":..,"name":..}]; an empty array is still sent if
                // nothing is ticked.
                JSONArray array = new JSONArray();
                String newUrl;
                // A set callback means the panel is bound to a single infoBean rather than to a
                // row in reportHelper's list.
                if (this.layout.feedBackCallback != null) {
                    if (this.layout.infoBean.getDislikes() != null) {
                        for (int i = 0; i < this.layout.infoBean.getDislikes().size(); ++i) {
                            NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.DislikesBean bean =
                                    this.layout.infoBean.getDislikes().get(i);
                            if (bean.isSelected()) {
                                JSONObject item = new JSONObject();
                                try {
                                    item.put("id", bean.getId());
                                    item.put("name", bean.getName());
                                    array.put(item);
                                } catch (JSONException exception) {
                                }
                            }
                        }
                    }
                    newUrl = NewsFeedBackLayout.buildFeedbackUrl(this.layout, array, this.layout.infoBean.getDislikeUrl());
                    // Removal is handed to the callback owner, so this branch does not touch
                    // reportHelper.
                    this.layout.feedBackCallback.removeAd();
                } else {
                    // cardType is used as the index into contentItems; if the list has shrunk
                    // below it, nothing is sent.
                    if (this.layout.cardType >= this.layout.reportHelper.contentItems.size()) {
                        WeatherLog.error("FeedBackLayout", "mIndex is out of bounds");
                        return;
                    }
                    NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean contentInfoBean =
                            (NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean) this.layout.reportHelper.contentItems.get(this.layout.cardType);
                    if (this.layout.contentInfo.getInfo() != null && this.layout.contentInfo.getInfo().getDislikes() != null) {
                        for (int i = 0; i < this.layout.contentInfo.getInfo().getDislikes().size(); ++i) {
                            NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.DislikesBean bean =
                                    this.layout.contentInfo.getInfo().getDislikes().get(i);
                            if (bean.isSelected()) {
                                JSONObject item = new JSONObject();
                                try {
                                    item.put("id", bean.getId());
                                    item.put("name", bean.getName());
                                    array.put(item);
                                } catch (JSONException exception) {
                                }
                            }
                        }
                    }
                    newUrl = NewsFeedBackLayout.buildFeedbackUrl(this.layout, array, contentInfoBean.getInfo().getDislikeUrl());
                    // Checks the bounds again before removing the row.
                    if (this.layout.cardType >= this.layout.reportHelper.contentItems.size()) {
                        WeatherLog.error("FeedBackLayout", "mIndex is out of bounds");
                    } else {
                        // Removes the data first and then notifies with cardPosition, the adapter
                        // position, which can differ from the list index cardType.
                        this.layout.reportHelper.contentItems.remove(this.layout.cardType);
                        this.layout.reportHelper.notifyItemRemoved(this.layout.cardPosition);
                        this.layout.reportHelper.notifyDataSetChanged();
                        AppUiUtils.showToastById(R.string.ad_remove, this.layout.context);
                    }
                }

                this.layout.clearSelections();
                // Cancels any feedback request still queued under the same tag, so at most one
                // report from this panel is pending.
                WeatherApplication.instance.getServiceClient().cancelAll("tag_ad_feedback");
                Request request = 
                    new CloseConnectionRequest(0, newUrl, new MultiTypeHolder(this, 22), new CompositeBridge(this, 22));
                // 2500 ms timeout and one retry; with a backoff multiplier of 1.0 the retry waits
                // 2500 + 2500 × 1.0 = 5000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1.0f));
                // Responses are not cached, so each report reaches the server.
                request.setShouldCache(false);
                request.setTag("tag_ad_feedback");
                WeatherApplication.instance.getServiceClient().add(request);
                return;
            case R.id.cancel_button:
                // With a callback, undo is delegated; otherwise the list entry's feedback flag is
                // cleared and the adapter redraws the row in its normal state.
                if (this.layout.feedBackCallback != null) {
                    this.layout.feedBackCallback.undoFeedback(this.layout.infoBean);
                    this.layout.clearSelections();
                    return;
                } else {
                    NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean contentInfoBean =
                            (NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean) this.layout.reportHelper.contentItems.get(this.layout.cardType);
                    contentInfoBean.setFeedBack(false);
                    this.layout.reportHelper.notifyDataSetChanged();
                    this.layout.clearSelections();
                    return;
                }
            case R.id.option_view_1:
            case R.id.option_view_2:
            case R.id.option_view_3:
            case R.id.option_view_4:
                // Each option view's tag holds its Integer index into layout.dislikes, so
                // option_view_1 with tag 0 maps to the first reason.
                int tag = (int) view.getTag();
                if (this.layout.dislikes != null) {
                    NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.DislikesBean bean =
                            (NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.DislikesBean) this.layout.dislikes.get(tag);
                    // The view state and the bean flag are flipped together, which keeps the UI
                    // and the data sent on submit in step.
                    if (view.isSelected()) {
                        view.setSelected(false);
                        bean.setSelected(false);
                    } else {
                        view.setSelected(true);
                        bean.setSelected(true);
                    }
                    // Refreshes the panel's count of chosen reasons after each toggle.
                    this.layout.updateSelectedCount();
                }
        }
    }
}
