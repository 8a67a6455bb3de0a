/*
 * Click listener that serves two unrelated views by mode, with its three objects cast per mode.
 * Mode 0 toggles a NamedFlag chip in a VFeedbackMenuFlowLayout and recolours its text. It then
 * follows the flow layout's MultiListener to the owning FeedbackItem and its FeedbackTarget, which
 * closes the current popup and opens the feedback menu of the entry cached under the chip's name.
 * Any other mode selects a CityData in a CityManagerAdapter, asks the adapter's callback to
 * refresh that city's position and makes an accessibility announcement.
 */
package app.weather.handler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quadedor.news.view.FeedbackMenuConfig;
import com.quadedor.news.view.KNNewsBaseView;
import com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout;
import com.vivo.weather.CityManagerCallback;
import com.vivo.weather.utils.DescriptionUtils;

import app.news.feedback.FeedbackMenuHelper;
import app.news.feedback.FeedbackTarget;
import app.news.feedback.FeedbackTextHelper;
import app.weather.attr.CityData;
import app.weather.attr.CityManagerAdapter;
import app.weather.attr.CityViewHolder;
import eventbus.MultiListener;

import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    
    public final int mode;
    
    public final Object first;
    public final Object second;
    public final Object third;
    
    public ClickHandler(int mode, Object first, Object second, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    @Override
    public final void onClick(View v) {
        
        switch (mode) {
            case 0: {
                NamedFlag namedFlag = (NamedFlag) second;
                // The view's selected state is set from the flag's old value negated, before the
                // flag itself is flipped below, so both end in the same state.
                v.setSelected(!namedFlag.selected);
                VFeedbackMenuFlowLayout flowLayout = (VFeedbackMenuFlowLayout) first;
                TextView textView = (TextView) third;
                // When the flag becomes selected the text uses the selected colour, otherwise the normal one.
                boolean nowSelected = !namedFlag.selected;
                if (nowSelected) {
                    textView.setTextColor(flowLayout.selectedTextColor);
                } else {
                    textView.setTextColor(flowLayout.normalTextColor);
                }
                // The flag is flipped only after the colour is chosen, because the lines above
                // read its old value.
                namedFlag.selected = !namedFlag.selected;
    
                VFeedbackMenuFlowLayout.OnItemClickListener itemClickListener = flowLayout.getOnItemClickListener();
                // The flow layout's listener is the MultiListener set by FeedbackMenuAdapter,
                // whose target is the parent FeedbackItem; a null listener ends the click after
                // the toggle.
                MultiListener multiListener = (MultiListener) itemClickListener;
                if (multiListener != null) {
                    FeedbackItem feedbackItem = (FeedbackItem) multiListener.target;
                    PopupTarget feedbackClickListener = feedbackItem.listener;
                    if (feedbackClickListener != null) {
                        FeedbackTarget feedbackTarget = (FeedbackTarget) feedbackClickListener;
    
                        int position = feedbackTarget.position;
                        FeedbackTextHelper feedbackInfo = feedbackTarget.listener;
                        FeedbackMenuHelper feedbackHelper = feedbackTarget.menuHelper;
    
                        // Both branches run the same steps: close the popup, look up the entry by
                        // the chip's name, and reopen the menu for it only when both the entry and
                        // the helper's config exist.
                        switch (position) {
                            case 0: {
                                com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(feedbackHelper, "this$0");
                                com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(feedbackInfo, "$feedbackInfo");
    
                                // The popup is dismissed before the lookup, so it closes even when
                                // no entry or config is found.
                                feedbackHelper.dismissPopup();
                                app.feedback.FeedbackItem entry = (app.feedback.FeedbackItem) feedbackInfo.cache.get(namedFlag.name);
                                FeedbackMenuConfig config = feedbackHelper.feedbackView;
    
                                if ((entry != null) && (config != null)) {
                                    boolean flag = config.flag;
                                    int index = config.index;
                                    KNNewsBaseView.showFeedbackMenuOf(config.newsView, config.context, config.viewInfo, flag, index, entry, false);
                                }
                                break;
                            }
    
                            default: {
                                com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(feedbackHelper, "this$0");
                                com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(feedbackInfo, "$feedbackInfo");
    
                                feedbackHelper.dismissPopup();
                                app.feedback.FeedbackItem entry = (app.feedback.FeedbackItem) feedbackInfo.cache.get(namedFlag.name);
                                FeedbackMenuConfig config = feedbackHelper.feedbackView;
    
                                if ((entry != null) && config != null) {
                                    boolean flag = config.flag;
                                    int index = config.index;
                                    KNNewsBaseView.showFeedbackMenuOf(config.newsView, config.context, config.viewInfo, flag, index, entry, false);
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            }
            default: {
                CityManagerAdapter adapter = (CityManagerAdapter) this.first;
                CityData cityData = (CityData) this.second;
                // The selection is recorded even when no callback is set.
                adapter.selectedItem = cityData;
                CityManagerCallback callback = (CityManagerCallback) adapter.clickCallback;
                if (callback != null) {
                    List cityList = CityManagerAdapter.cityList;
                    if (cityList != null) {
                        // indexOf gives -1 if the city is not in the shared static list, and that
                        // value is passed on unchanged.
                        callback.scheduleRefresh(cityList.indexOf(cityData));
                        Context context = ((CityViewHolder) this.third).contentView.getContext();
                        boolean pending = cityData.pending;
                        // The announced string depends on cityData.pending, with one resource for
                        // a pending city and another otherwise, read through the adapter's
                        // context.
                        DescriptionUtils.announceForAccessibility(context, adapter.context.getString(pending ? 2131689750 : 2131689781));
                    }
                }
                break;
            }
        }
    }
}
