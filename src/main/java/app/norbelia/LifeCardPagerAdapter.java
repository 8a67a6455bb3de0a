/*
 * Feeds a RecyclerView of pages of up to three kinds: position 0 is always the life card, position
 * 1 becomes a banner ad page while banner info is set, and every other position is a subject page
 * built from the matching entry of mItems. All page data arrives through the constructor and is
 * kept in public fields that onBindViewHolder reads on each bind. onCreateViewHolder inflates a
 * layout per view type and caches its child views in the holder. onBindViewHolder then fills the
 * life card's texts, icon, text sizes, accessibility descriptions and tip flipper, or the subject
 * page's banner, or the ad view.
 */
package app.norbelia;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.R;
import com.vivo.weather.dataentry.AssistantSessionBoxAdvEntry;
import com.vivo.weather.dataentry.AssistantSessionBoxEntry;
import com.vivo.weather.dataentry.LifeCardInfo;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.AssistantAdClickListener;
import com.vivo.weather.widget.LifeBannerAdView;
import com.vivo.weather.widget.LifeCardWeatherView;
import com.vivo.weather.widget.SubjectCardWeatherView;
import news.subject.CitySubjectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class LifeCardPagerAdapter extends RecyclerView.Adapter {
    /**
     * Assistant session entries shown as tips after the ad tips in the card's flipper; when null,
     * the flipper area is hidden.
     */
    public ArrayList<AssistantSessionBoxEntry> mBoxEntries;
    public final Context mContext;
    /**
     * While non-null, position 1 is a banner ad page; while null, position 1 is a subject page
     * like the rest.
     */
    public NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean mBannerInfo;
    /**
     * The constructor replaces this empty list with the caller's list by reference. Its size is
     * the page count, and entries at subject positions must be CitySubjectBean, or the cast in
     * onBindViewHolder throws.
     */
    public List<Object> mItems = new ArrayList();
    /**
     * Shared by the life card page only; while null, the card's texts and icon are not written.
     */
    public LifeCardInfo mLifeCardInfo;
    /**
     * Handed to every subject view as its area id.
     */
    public String mSubjectKey;
    /**
     * This default empty entry is replaced by the constructor argument, which may be null.
     */
    public AssistantSessionBoxAdvEntry mAdvEntry = new AssistantSessionBoxAdvEntry();

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        if (position < 0) {
            return -1;
        }
        if (position == 0) {
            return 0;
        }
        return (mBannerInfo == null || position != 1) ? 1 : 2;
    }


    /**
     * Stores every argument by reference, so later changes the caller makes to the lists show up
     * on the next bind.
     */
    public LifeCardPagerAdapter(FragmentActivity fragmentActivity, List<Object> list, String subjectKey, LifeCardInfo lifeCardInfo, AssistantSessionBoxAdvEntry advEntry, ArrayList<AssistantSessionBoxEntry> arrayList, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean info) {
        new ArrayList<>();
        this.mContext = fragmentActivity;
        this.mItems = list;
        this.mSubjectKey = subjectKey;
        this.mLifeCardInfo = lifeCardInfo;
        this.mAdvEntry = advEntry;
        this.mBoxEntries = arrayList;
        this.mBannerInfo = info;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The count includes the life card and banner slots, whose list entries are only logged
        // and never bound.
        return mItems.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // Read for every page, but only subject pages use the entry beyond the log line.
        Object obj = mItems.get(index);
        WeatherLog.d("LifeViewPagerAdapter", "instantiateItem object=" + obj);
        String strC = "";
        if (viewHolder instanceof LifeCardViewHolder) {
            LifeCardViewHolder cardViewHolder = (LifeCardViewHolder) viewHolder;
            LifeCardWeatherView cardWeatherView = cardViewHolder.weatherView;
            // A value of 1 marks the card view as important for accessibility.
            ViewCompat.setImportantForAccessibility(cardWeatherView, 1);
            if (mLifeCardInfo != null) {
                // A single page gets no "n of m" suffix. For index 0 of 3 pages, the pager text is
                // filled with "1" and "3".
                if (mItems.size() == 1) {
                    cardViewHolder.weatherView.setContentDescription(mLifeCardInfo.title + "," + mContext.getString(R.string.action_life_card_title));
                } else {
                    cardViewHolder.weatherView.setContentDescription(mLifeCardInfo.title + "," + mContext.getString(R.string.action_life_card_title) + "," + mContext.getString(R.string.talk_back_view_pager_text, "" + (index + 1), "" + mItems.size()));
                }
            }
            LifeCardWeatherView lifeCardWeatherView = cardViewHolder.weatherView;
            LifeCardInfo lifeCardInfo = mLifeCardInfo;
            // Stored on the view first, because the steps below read the info back through
            // lifeCardWeatherView.cardInfo.
            lifeCardWeatherView.cardInfo = lifeCardInfo;
            if (lifeCardInfo != null) {
                String title = lifeCardInfo.title;
                // An empty title falls back to the default_degree string, as do the three texts
                // below.
                if (TextUtils.isEmpty(title)) {
                    lifeCardWeatherView.temperatureText.setText(lifeCardWeatherView.context.getString(R.string.default_degree));
                } else {
                    lifeCardWeatherView.temperatureText.setText(title);
                }
                Context context = lifeCardWeatherView.context;
                LifeCardInfo lifeCardInfo2 = lifeCardWeatherView.cardInfo;
                String tip = lifeCardInfo2.tip;
                // The tip is formatted together with the card level, and the result fills
                // conditionText.
                String strFormatTemperature = LifeCardWeatherView.formatTemperature(context, lifeCardInfo2.level, tip);
                if (TextUtils.isEmpty(strFormatTemperature)) {
                    lifeCardWeatherView.conditionText.setText(lifeCardWeatherView.context.getString(R.string.default_degree));
                } else {
                    lifeCardWeatherView.conditionText.setText(strFormatTemperature);
                }
                // The extra field fills cityText.
                String extraText = lifeCardWeatherView.cardInfo.extra;
                if (TextUtils.isEmpty(extraText)) {
                    lifeCardWeatherView.cityText.setText(lifeCardWeatherView.context.getString(R.string.default_degree));
                } else {
                    lifeCardWeatherView.cityText.setText(extraText);
                }
                Context context2 = lifeCardWeatherView.context;
                LifeCardInfo lifeCardInfo3 = lifeCardWeatherView.cardInfo;
                String displayValue = lifeCardInfo3.displayValue;
                // The display value is formatted with the same level, and the result fills
                // aqiText.
                String strFormatTemperature2 = LifeCardWeatherView.formatTemperature(context2, lifeCardInfo3.level, displayValue);
                if (TextUtils.isEmpty(strFormatTemperature2)) {
                    lifeCardWeatherView.aqiText.setText(lifeCardWeatherView.context.getString(R.string.default_degree));
                } else {
                    lifeCardWeatherView.aqiText.setText(strFormatTemperature2);
                }
                int sortOrder = lifeCardWeatherView.cardInfo.sortOrder;
                // The health icon stays in place when sortOrder is negative or is missing from the
                // chosen map.
                int lifeCardIcon = R.drawable.life_card_health_icon;
                if (sortOrder >= 0) {
                    WeatherUtils weatherUtils = WeatherUtils.getInstance();
                    boolean isDay = lifeCardWeatherView.cardInfo.enabled;
                    // The singleton's icon maps are created lazily. initConditionIconMaps runs
                    // whenever either map was null, so the first card bind fills them.
                    if (weatherUtils.staticDayMap == null || weatherUtils.staticNightMap == null) {
                        WeatherLog.d("WeatherUtils", "getStaticLifeCardIcon mStaticDayMap：" + weatherUtils.staticDayMap + ",mStaticNightMap:" + weatherUtils.staticNightMap);
                        if (weatherUtils.staticDayMap == null) {
                            weatherUtils.staticDayMap = new HashMap();
                        }
                        if (weatherUtils.staticNightMap == null) {
                            weatherUtils.staticNightMap = new HashMap();
                        }
                        weatherUtils.initConditionIconMaps();
                    }
                    // A true cardInfo.enabled picks the day map, and false picks the night map.
                    if (isDay) {
                        HashMap dayMap = weatherUtils.staticDayMap;
                        if (dayMap != null && dayMap.containsKey(sortOrder)) {
                            lifeCardIcon = weatherUtils.staticDayMap.get(sortOrder).intValue();
                        }
                    } else {
                        HashMap nightMap = weatherUtils.staticNightMap;
                        if (nightMap != null && nightMap.containsKey(sortOrder)) {
                            lifeCardIcon = weatherUtils.staticNightMap.get(sortOrder).intValue();
                        }
                    }
                }
                lifeCardWeatherView.weatherIcon.setImageResource(lifeCardIcon);
                // Three columns share the screen width minus two side margins and two section
                // paddings. For example, (1080 − 2×48 − 2×24) / 3 = 312 px, and integer division
                // drops any remainder.
                int maxWidth = (WeatherUtils.getScreenWidth(lifeCardWeatherView.context) - lifeCardWeatherView.context.getResources().getDimensionPixelSize(R.dimen.settings_item_margin_left) * 2 - lifeCardWeatherView.context.getResources().getDimensionPixelSize(R.dimen.padding_view_section) * 2) / 3;
                lifeCardWeatherView.detailText.setMaxWidth(maxWidth);
                lifeCardWeatherView.humidityText.setMaxWidth(maxWidth);
                lifeCardWeatherView.windText.setMaxWidth(maxWidth);
            }
            // Text sizes change only when the view's context is an Activity; otherwise the sizes
            // from the last bind remain.
            Context context3 = lifeCardWeatherView.context;
            if (context3 instanceof Activity) {
                // In the horizontal one-third window, value texts use 18 and label texts 10, each
                // passed through getScaledTextSize into setTextSize(float).
                if (!DeviceUtils.sIgnoreSmallWindow && ActivityWindowUtils.getWindowState((Activity) context3) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                    float textSize = TextSizeUtils.getScaledTextSize(1, lifeCardWeatherView.context, 18.0f);
                    float textSize2 = TextSizeUtils.getScaledTextSize(1, lifeCardWeatherView.context, 10.0f);
                    lifeCardWeatherView.conditionText.setTextSize(textSize);
                    lifeCardWeatherView.detailText.setTextSize(textSize2);
                    lifeCardWeatherView.aqiText.setTextSize(textSize);
                    lifeCardWeatherView.humidityText.setTextSize(textSize2);
                    lifeCardWeatherView.cityText.setTextSize(textSize);
                    lifeCardWeatherView.windText.setTextSize(textSize2);
                } else {
                    // The other branch also resets all six sizes from dimension resources in
                    // pixels, so a recycled card that left the small window does not keep its
                    // small sizes.
                    lifeCardWeatherView.conditionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lifeCardWeatherView.context.getResources().getDimension(R.dimen.life_card_detail_value));
                    lifeCardWeatherView.detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lifeCardWeatherView.context.getResources().getDimension(R.dimen.life_card_detail_text));
                    lifeCardWeatherView.aqiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lifeCardWeatherView.context.getResources().getDimension(R.dimen.life_card_detail_value));
                    lifeCardWeatherView.humidityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lifeCardWeatherView.context.getResources().getDimension(R.dimen.life_card_detail_text));
                    lifeCardWeatherView.cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lifeCardWeatherView.context.getResources().getDimension(R.dimen.life_card_detail_value));
                    lifeCardWeatherView.windText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lifeCardWeatherView.context.getResources().getDimension(R.dimen.life_card_detail_text));
                }
            }
            AssistantSessionBoxAdvEntry advEntry = mAdvEntry;
            ArrayList<AssistantSessionBoxEntry> arrayList = mBoxEntries;
            WeatherLog.d("LifeCardWeatherView", "advEntry=" + advEntry + ",boxListEntry=" + arrayList);
            ViewFlipper viewFlipper = lifeCardWeatherView.viewFlipper;
            if (viewFlipper != null) {
                // Cleared first so rebinding a recycled holder does not add its tips a second
                // time.
                viewFlipper.removeAllViews();
                // The bottom area is hidden when the ad entry, its list or the box list is null,
                // or when both lists are empty.
                if (advEntry == null || advEntry.getmAssistantAdvList() == null || arrayList == null || (arrayList.size() == 0 && advEntry.getmAssistantAdvList().size() == 0)) {
                    WeatherLog.d("LifeCardWeatherView", "no flipper data to show");
                    lifeCardWeatherView.bottomLayout.setVisibility(View.INVISIBLE);
                    lifeCardWeatherView.shadowView.setVisibility(View.INVISIBLE);
                } else {
                    lifeCardWeatherView.bottomLayout.setVisibility(View.VISIBLE);
                    lifeCardWeatherView.shadowView.setVisibility(View.VISIBLE);
                    int tipsNum = 0;
                    // Ad tips are added to the flipper first, then the assistant session entries
                    for (int i = 0; i < advEntry.getmAssistantAdvList().size(); i++) {
                        AssistantSessionBoxAdvEntry.AssistantAdvBean advBean = advEntry.getmAssistantAdvList().get(i);
                        // Ads with null or empty content are skipped; each shown ad reports one
                        // exposure per bind.
                        if (advBean != null && !TextUtils.isEmpty(advBean.getCotent())) {
                            View tipView = LayoutInflater.from(lifeCardWeatherView.context).inflate(2131493288, null);
                            TextView tipText = (TextView) tipView.findViewById(2131298131);
                            // Only ad tips get this font at weight 600; box tips keep the layout's
                            // font.
                            WeatherUtils.applyFont(tipText, "system/fonts/DroidSansFallbackMonster.ttf", 600);
                            tipText.setText(advBean.getCotent());
                            lifeCardWeatherView.viewFlipper.addView(tipView);
                            int busType = advBean.getBusType();
                            String buttonUrl = advBean.getButtonUrl();
                            String adid = advBean.getAdid();
                            String materielId = advBean.getMaterielId();
                            ArrayList<String> exposureUrls = advBean.getExposureUrls();
                            ArrayList<String> clickUrls = advBean.getClickUrls();
                            // The listener receives the ad, its business type, button URL, ids,
                            // click URLs and the whole entry.
                            tipView.setOnClickListener(new AssistantAdClickListener(lifeCardWeatherView, advBean, busType, buttonUrl, adid, materielId, clickUrls, advEntry));
                            // For example, busType 1 reports exposure type -1, and any other
                            // busType reports 0.
                            int exposureType = busType == 1 ? -1 : 0;
                            DcReporter.getInstance();
                            DcReporter.reportLifeCardAssistantBoxExposure(exposureType, adid, exposureUrls, materielId);
                            tipsNum++;
                        }
                    }
                    for (int i = 0; i < arrayList.size(); i++) {
                        AssistantSessionBoxEntry boxEntry = arrayList.get(i);
                        // Box entries with null or empty content are skipped, the same as ads.
                        if (boxEntry != null && !TextUtils.isEmpty(boxEntry.content)) {
                            View tipView = LayoutInflater.from(lifeCardWeatherView.context).inflate(2131493288, null);
                            TextView tipText = (TextView) tipView.findViewById(2131298131);
                            tipText.setText(boxEntry.content);
                            // The tip content doubles as its spoken description.
                            tipText.setContentDescription(boxEntry.content);
                            tipView.setOnClickListener(new androidx.appcompat.widget.ItemClickDispatcher(lifeCardWeatherView, 8, boxEntry));
                            lifeCardWeatherView.viewFlipper.addView(tipView);
                            DcReporter.getInstance();
                            // A box entry's exposure uses its own type, with empty ad id and
                            // materiel id and no URL list.
                            DcReporter.reportLifeCardAssistantBoxExposure(boxEntry.type, "", null, "");
                            tipsNum++;
                        }
                    }
                    // Exactly one tip stays still. Zero or two or more tips start flipping, and
                    // with zero the area is hidden just below.
                    if (tipsNum == 1) {
                        lifeCardWeatherView.viewFlipper.setAutoStart(false);
                        lifeCardWeatherView.viewFlipper.stopFlipping();
                    } else {
                        lifeCardWeatherView.viewFlipper.setAutoStart(true);
                        lifeCardWeatherView.viewFlipper.startFlipping();
                    }
                    // Covers lists that were non-empty but held only null or empty entries, which
                    // skip the first hide check.
                    if (tipsNum == 0) {
                        lifeCardWeatherView.bottomLayout.setVisibility(View.INVISIBLE);
                        lifeCardWeatherView.shadowView.setVisibility(View.INVISIBLE);
                    }
                    androidx.fragment.app.LogStringUtils.s("tipsNum=", tipsNum, "LifeCardWeatherView");
                    // strC stays "" when there is no card info.
                    if (lifeCardWeatherView.cardInfo != null) {
                        strC = WeatherUtils.getInstance().getConditionText(lifeCardWeatherView.cardInfo.sortOrder);
                    }
                    // These descriptions read the texts set above, so they must stay after them.
                    // They are set only on the path where the flipper has data.
                    lifeCardWeatherView.actionLayout.setContentDescription(lifeCardWeatherView.temperatureText.getText().toString() + "," + strC);
                    // Each description pairs a title with the text it reads: the AQI title with
                    // conditionText, moisture with aqiText, and wind with cityText.
                    lifeCardWeatherView.findViewById(R.id.other_aqi_condition).setContentDescription(lifeCardWeatherView.context.getString(R.string.indexView_aqi_title) + "," + lifeCardWeatherView.conditionText.getText().toString());
                    lifeCardWeatherView.findViewById(R.id.other_humidity_condition).setContentDescription(lifeCardWeatherView.context.getString(R.string.moisture) + "," + lifeCardWeatherView.aqiText.getText().toString());
                    lifeCardWeatherView.findViewById(R.id.other_wind_condition).setContentDescription(lifeCardWeatherView.context.getString(R.string.wind) + "," + lifeCardWeatherView.cityText.getText().toString());
                }
            }
            // Card binding ends here, so the subject and banner branches below never run for a
            // card holder.
            return;
        }
        if (viewHolder instanceof SubjectCardViewHolder) {
            // The subject holder assumes the entry at this position is a CitySubjectBean.
            CitySubjectBean citySubjectBean = (CitySubjectBean) obj;
            SubjectCardViewHolder subjectCardViewHolder = (SubjectCardViewHolder) viewHolder;
            SubjectCardWeatherView subjectCardWeatherView = subjectCardViewHolder.weatherView;
            // The area key and bean are set on the view before the background, which is then
            // styled.
            subjectCardWeatherView.cityAreaId = mSubjectKey;
            subjectCardWeatherView.subjectBean = citySubjectBean;
            subjectCardWeatherView.setSubjectBg(citySubjectBean.banner);
            WeatherUtils.applySubjectBgStyle(subjectCardViewHolder.weatherView.getSubjectBg());
            // A single page gets only the subject title, with no position suffix.
            if (mItems.size() == 1) {
                subjectCardViewHolder.weatherView.getSubjectBg().setContentDescription(mContext.getString(R.string.news_subject_title));
                return;
            }
            subjectCardViewHolder.weatherView.getSubjectBg().setContentDescription(mContext.getString(R.string.news_subject_title) + "," + mContext.getString(R.string.talk_back_view_pager_text, "" + (index + 1), "" + mItems.size()));
            return;
        }
        if (viewHolder instanceof BannerAdViewHolder) {
            BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) viewHolder;
            // Shared banner info, which was non-null when getItemViewType chose type 2 for this
            // position.
            bannerAdViewHolder.adView.setBannerAdInfo(mBannerInfo);
        }
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = this.mContext;
        if (viewType == 0) {
            LifeCardViewHolder lifeCardViewHolder = new LifeCardViewHolder(LayoutInflater.from(context).inflate(R.layout.life_card_page, viewGroup, false));
            View remoteViewFlipper = lifeCardViewHolder.itemView;
            // The card view and its container are cached so binding needs no findViewById calls.
            lifeCardViewHolder.weatherView = (LifeCardWeatherView) remoteViewFlipper.findViewById(R.id.life_card_weather_view);
            LinearLayout linearLayout = (LinearLayout) remoteViewFlipper.findViewById(R.id.life_card_textview_action);
            ViewFlipper viewFlipper = (ViewFlipper) remoteViewFlipper.findViewById(R.id.life_card_remote_viewflipper);
            lifeCardViewHolder.cardView = remoteViewFlipper.findViewById(R.id.cardview_container);
            return lifeCardViewHolder;
        }
        if (viewType == 2) {
            BannerAdViewHolder bannerAdViewHolder = new BannerAdViewHolder(LayoutInflater.from(context).inflate(R.layout.life_banner_view, viewGroup, false));
            // Caches the ad view that onBindViewHolder fills with mBannerInfo.
            bannerAdViewHolder.adView = (LifeBannerAdView) bannerAdViewHolder.itemView.findViewById(R.id.life_banner_ad_view);
            ImageView imageView = (ImageView) bannerAdViewHolder.itemView.findViewById(R.id.ad_notice_warning);
            return bannerAdViewHolder;
        }
        SubjectCardViewHolder subjectCardViewHolder = new SubjectCardViewHolder(LayoutInflater.from(context).inflate(R.layout.life_subject_page, viewGroup, false));
        // Caches the subject view that onBindViewHolder fills with the bean and area key.
        subjectCardViewHolder.weatherView = (SubjectCardWeatherView) subjectCardViewHolder.itemView.findViewById(R.id.life_subject_weather_view);
        ImageView imageView2 = (ImageView) subjectCardViewHolder.itemView.findViewById(R.id.ad_notice_warning);
        return subjectCardViewHolder;
    }
}
