/*
 * A feedback panel for a news card, with four option views, a submit button and a cancel button.
 * After inflation, all six views get the same FeedbackClickListener, and each option is tagged
 * with its index. The dislikes list holds the selection state: clearSelections resets it and
 * updateSelectedCount counts it to fill the count text. buildFeedbackUrl turns an array of dislike
 * entries into a signed, encoded report URL.
 */
package com.vivo.weather.widget.news;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.LoadMoreAdapter;

import com.vivo.security.SecuritySignature;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.DislikesBean;
import com.vivo.weather.utils.WeatherLog;

import news.feedback.FeedbackActions;
import news.feedback.FeedbackClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFeedBackLayout extends LinearLayout {
    /**
     * Filled in onFinishInflate in the order option 1 to option 4, and empty before that.
     */
    public final ArrayList optionViews = new ArrayList();
    public int cardPosition;
    public int cardType;
    public ContentInfoBean contentInfo;
    public InfoBean infoBean;
    public LoadMoreAdapter reportHelper;
    public FeedbackActions feedBackCallback;
    /**
     * Starts empty. clearSelections accepts null, but updateSelectedCount needs a non-null list.
     */
    public List dislikes = new ArrayList();
    public final FeedbackClickListener clickListener = new FeedbackClickListener(this);

    public final Context context;

    public TextView submitButton;
    public TextView selectedCountText;
    public TextView cancelButton;
    public TextView optionView1;
    public TextView optionView2;
    public TextView optionView3;
    public TextView optionView4;

    public NewsFeedBackLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public NewsFeedBackLayout(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Clears both the view selection and the bean flags, so the screen and the count agree.
     */
    public final void clearSelections() {
        Iterator it = optionViews.iterator();
        while (it.hasNext()) {
            ((TextView) it.next()).setSelected(false);
        }
        List list = dislikes;
        if (list != null) {
            for (DislikesBean bean : (List<DislikesBean>) list) {
                bean.setSelected(false);
            }
        }
    }

    public static String buildFeedbackUrl(NewsFeedBackLayout newsFeedBackLayout, JSONArray jSONArray, String newsDislikeUrl) {
        // A null or empty template comes back unchanged.
        if (!TextUtils.isEmpty(newsDislikeUrl)) {
            // Fill in the timestamp and the chosen dislike ids, then append the signature
            String currentTime = String.valueOf(System.currentTimeMillis());
            StringBuilder feedbackContent = new StringBuilder();
            // Each element's id is written as idN:value, with N counting from 1, and the pieces
            // are joined by commas. Ids a and b give id1:a,id2:b, and an empty array gives an
            // empty string.
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (i != 0) {
                    feedbackContent.append(",");
                }
                feedbackContent.append("id");
                feedbackContent.append(i + 1);
                feedbackContent.append(":");
                feedbackContent.append(optJSONObject.optString("id"));
            }
            // The placeholders are filled before signing, so the signature covers the final query.
            String replaceUrl = newsDislikeUrl
                    .replace("__TS__", currentTime)
                    .replace("__DISLIKE__", feedbackContent.toString());
            StringBuilder stringBuilder = new StringBuilder();
            // The signature is taken over the filled URL and then appended as the s parameter.
            String sign = SecuritySignature.getValueForGetRequest(replaceUrl);
            WeatherLog.verbose("FeedBackLayout", "onClick: sign = " + sign);
            stringBuilder.append(replaceUrl);
            stringBuilder.append("&s=");
            stringBuilder.append(sign);
            WeatherLog.verbose("FeedBackLayout", "onClick: reportUrl = " + stringBuilder.toString());
            // If encoding throws, the filled URL is returned without the signature and without
            // encoding.
            try {
                return WeatherApplication.instance.getSecurityCipher().encodeUrl(stringBuilder.toString());
            } catch (Exception exception) {
                WeatherLog.error("FeedBackLayout", exception.getMessage());
                return replaceUrl;
            }
        } else {
            return newsDislikeUrl;
        }
    }

    public final void updateSelectedCount() {
        int selectedCount = 0;

        for (DislikesBean bean : (List<DislikesBean>) dislikes) {
            if (bean.isSelected()) {
                selectedCount++;
            }
        }
        // A count of zero shows the not-selected text, and any other count fills the selected
        // template. The submit text is the same in both branches.
        if (selectedCount == 0) {
            selectedCountText.setText(context.getString(R.string.news_feedback_not_selected));
            submitButton.setText(context.getString(R.string.news_feedback_text));
        } else {
            String text = context.getString(R.string.news_feedback_selected, String.valueOf(selectedCount));
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF579CF8"));
            // Characters 4 and 5 are coloured, since the end is exclusive. 17 is
            // SPAN_INCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(colorSpan, 4, 6, 17);
            selectedCountText.setText(spannableString);
            submitButton.setText(context.getString(R.string.news_feedback_text));
        }
    }


    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        submitButton = findViewById(R.id.submit_button);
        selectedCountText = findViewById(R.id.selected_count_text);
        cancelButton = findViewById(R.id.cancel_button);
        optionView1 = findViewById(R.id.option_view_1);
        optionView2 = findViewById(R.id.option_view_2);
        optionView3 = findViewById(R.id.option_view_3);
        optionView4 = findViewById(R.id.option_view_4);

        // The buttons and the options all share the one clickListener.
        submitButton.setOnClickListener(this.clickListener);
        cancelButton.setOnClickListener(this.clickListener);

        optionViews.add(optionView1);
        optionViews.add(optionView2);
        optionViews.add(optionView3);
        optionViews.add(optionView4);

        // The tags are Integer indexes 0 to 3, in optionViews order.
        for (int i = 0; i < optionViews.size(); i++) {
            ((TextView) optionViews.get(i)).setOnClickListener(this.clickListener);
            ((TextView) optionViews.get(i)).setTag(i);
        }

    }


}
