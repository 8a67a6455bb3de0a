/*
 * Builds a RecyclerView page with a fixed head of three rows, then one row per entry of
 * contentItems, then a loading footer: position 0 is the banner card, 1 the index grid, 2 a
 * WebView, positions 3 to size+2 map to contentItems[position-3], and the last position is the
 * footer. Callers fill the public fields (banner, gridItems, webLink, contentItems, lineItems,
 * channelId, cardCount) and then notify. onCreateViewHolder inflates one holder class per view
 * type, and onBindViewHolder dispatches on the holder's class to fill it from those fields.
 * Content entries of type 2 are ads laid out by fileFlag and adStyle, type 3 builds a horizontal
 * video strip, and every other type is a news card. onClick receives taps from the ad buttons
 * tagged with their adapter position, marks that entry as feedback and rebinds it so the dislike
 * panel appears.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.TaskRunnable;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.DetailInfoGridView;
import com.vivo.weather.widget.news.NewsFeedBackLayout;

import app.image.DefaultRequestOptions;
import app.webclient.ChromeClientDelegate;
import outline.ThemeRadiusUtil;
import pager.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Also serves as the click listener for the image, video and tag ad buttons, which carry their
 * adapter position as a tag.
 */
public final class LoadMoreAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {
    /**
     * Used for strings, colors, dimensions and app version checks. Images are loaded only when it
     * is an Activity that is neither finishing nor destroyed.
     */
    public Context context;
    /**
     * Entries are ContentInfoBean objects, and entry i is shown at adapter position i+3. A null
     * list still gives four rows, and binds treat a short list as nothing to show.
     */
    public List contentItems;
    /**
     * Feeds the grid row at position 1. When it is null or empty the grid's margins are set to
     * zero instead of filling it.
     */
    public List gridItems;
    /**
     * A null banner or an empty desc collapses the banner row. Its name also becomes the grid's
     * lifeType, the video strip title and the channel_name sent with news exposures, and "" is
     * used when the banner is null.
     */
    public NorbeLiaIndexDetailsEntry.DataBean.BannerBean banner;
    /**
     * Only its size is read. A non-empty list shows the footer layout of cards in channel "18".
     */
    public List lineItems;
    /**
     * Created on the first grid bind that has items, and reused afterwards. Later binds only
     * reassign its lifeType and palaces fields.
     */
    public IndexPalacesAdapter gridAdapter;
    /**
     * One-shot flag: the next footer bind hides all four footer views and clears it again.
     */
    public boolean resetLoadState;
    /**
     * Set false when the footer shows its progress state, and true when it shows the idle or end
     * state.
     */
    public boolean loadMoreAvailable;
    /**
     * False until the footer is first bound. After that, binds with an empty webLink put the
     * footer into the progress state.
     */
    public boolean hasLoadedOnce;
    /**
     * URL loaded into the WebView row. While it is non-empty the footer never enters the progress
     * state.
     */
    public String webLink;
    /**
     * Two ad slots are tracked. Each remembers the media container of the ad bound to it and that
     * ad's position id, and each exposure flag lets one exposure report through per slot.
     */
    public ViewGroup primaryAdGroup;
    public ViewGroup secondaryAdGroup;
    /**
     * Set true once after the first exposure report for the slot. Nothing in this class resets
     * either flag.
     */
    public boolean primaryExposureReported;
    public boolean secondaryExposureReported;
    public String primaryPositionId;
    /**
     * Replaced by a new horizontal manager on every bind of a type 3 entry.
     */
    public LinearLayoutManager videoLayoutManager;
    public int scrollPosition;
    /**
     * Content index of the most recent entry bound with isNeedBottomButton. It is compared with
     * cardCount to pick the action button's text.
     */
    public int bottomButtonIndex;
    public String nextPageToken;
    public int cardCount;
    public String secondaryPositionId;
    /**
     * Last ad info that was bound with a non-null info object.
     */
    public NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean currentAdInfo;
    /**
     * Only the value "18" turns on the bottom button and footer handling in news rows.
     */
    public String channelId;
    public List videoItems;
    public WeatherUtils utilHelper;
    /**
     * Keyed by the nested RecyclerView of a news holder, so a rebind of a recycled holder can
     * remove the scroll listener the previous bind added. Without this map the listeners would
     * pile up.
     */
    private final HashMap<RecyclerView, RecyclerView.OnScrollListener> videoScrollListeners = new HashMap<>();

    /**
     * Maps a button label back to a code by comparing it, ignoring case, with the three labels set
     * on ad titles during bind. The first match wins: the not-installed label gives "1", the
     * installed-without-deeplink label gives "2", and the deeplink label gives "3". Any other
     * text, null included, gives "0", because equalsIgnoreCase(null) is false.
     */
    public static String resolveStyleCode(LoadMoreAdapter adapter, String text) {
        Context context = adapter.context;
        return context.getString(2131689504).equalsIgnoreCase(text) ? "1"
                : context.getString(2131689505).equalsIgnoreCase(text) ? "2"
                : context.getString(2131689826).equalsIgnoreCase(text) ? "3" : "0";
    }

    /**
     * The cast requires RecyclerView layout params, so the view must be a row attached by this
     * adapter. Hidden rows are set to GONE and also sized 0x0 so they leave no gap. Shown rows go
     * back to MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
     */
    public static void setViewVisible(View view, boolean visible) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (visible) {
            layoutParams.height = -2;
            layoutParams.width = -1;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Reassigns the mutated params so the size change takes effect and triggers a new layout.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates. For example, 8dp at
     * density 2.75 gives 22.0 + 0.5 = 22.5, which becomes 22, and 16dp at density 3 gives 48.5,
     * which becomes 48.
     */
    public final int dpToPx(float dp) {
        return (int) ((this.context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Loads url into imageView with Glide, center-cropped and disk-cached. Any exception is logged
     * and swallowed, so a failed load never interrupts a bind.
     */
    public final void loadImage(ImageView imageView, String url) {
        Context context = this.context;
        try {
            // Glide.with on a finishing or destroyed Activity throws, so a load is started only
            // for a live Activity. Any other context silently loads nothing.
            if (!(context instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            // Clears the request already on this view so a recycled view does not get the previous
            // row's image delivered after the new one.
            com.bumptech.glide.Glide.with(context).clear(imageView);
            com.bumptech.glide.request.RequestOptions baseOptions = com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            com.bumptech.glide.load.Transformation[] transformations = {new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new com.bumptech.glide.load.resource.bitmap.CenterCrop()};
            // The same drawable serves as placeholder, fallback and error. A null url, a failed
            // load and a pending load therefore all show it.
            com.bumptech.glide.request.RequestOptions options = baseOptions.transform(new com.bumptech.glide.load.MultiTransformation(transformations))
                    .placeholder(2131231992).fallback(2131231992).error(2131231992);
            com.bumptech.glide.Glide.with(context).load(url).apply(options).transition(DefaultRequestOptions.createDefault()).into(imageView);
        } catch (Exception e) {
            WeatherLog.error("LoadMoreAdapter", e.getMessage());
        }
    }

    /**
     * Three head rows plus the footer, plus one row per entry. With 5 entries there are 9 rows: 0
     * banner, 1 grid, 2 web, 3 to 7 content, 8 footer. A null list gives the 4 fixed rows.
     */
    @Override
    public final int getItemCount() {
        List list = this.contentItems;
        if (list != null) {
            return list.size() + 4;
        }
        return 4;
    }

    /**
     * Types 1 to 3 are the head rows, 5 is the footer, and 4 is a content row. The number returned
     * here selects the layout inflated in onCreateViewHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        if (position == 1) {
            return 2;
        }
        if (position == 2) {
            return 3;
        }
        // Only the last position can be the footer. With an empty non-null list the count is 4 and
        // position 3 gets type 4 instead, so no footer is created and that row binds with index 0,
        // which is out of range.
        if (position + 1 == getItemCount()) {
            List list = this.contentItems;
            if (list != null && list.size() == 0) {
                return 4;
            }
            return 5;
        }
        return 4;
    }

    /**
     * Dispatches on the holder's class rather than on getItemViewType. Each branch also resets
     * visibility and margins that an earlier bind of the same recycled holder may have changed.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WeatherLog.verbose("LoadMoreAdapter", "onBindViewHolder position:" + position);
        // Stores the adapter position on the row view. The ad buttons get their own position tags
        // further down, and onClick reads those.
        viewHolder.itemView.setTag(Integer.valueOf(position));
        boolean isBanner = viewHolder instanceof AdCardViewHolder;
        Context context = this.context;
        if (isBanner) {
            NorbeLiaIndexDetailsEntry.DataBean.BannerBean banner = this.banner;
            // With no banner text the whole row collapses. The container's margins are zeroed too,
            // so the collapsed row leaves no vertical gap.
            if (banner == null || TextUtils.isEmpty(banner.getDesc())) {
                setViewVisible(viewHolder.itemView, false);
                View view = ((AdCardViewHolder) viewHolder).container;
                ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.bottomMargin = 0;
                view.setLayoutParams(marginLayoutParams);
                return;
            }
            // Re-shows the row, which may have been collapsed by an earlier bind.
            setViewVisible(viewHolder.itemView, true);
            AdCardViewHolder cardHolder = (AdCardViewHolder) viewHolder;
            View view = cardHolder.container;
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Restores the 8dp top and 16dp bottom margins that the empty case zeroed.
            marginLayoutParams2.topMargin = dpToPx(8.0f);
            marginLayoutParams2.bottomMargin = dpToPx(16.0f);
            view.setLayoutParams(marginLayoutParams2);
            int color = context.getColor(2131100159);
            // The cast requires the container's background to be a GradientDrawable. Its fill is
            // changed only when the resolved color is not -1, otherwise the drawable keeps its
            // existing color.
            GradientDrawable shapeDrawable = (GradientDrawable) view.getBackground();
            if (color != -1)
                shapeDrawable.setColor(color);
            WeatherUtils.applyItemStyle(cardHolder.itemView);
            String desc = this.banner.getDesc();
            cardHolder.titleView.setText(desc);
            String details = this.banner.getDetails();
            cardHolder.subtitleView.setText(details);
            // A new listener is attached on each bind, replacing the one from the previous bind.
            view.setOnClickListener(new BannerClickListener(this));
        } else {
            // Used as lifeType when there is no banner.
            String emptyName = "";
            boolean isDetailInfo = viewHolder instanceof DetailInfoViewHolder;
            if (isDetailInfo) {
                List entryList = this.gridItems;
                if (entryList != null && !entryList.isEmpty()) {
                    DetailInfoGridView gridView = ((DetailInfoViewHolder) viewHolder).gridView;
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) gridView.getLayoutParams();
                    layoutParams.topMargin = dpToPx(8.0f);
                    layoutParams.bottomMargin = dpToPx(8.0f);
                    gridView.setLayoutParams(layoutParams);
                    IndexPalacesAdapter gridAdapter2 = this.gridAdapter;
                    // The first bind with items builds the grid adapter and attaches it. The same
                    // instance is kept in gridAdapter, so setAdapter runs only once per adapter.
                    if (gridAdapter2 == null) {
                        List items2 = this.gridItems;
                        IndexPalacesAdapter psSimpleAdapter = new IndexPalacesAdapter();
                        psSimpleAdapter.context = context;
                        new ArrayList<>();
                        psSimpleAdapter.weatherUtils = null;
                        psSimpleAdapter.lifeType = "";
                        psSimpleAdapter.palaces = items2;
                        psSimpleAdapter.context2 = context;
                        // The instance from WeatherUtils.getInstance() replaces the null set a few
                        // lines above.
                        psSimpleAdapter.weatherUtils = WeatherUtils.getInstance();
                        this.gridAdapter = psSimpleAdapter;

                        NorbeLiaIndexDetailsEntry.DataBean.BannerBean bannerBean2 = this.banner;
                        psSimpleAdapter.lifeType = bannerBean2 != null ? bannerBean2.getName() : emptyName;
                        gridView.setAdapter(this.gridAdapter);
                    } else {
                        // On later binds the existing grid adapter gets the current banner name
                        // and grid list assigned directly.
                        NorbeLiaIndexDetailsEntry.DataBean.BannerBean bannerBean3 = this.banner;
                        gridAdapter2.lifeType = bannerBean3 != null ? bannerBean3.getName() : emptyName;
                        this.gridAdapter.palaces = this.gridItems;
                    }
                } else {
                    // An empty grid is not hidden. Only its margins go to zero, so it takes no
                    // extra space around it.
                    View gridView = ((DetailInfoViewHolder) viewHolder).gridView;
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) gridView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                    gridView.setLayoutParams(layoutParams);
                }
            } else if (viewHolder instanceof WebViewHolder) {
                // The page is reloaded on every bind of this row, because loadUrl runs each time
                // webLink is non-empty.
                WebViewHolder webHolder = (WebViewHolder) viewHolder;
                WeatherLog.warn("LoadMoreAdapter", "mLink:" + this.webLink);
                WebView webView = webHolder.webView;
                if (webView != null) {
                    if (!TextUtils.isEmpty(this.webLink)) {
                        webView.loadUrl(this.webLink);
                        webView.setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.GONE);
                    }
                }
            } else if (viewHolder instanceof NewsFeedViewHolder) {
                // Turns the adapter position into a content index, so position 3 reads entry 0 and
                // position 7 reads entry 4.
                int index = position - 3;
                NewsFeedViewHolder newsHolder = (NewsFeedViewHolder) viewHolder;
                List list = this.contentItems;

                // An index past the list end binds nothing and leaves the recycled views as they
                // were.
                if (list != null && list.size() > index) {
                    // Re-shows the row, because a previous ad bind may have collapsed this
                    // recycled holder.
                    setViewVisible(newsHolder.itemView, true);
                    NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean contentInfoBean = (NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean) this.contentItems.get(index);
                    if (contentInfoBean != null) {
                        int type = contentInfoBean.getType();
                        View dividerView = newsHolder.divider;
                        // The divider starts visible on each bind. The ad early-exits and the
                        // footer logic below hide it again where needed.
                        dividerView.setVisibility(View.VISIBLE);
                        View rootView = newsHolder.rootLayout;
                        NewsFeedBackLayout feedbackLayout = newsHolder.feedbackLayout;
                        LinearLayout tagLayout = newsHolder.tagLayout;
                        RelativeLayout videoLayout = newsHolder.videoLayout;
                        RelativeLayout imageLayout = newsHolder.imageLayout;
                        View headerLayout = newsHolder.headerLayout;
                        VRecyclerView subRecyclerView = newsHolder.subRecyclerView;
                        // Type 2 is an ad. The article layout and the video strip are hidden, and
                        // one of the image, video or tag layouts, or the feedback panel, is shown.
                        if (type == 2) {
                            rootView.setVisibility(View.GONE);
                            subRecyclerView.setVisibility(View.GONE);
                            NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean infoBean = contentInfoBean.getInfo();
                            // An entry with no ad info only loses its divider and returns. The
                            // channel "18" button logic below is skipped for it.
                            if (infoBean == null) {
                                dividerView.setVisibility(View.GONE);
                                return;
                            }
                            this.currentAdInfo = infoBean;
                            // An ad that has a position id but no tag is passed to
                            // DcReporter.reportAdExposureFail before any rendering decision.
                            if (infoBean.getPositionId() != null && infoBean.getTag() == null) {
                                DcReporter.getInstance();
                                DcReporter.reportAdExposureFail(infoBean);
                            }
                            // Only ads with subcode 1 and adType 1 are drawn. Any other
                            // combination collapses the whole row to 0x0.
                            if (infoBean.getSubcode() != 1 || infoBean.getAdType() != 1) {
                                dividerView.setVisibility(View.GONE);
                                setViewVisible(newsHolder.itemView, false);
                                return;
                            }
                            NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.MaterialsBean materialsBean = infoBean.getMaterials();
                            if (materialsBean == null) {
                                dividerView.setVisibility(View.GONE);
                                return;
                            }
                            // Feedback mode is switched on by onClick. It replaces the ad content
                            // with the dislike panel built from the ad's dislike options.
                            if (contentInfoBean.isFeedBack()) {
                                headerLayout.setVisibility(View.GONE);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.GONE);
                                tagLayout.setVisibility(View.GONE);
                                feedbackLayout.setVisibility(View.VISIBLE);
                                // The panel receives this adapter, the entry, the adapter position
                                // (cardPosition) and the content index (cardType).
                                feedbackLayout.reportHelper = this;
                                feedbackLayout.contentInfo = contentInfoBean;
                                feedbackLayout.cardPosition = position;
                                feedbackLayout.cardType = index;
                                feedbackLayout.dislikes = contentInfoBean.getInfo().getDislikes();
                                int feedBackSize = feedbackLayout.dislikes.size();
                                WeatherLog.verbose("FeedBackLayout", "feedBackSize:" + feedBackSize);
                                // the feedback layout always holds four option views
                                for (int k = 0; k < 4; k++) {
                                    // Option k shows dislike k while k is below the dislike count,
                                    // and is hidden otherwise. With 2 dislikes, options 0 and 1
                                    // show their name and selected state and options 2 and 3 are
                                    // hidden. Dislikes past the fourth are not shown.
                                    ArrayList optionViews = feedbackLayout.optionViews;
                                    if (k < feedBackSize) {
                                        NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.DislikesBean dislikesBean = (NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.DislikesBean) feedbackLayout.dislikes.get(k);
                                        ((TextView) optionViews.get(k)).setText(dislikesBean.getName());
                                        ((TextView) optionViews.get(k)).setSelected(dislikesBean.isSelected());
                                        ((TextView) optionViews.get(k)).setVisibility(View.VISIBLE);
                                    } else {
                                        ((TextView) optionViews.get(k)).setVisibility(View.GONE);
                                    }
                                }
                                // Runs after every option's text and selection are set, so the
                                // count reflects the restored state.
                                feedbackLayout.updateSelectedCount();
                            } else {
                                feedbackLayout.setVisibility(View.GONE);
                                int fileFlag = infoBean.getFileFlag();
                                int adStyle = infoBean.getAdStyle();
                                String linkUrl = infoBean.getLinkUrl();

                                NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.DeepLinkBean deepLinkBean = infoBean.getDeepLink();
                                // A missing deeplink or app info becomes "". Every later
                                // TextUtils.isEmpty check then treats it as absent rather than
                                // null.
                                String deeplinkUrl = deepLinkBean == null ? "" : deepLinkBean.getUrl();
                                int webviewType = infoBean.getWebviewType();
                                NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean.AppInfoBean appInfoBean = infoBean.getAppInfo();
                                String appName2 = appInfoBean == null ? "" : appInfoBean.getName();
                                String pkgName = appInfoBean != null ? appInfoBean.getAppPackage() : "";

                                ViewGroup targetContainer;
                                // fileFlag picks the media container: 1 is the image layout, 2 the
                                // video layout and 3 the tag layout. Any other value leaves it
                                // null, so the container gets no click listener and no media
                                // section is shown.
                                if (fileFlag == 1) {
                                    targetContainer = imageLayout;
                                } else if (fileFlag == 2) {
                                    targetContainer = videoLayout;
                                } else if (fileFlag == 3) {
                                    targetContainer = tagLayout;
                                } else {
                                    targetContainer = null;
                                }
                                // Slot assignment works like this. While the primary slot is
                                // empty, or the ad's position id matches the primary id, the ad
                                // takes the primary slot. Otherwise it takes the secondary slot,
                                // but only if that slot is empty or the ids match. A third
                                // distinct position id, with both slots held, changes neither
                                // slot. The slot stores the media container, so an ad whose
                                // container is null leaves the slot empty, and the next ad can
                                // claim it again.
                                if (this.primaryAdGroup != null && (this.primaryPositionId == null
                                        || infoBean.getPositionId() == null
                                        || !this.primaryPositionId.equalsIgnoreCase(infoBean.getPositionId()))) {
                                    if (this.secondaryAdGroup == null || this.secondaryPositionId != null
                                            && infoBean.getPositionId() != null
                                            && this.secondaryPositionId.equalsIgnoreCase(infoBean.getPositionId())) {
                                        this.secondaryAdGroup = targetContainer;
                                        this.secondaryPositionId = infoBean.getPositionId();
                                        // Exposure is reported only on the first bind that reaches
                                        // this slot, with the current time in milliseconds as a
                                        // string. Scrolling back does not report it again.
                                        if (!this.secondaryExposureReported) {
                                            DcReporter.getInstance();
                                            DcReporter.reportAdExposure(String.valueOf(System.currentTimeMillis()), infoBean);
                                            this.secondaryExposureReported = true;
                                        }
                                    }
                                } else {
                                    this.primaryAdGroup = targetContainer;
                                    this.primaryPositionId = infoBean.getPositionId();
                                    if (!this.primaryExposureReported) {
                                        DcReporter.getInstance();
                                        DcReporter.reportAdExposure(String.valueOf(System.currentTimeMillis()), infoBean);
                                        this.primaryExposureReported = true;
                                    }
                                }
                                View contentLayout = newsHolder.contentLayout;
                                TextView actionTextView = newsHolder.countText;
                                TextView titleTextView = newsHolder.titleText;
                                // Style 1 shows the header only when a deeplink exists, and only
                                // then is the header's content area made clickable. The media
                                // container gets the same kind of listener either way.
                                if (adStyle == 1) {
                                    if (TextUtils.isEmpty(deeplinkUrl)) {
                                        headerLayout.setVisibility(View.GONE);
                                    } else {
                                        headerLayout.setVisibility(View.VISIBLE);
                                        actionTextView.setText(appName2);
                                        titleTextView.setText(2131689826);
                                        contentLayout.setOnClickListener(new LifeIndexClickListener(webviewType, this, infoBean, deeplinkUrl, linkUrl));
                                    }
                                    if (targetContainer != null) {
                                        targetContainer.setOnClickListener(new LifeIndexClickListener(webviewType, this, infoBean, deeplinkUrl, linkUrl));
                                    }
                                } else if (adStyle == 2) {
                                    boolean installed;
                                    // A version code of -1 for the package name is taken to mean
                                    // the app is not installed.
                                    if (WeatherUtils.getAppVersionCode(
                                            context, pkgName
                                    ) != -1) {
                                        installed = true;
                                    } else {
                                        installed = false;
                                    }
                                    if (installed) {
                                        if (TextUtils.isEmpty(deeplinkUrl)) {
                                            titleTextView.setText(2131689505);
                                        } else {
                                            titleTextView.setText(2131689826);
                                        }
                                    } else {
                                        titleTextView.setText(2131689504);
                                    }
                                    headerLayout.setVisibility(View.VISIBLE);
                                    actionTextView.setText(appName2);
                                    contentLayout.setOnClickListener(new AdClickListener(webviewType, newsHolder, this, appInfoBean, infoBean, deeplinkUrl, pkgName, linkUrl, installed));
                                    if (targetContainer != null) {
                                        targetContainer.setOnClickListener(new AdDeeplinkClickListener(webviewType, newsHolder, this, appInfoBean, infoBean, deeplinkUrl, pkgName, linkUrl, installed));
                                    }
                                } else if (adStyle == 5) {
                                    boolean installed;
                                    if (WeatherUtils.getAppVersionCode(context, pkgName) != -1) {
                                        installed = true;
                                    } else {
                                        installed = false;
                                    }
                                    if (installed) {
                                        if (TextUtils.isEmpty(deeplinkUrl)) {
                                            titleTextView.setText(2131689505);
                                        } else {
                                            titleTextView.setText(2131689826);
                                        }
                                    } else {
                                        titleTextView.setText(2131689504);
                                    }
                                    headerLayout.setVisibility(View.VISIBLE);
                                    actionTextView.setText(appName2);
                                    contentLayout.setOnClickListener(new AdAppClickListener(webviewType, newsHolder, this, appInfoBean, infoBean, deeplinkUrl, pkgName, linkUrl, installed));
                                    if (targetContainer != null) {
                                        targetContainer.setOnClickListener(new LifeIndexActionClickListener(this, installed, deeplinkUrl, pkgName, infoBean, newsHolder, linkUrl));
                                    }
                                }

                                // In each media layout the ad logo image is preferred. The ad text
                                // is used only when there is no logo, and the small frame is
                                // hidden when both are empty.
                                String adLogo = infoBean.getAdLogo();
                                String adText = infoBean.getAdText();

                                // Image ad: the dislike button is tagged with the adapter position
                                // and routed to onClick, which switches this entry to feedback
                                // mode.
                                if (fileFlag == 1) {
                                    Integer adTextView2 = position;
                                    View feedbackView = newsHolder.dislikeButton;
                                    feedbackView.setTag(adTextView2);
                                    feedbackView.setOnClickListener(this);
                                    imageLayout.setVisibility(View.VISIBLE);
                                    videoLayout.setVisibility(View.GONE);
                                    tagLayout.setVisibility(View.GONE);
                                    newsHolder.sourceText.setText(materialsBean.getTitleX());
                                    List<String> listFileUrls = materialsBean.getFileUrlList();
                                    String imageUrl;
                                    // Uses the first URL of the list when there is one, and
                                    // otherwise the single fileUrl.
                                    if (listFileUrls != null && listFileUrls.size() > 0) {
                                        imageUrl = listFileUrls.get(0);
                                    } else {
                                        imageUrl = materialsBean.getFileUrl();
                                    }
                                    String dimensions = materialsBean.getDimensions();
                                    ImageView imageView2 = newsHolder.primaryImage;
                                    ImageView imageView = newsHolder.closeIcon;
                                    // The same live-Activity check as in loadImage is repeated
                                    // here because two requests are made. One loads the main image
                                    // with a listener that is given the view, this adapter and the
                                    // dimensions string. The other decodes the same URL as a
                                    // bitmap into a custom target for closeIcon.
                                    try {
                                        if (context instanceof Activity) {
                                            Activity activity = (Activity) context;
                                            if (!activity.isDestroyed() && !activity.isFinishing()) {
                                                // Both views are cleared first so late results from
                                                // a previous bind cannot land on this row.
                                                com.bumptech.glide.Glide.with(context).clear(imageView2);
                                                com.bumptech.glide.Glide.with(context).clear(imageView);
                                                context.getResources().getDimension(2131166030);
                                                com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                                        .placeholder(2131231992)
                                                        .fallback(2131231992)
                                                        .error(2131231992);
                                                com.bumptech.glide.Glide.with(context).load(imageUrl).apply(options)
                                                        .listener(new AspectRatioImageListener(imageView2, this, dimensions))
                                                        .transition(DefaultRequestOptions.createDefault())
                                                        .into(imageView2);
                                                com.bumptech.glide.RequestBuilder bitmapRequest = com.bumptech.glide.Glide.with(context).asBitmap().load(imageUrl).apply(options);
                                                bitmapRequest.into(new BlurredBackgroundTarget(imageView, this, dimensions));
                                            }
                                        }
                                    } catch (Exception e2) {
                                        WeatherLog.error("LoadMoreAdapter", e2.getMessage());
                                    }
                                    newsHolder.commentText.setText(infoBean.getTag());
                                    newsHolder.likeText.setVisibility(View.GONE);
                                    newsHolder.frameContainer.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(adLogo)) {
                                        loadImage(newsHolder.secondaryImage, adLogo);
                                    } else if (!TextUtils.isEmpty(adText)) {
                                        newsHolder.timeText.setText(adText);
                                    } else {
                                        newsHolder.frameContainer.setVisibility(View.GONE);
                                    }
                                } else if (fileFlag == 2) {
                                    // Video ad: the video button is tagged with the position and
                                    // routed to onClick, like the image ad's dislike button.
                                    Integer adVideoView = position;
                                    View videoView = newsHolder.videoButton;
                                    videoView.setTag(adVideoView);
                                    videoView.setOnClickListener(this);
                                    imageLayout.setVisibility(View.GONE);
                                    videoLayout.setVisibility(View.VISIBLE);
                                    tagLayout.setVisibility(View.GONE);
                                    newsHolder.videoDurationText.setText(materialsBean.getTitleX());
                                    List<String> listFileUrls = materialsBean.getFileUrlList();
                                    // Same choice as for the image ad: the first list URL,
                                    // otherwise fileUrl.
                                    String imageUrl = listFileUrls != null && listFileUrls.size() > 0 ? listFileUrls.get(0) : materialsBean.getFileUrl();
                                    loadImage(newsHolder.videoCover, imageUrl);
                                    newsHolder.videoSourceText.setText(infoBean.getTag());
                                    newsHolder.videoTimeText.setVisibility(View.GONE);
                                    newsHolder.playerContainer.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(adLogo)) {
                                        loadImage(newsHolder.videoLogo, adLogo);
                                    } else if (!TextUtils.isEmpty(adText)) {
                                        newsHolder.videoTitleText.setText(adText);
                                    } else {
                                        newsHolder.playerContainer.setVisibility(View.GONE);
                                    }
                                } else if (fileFlag == 3) {
                                    // Tag ad: needs three images. The feedback button is tagged
                                    // and routed to onClick.
                                    Integer adTagView = position;
                                    View tagView = newsHolder.feedbackButton;
                                    tagView.setTag(adTagView);
                                    tagView.setOnClickListener(this);
                                    imageLayout.setVisibility(View.GONE);
                                    videoLayout.setVisibility(View.GONE);
                                    tagLayout.setVisibility(View.VISIBLE);
                                    newsHolder.tagText.setText(materialsBean.getTitleX());
                                    List<String> listFileUrls = materialsBean.getFileUrlList();
                                    String imageUrl;
                                    // The first three list URLs fill the three icons in order. If
                                    // the list has fewer than three, fileUrl is split on commas,
                                    // and with three or more parts the first three are used. With
                                    // fewer the icons keep whatever they last showed.
                                    if (listFileUrls != null && listFileUrls.size() >= 3) {
                                        imageUrl = listFileUrls.get(0);
                                        loadImage(newsHolder.tagIcon, imageUrl);
                                        imageUrl = listFileUrls.get(1);
                                        loadImage(newsHolder.arrowIcon, imageUrl);
                                        imageUrl = listFileUrls.get(2);
                                        loadImage(newsHolder.shareIcon, imageUrl);
                                    } else {
                                        // A null fileUrl becomes an empty array, so the length
                                        // check fails and no icons are loaded.
                                        String[] arr = materialsBean.getFileUrl() == null ? new String[0] : materialsBean.getFileUrl().split(",");
                                        if (arr.length >= 3) {
                                            imageUrl = arr[0];
                                            loadImage(newsHolder.tagIcon, imageUrl);
                                            imageUrl = arr[1];
                                            loadImage(newsHolder.arrowIcon, imageUrl);
                                            imageUrl = arr[2];
                                            loadImage(newsHolder.shareIcon, imageUrl);
                                        }
                                    }
                                    newsHolder.reasonText.setText(infoBean.getTag());
                                    newsHolder.reportText.setVisibility(View.GONE);
                                    newsHolder.adContainer.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(adLogo)) {
                                        loadImage(newsHolder.moreIcon, adLogo);
                                    } else if (!TextUtils.isEmpty(adText)) {
                                        newsHolder.feedbackText.setText(adText);
                                    } else {
                                        newsHolder.adContainer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if (type == 3) {
                            // Type 3 is the horizontal video strip. It resets scrollPosition, and
                            // all card layouts of the holder are hidden in both branches.
                            this.scrollPosition = 0;
                            // When video is not supported the strip is hidden too, and the row
                            // keeps only its divider.
                            if (!WeatherUtils.isVideoSupported(context)) {
                                subRecyclerView.setVisibility(View.GONE);
                                rootView.setVisibility(View.GONE);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.GONE);
                                tagLayout.setVisibility(View.GONE);
                                feedbackLayout.setVisibility(View.GONE);
                                headerLayout.setVisibility(View.GONE);
                            } else {
                                subRecyclerView.setVisibility(View.VISIBLE);
                                // A new horizontal layout manager and a new LifeVideoAdapter are
                                // created on each bind. The manager is kept in videoLayoutManager.
                                LinearLayoutManager manager = new LinearLayoutManager(context);
                                this.videoLayoutManager = manager;
                                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                subRecyclerView.setLayoutManager(this.videoLayoutManager);
                                rootView.setVisibility(View.GONE);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.GONE);
                                tagLayout.setVisibility(View.GONE);
                                feedbackLayout.setVisibility(View.GONE);
                                headerLayout.setVisibility(View.GONE);
                                LifeVideoAdapter videoAdapter = new LifeVideoAdapter();
                                // The adapter is handed this list before it is filled. Adding the
                                // entry's video infos afterwards and calling notifyDataSetChanged
                                // shows them.
                                ArrayList arrayList = new ArrayList();
                                videoAdapter.videos = arrayList;
                                videoAdapter.title = "";
                                videoAdapter.context = context;
                                subRecyclerView.setAdapter(videoAdapter);
                                List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.VideoInfoBean> videoInfo = contentInfoBean.getVideoInfo();
                                NorbeLiaIndexDetailsEntry.DataBean.BannerBean bannerBean5 = this.banner;
                                String title = bannerBean5 == null ? "" : bannerBean5.getName();
                                arrayList.clear();
                                arrayList.addAll(videoInfo);
                                videoAdapter.title = title;
                                videoAdapter.notifyDataSetChanged();
                                // Removes the listener the previous bind added to this nested
                                // RecyclerView, then registers a new one built from this adapter
                                // and records it. That way each strip has one listener at a time.
                                RecyclerView.OnScrollListener oldScrollListener = this.videoScrollListeners.get(subRecyclerView);
                                if (oldScrollListener != null) {
                                    subRecyclerView.removeOnScrollListener(oldScrollListener);
                                }
                                RecyclerView.OnScrollListener scrollListener = new androidx.recyclerview.widget.ListScrollDispatcher(this, 7);
                                subRecyclerView.addOnScrollListener(scrollListener);
                                this.videoScrollListeners.put(subRecyclerView, scrollListener);
                            }
                        } else {
                            // Any other type is a news article. The article layout is shown and
                            // every ad, feedback and video section is hidden.
                            rootView.setVisibility(View.VISIBLE);
                            subRecyclerView.setVisibility(View.GONE);
                            headerLayout.setVisibility(View.GONE);
                            imageLayout.setVisibility(View.GONE);
                            videoLayout.setVisibility(View.GONE);
                            tagLayout.setVisibility(View.GONE);
                            feedbackLayout.setVisibility(View.GONE);
                            // The status label shows only when topFlag is 1.
                            if (contentInfoBean.getTopFlag() == 1) {
                                newsHolder.statusText.setVisibility(View.VISIBLE);
                            } else {
                                newsHolder.statusText.setVisibility(View.GONE);
                            }
                            List<String> listImages = contentInfoBean.getImages();
                            // The cover is the first image of the list, otherwise a non-empty
                            // cardImage, otherwise null. loadImage then shows its fallback
                            // drawable.
                            String cardImage = listImages != null && listImages.size() > 0 ? listImages.get(0)
                                    : !TextUtils.isEmpty(contentInfoBean.getCardImage()) ? contentInfoBean.getCardImage() : null;
                            Boolean isVideo = Boolean.FALSE;
                            try {
                                // parseBoolean returns true only for "true", ignoring case. Null
                                // or any other text gives false, which hides the avatar view.
                                isVideo = Boolean.parseBoolean(contentInfoBean.getVideo());
                            } catch (Exception e3) {
                                WeatherLog.errorWithException("LoadMoreAdapter", "generalWeatherInformation Exception", e3);
                            }
                            if (isVideo) {
                                newsHolder.avatar.setVisibility(View.VISIBLE);
                            } else {
                                newsHolder.avatar.setVisibility(View.GONE);
                            }
                            loadImage(newsHolder.thumbnail, cardImage);
                            newsHolder.nameText.setText(contentInfoBean.getTitle());
                            newsHolder.dateText.setText(contentInfoBean.getComfrom());
                            newsHolder.summaryText.setVisibility(View.GONE);
                            DcReporter.getInstance();
                            NorbeLiaIndexDetailsEntry.DataBean.BannerBean bannerBean6 = this.banner;
                            // Builds the exposure map from the banner name ("" without a banner)
                            // and the article number. The event is sent on every bind, so the same
                            // article is reported again each time it is rebound.
                            HashMap exposureParams = StringHelper.newPairMap(
                                    "channel_name",
                                    bannerBean6 == null ? "" : bannerBean6.getName(),
                                    "news_id",
                                    contentInfoBean.getArticleNo()
                            );
                            WeatherLog.debug("DC_Weather", "reportWeatherNewsItemExposure, " + exposureParams.toString());
                            VcdcTracker.getInstance().sendTraceEvent("022|008|02|014", exposureParams);
                            // The listener receives the entry and its adapter position.
                            rootView.setOnClickListener(new NewsItemClickListener(this, contentInfoBean, position));
                        }
                        WeatherLog.verbose("LoadMoreAdapter", "openButton, item needbutton:" + contentInfoBean.isNeedBottomButton());

                        // This block runs only in channel "18", for articles, video strips and ads
                        // that did not return early.
                        if ("18".equals(this.channelId)) {
                            boolean isNeedBottomButton = contentInfoBean.isNeedBottomButton();
                            Button actionButton = newsHolder.actionButton;
                            View footerLayout = newsHolder.footerLayout;
                            if (isNeedBottomButton) {
                                // Records this entry's index as the bottom-button index. The
                                // footer layout also shows when lineItems is non-empty, and the
                                // divider is hidden so two separators do not stack.
                                this.bottomButtonIndex = index;
                                actionButton.setVisibility(View.VISIBLE);
                                List listLinks = this.lineItems;
                                if (listLinks != null && listLinks.size() > 0) {
                                    footerLayout.setVisibility(View.VISIBLE);
                                    dividerView.setVisibility(View.GONE);
                                }
                            } else {
                                List listLinks2 = this.lineItems;
                                // Without the button, the footer shows only when the entry asks
                                // for a line and lineItems is non-empty.
                                if ((contentInfoBean.isNeedLine() && listLinks2 != null && listLinks2.size() > 0)) {
                                    footerLayout.setVisibility(View.VISIBLE);
                                    dividerView.setVisibility(View.GONE);
                                } else {
                                    footerLayout.setVisibility(View.GONE);
                                }
                                actionButton.setVisibility(View.GONE);
                            }

                            // The label depends on the last recorded button index, not on this
                            // row. With cardCount 10, index 12 gives the first label and index 4
                            // gives the second. Rows without the button reuse whatever index was
                            // stored last.
                            if (this.bottomButtonIndex >= this.cardCount) {
                                actionButton.setText(context.getResources().getString(2131689656));
                            } else {
                                actionButton.setText(context.getResources().getString(2131690296));
                            }

                            // The listener is attached even while the button is hidden.
                            actionButton.setOnClickListener(new PageSwitchClickListener(this));
                        }
                    }
                }
            } else if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                boolean loadedOnce = this.hasLoadedOnce;
                View titleView = loadingViewHolder.titleView;
                View progressBar = loadingViewHolder.progressBar;
                ImageView iconView = loadingViewHolder.iconView;
                View subtitleView = loadingViewHolder.subtitleView;
                if (loadedOnce && TextUtils.isEmpty(this.webLink)) {
                    this.loadMoreAvailable = false;
                    progressBar.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    List list = this.contentItems;
                    if (list != null && list.size() > 0) {
                        subtitleView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        subtitleView.setVisibility(View.GONE);
                        iconView.setVisibility(View.GONE);
                    }
                    this.loadMoreAvailable = true;
                    this.hasLoadedOnce = true;
                }
                // Applied after either state, so a pending reset hides every footer view for this
                // one bind before the flag is cleared.
                if (this.resetLoadState) {
                    progressBar.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                    this.resetLoadState = false;
                }
            }
        }
    }

    /**
     * The tag is the adapter position stored on the three ad buttons during bind, and subtracting
     * 3 gives the content index. A tag of 5 reads entry 2. A missing or non-Integer tag throws on
     * unboxing, is logged, and leaves -1, so the index of -4 fails the range check.
     */
    @Override
    public final void onClick(View view) {
        int intValue = -1;
        try {
            intValue = (Integer) view.getTag();
        } catch (Exception e) {
            WeatherLog.error("LoadMoreAdapter", e.getMessage());
        }
        int i = intValue - 3;
        WeatherLog.verbose("LoadMoreAdapter", "adapter onClick position:" + intValue + ", index:" + i);
        // The range check requires contentItems to be non-null, because size() is called on it.
        if (i >= 0 && i < this.contentItems.size() && this.contentItems.get(i) != null) {
            NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean contentInfoBean = (NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean) this.contentItems.get(i);
            // These are the ids the dislike, feedback and video buttons are found by in
            // onCreateViewHolder. Setting the feedback flag and calling notifyItemChanged makes
            // the rebind take the feedback-mode branch.
            if (2131296365 == view.getId() || 2131296364 == view.getId() || 2131296363 == view.getId()) {
                WeatherLog.verbose("LoadMoreAdapter", "adapter onClick contentInfoBean:" + contentInfoBean);
                ((NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean) this.contentItems.get(i)).setFeedBack(true);
                notifyItemChanged(intValue);
            }
            // An in-range click on any other view does nothing.
            return;
        }
        WeatherLog.error("LoadMoreAdapter", "adapter onClick position out of mContentInfo size");
    }

    /**
     * The view type from getItemViewType picks the layout: 1 banner, 2 grid, 5 footer, 3 web, and
     * anything else, which is 4, the news card. Each holder's child views are looked up once here
     * so binds can use the stored fields.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492922, viewGroup, false);
            AdCardViewHolder adCardViewHolder = new AdCardViewHolder(view);
            adCardViewHolder.container = (RelativeLayout) view.findViewById(2131296540);
            ((ThreadPoolExecutor) WeatherApplication.instance.getTaskExecutor()).execute(new TaskRunnable(adCardViewHolder, 13, this));
            adCardViewHolder.titleView = (TextView) view.findViewById(2131296541);
            // The title uses the shared font file at weight 800 and the subtitle at weight 600.
            WeatherUtils.applyFont(adCardViewHolder.titleView, "system/fonts/DroidSansFallbackMonster.ttf", 800);
            adCardViewHolder.subtitleView = (TextView) view.findViewById(2131296539);
            WeatherUtils.applyFont(adCardViewHolder.subtitleView, "system/fonts/DroidSansFallbackMonster.ttf", 600);
            return adCardViewHolder;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493013, viewGroup, false);
            DetailInfoViewHolder detailInfoViewHolder = new DetailInfoViewHolder(view);
            detailInfoViewHolder.gridView = (DetailInfoGridView) view.findViewById(2131297573);
            return detailInfoViewHolder;
        } else if (viewType == 5) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493290, viewGroup, false);
            LoadingViewHolder loadingViewHolder = new LoadingViewHolder(view);
            loadingViewHolder.progressBar = (VProgressBar) view.findViewById(2131297633);
            loadingViewHolder.titleView = (TextView) view.findViewById(2131298002);
            loadingViewHolder.subtitleView = (TextView) view.findViewById(2131298001);
            loadingViewHolder.iconView = (ImageView) view.findViewById(2131298000);
            return loadingViewHolder;
        } else if (viewType == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493066, viewGroup, false);
            WebViewHolder webViewHolder = new WebViewHolder(view);
            // The client and chrome client are set only when the layout contains the WebView.
            // Settings are applied once per holder, not on each bind.
            webViewHolder.webView = (WebView) view.findViewById(2131296916);
            WebView webView = webViewHolder.webView;
            if (webView != null) {
                webView.setWebViewClient(new AdWebViewClient(this));
                webView.setWebChromeClient(new ChromeClientDelegate(this, 2));
                WebSettings settings = webView.getSettings();
                if (settings != null) {
                    // JavaScript and DOM storage are enabled, and all three file-access switches
                    // are off. Cache mode -1 is LOAD_DEFAULT, mixed content mode 0 is
                    // MIXED_CONTENT_ALWAYS_ALLOW, and text zoom 100 keeps page text at its own
                    // size whatever the system font scale is.
                    settings.setJavaScriptEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setSupportZoom(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(true);
                    settings.setCacheMode(-1);
                    settings.setDomStorageEnabled(true);
                    settings.setAllowFileAccess(false);
                    settings.setAllowFileAccessFromFileURLs(false);
                    settings.setAllowUniversalAccessFromFileURLs(false);
                    settings.setJavaScriptCanOpenWindowsAutomatically(true);
                    settings.setLoadsImagesAutomatically(true);
                    settings.setDefaultTextEncodingName("utf-8");
                    settings.setTextZoom(100);
                    settings.setMixedContentMode(0);
                }
            }
            return webViewHolder;
        } else {
            // One layout holds every content variant: the article, the image, video and tag ads,
            // the feedback panel and the video strip. Bind shows one of them by toggling
            // visibility.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493078, viewGroup, false);
            NewsFeedViewHolder newsFeedViewHolder = new NewsFeedViewHolder(view);
            newsFeedViewHolder.rootLayout = (RelativeLayout) view.findViewById(2131296900);
            newsFeedViewHolder.thumbnail = (ImageView) view.findViewById(2131297189);
            ThemeRadiusUtil.getInstance();
            Context context = this.context;
            // The corner radius comes from a dimension resource truncated to int. Most rounded
            // images below use the same value, while primaryImage uses a fixed 6.0f.
            ThemeRadiusUtil.applyRoundOutline(context, newsFeedViewHolder.thumbnail, (int) context.getResources().getDimension(2131166031));

            ((ThreadPoolExecutor) WeatherApplication.instance.getTaskExecutor()).execute(new TaskRunnable(newsFeedViewHolder, 14, this));

            newsFeedViewHolder.avatar = (ImageView) view.findViewById(2131298198);
            newsFeedViewHolder.nameText = (TextView) view.findViewById(2131297193);
            WeatherUtils.applyFont(newsFeedViewHolder.nameText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
            newsFeedViewHolder.dateText = (TextView) view.findViewById(2131297190);
            newsFeedViewHolder.summaryText = (TextView) view.findViewById(2131297192);
            newsFeedViewHolder.statusText = (TextView) view.findViewById(2131298015);
            newsFeedViewHolder.countText = (TextView) view.findViewById(2131296370);
            newsFeedViewHolder.actionButton = (Button) view.findViewById(2131297387);
            newsFeedViewHolder.footerLayout = (LinearLayout) view.findViewById(2131297309);
            newsFeedViewHolder.divider = view.findViewById(2131297194);
            newsFeedViewHolder.headerLayout = (RelativeLayout) view.findViewById(2131296368);
            // Applies ReflectionUtils.setNightMode to the ad header with the argument 10.
            ReflectionUtils.setNightMode(newsFeedViewHolder.headerLayout, 10);
            newsFeedViewHolder.contentLayout = (LinearLayout) view.findViewById(2131296367);
            newsFeedViewHolder.titleText = (TextView) view.findViewById(2131296369);
            WeatherUtils.applyFont(newsFeedViewHolder.titleText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
            newsFeedViewHolder.imageLayout = (RelativeLayout) view.findViewById(2131296973);
            newsFeedViewHolder.primaryImage = (ImageView) view.findViewById(2131296357);
            ThemeRadiusUtil.getInstance();
            ThemeRadiusUtil.applyRoundOutline(context, newsFeedViewHolder.primaryImage, 6.0f);
            newsFeedViewHolder.sourceText = (TextView) view.findViewById(2131296360);
            WeatherUtils.applyFont(newsFeedViewHolder.sourceText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
            newsFeedViewHolder.secondaryImage = (ImageView) view.findViewById(2131296371);
            ThemeRadiusUtil.getInstance();
            ThemeRadiusUtil.applyRoundOutline(context, newsFeedViewHolder.secondaryImage, (int) context.getResources().getDimension(2131166031));
            newsFeedViewHolder.timeText = (TextView) view.findViewById(2131296372);
            newsFeedViewHolder.commentText = (TextView) view.findViewById(2131296355);
            newsFeedViewHolder.likeText = (TextView) view.findViewById(2131296361);
            // Its id is one of the three that onClick accepts, and it gets a spoken description
            // from a string resource.
            newsFeedViewHolder.dislikeButton = (Button) view.findViewById(2131296363);
            newsFeedViewHolder.dislikeButton.setContentDescription(context.getString(2131689501));
            newsFeedViewHolder.closeIcon = (ImageView) view.findViewById(2131296359);
            newsFeedViewHolder.videoLayout = (RelativeLayout) view.findViewById(2131296974);
            newsFeedViewHolder.videoCover = (ImageView) view.findViewById(2131296385);
            ThemeRadiusUtil.getInstance();
            ThemeRadiusUtil.applyRoundOutline(context, newsFeedViewHolder.videoCover, (int) context.getResources().getDimension(2131166031));
            newsFeedViewHolder.videoDurationText = (TextView) view.findViewById(2131296386);
            WeatherUtils.applyFont(newsFeedViewHolder.videoDurationText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
            newsFeedViewHolder.videoLogo = (ImageView) view.findViewById(2131296373);
            newsFeedViewHolder.videoTitleText = (TextView) view.findViewById(2131296374);
            newsFeedViewHolder.videoSourceText = (TextView) view.findViewById(2131296383);
            newsFeedViewHolder.videoTimeText = (TextView) view.findViewById(2131296387);
            // The video button's id is also among those accepted by onClick.
            newsFeedViewHolder.videoButton = (Button) view.findViewById(2131296365);
            newsFeedViewHolder.tagLayout = (LinearLayout) view.findViewById(2131296975);
            newsFeedViewHolder.tagText = (TextView) view.findViewById(2131296393);
            newsFeedViewHolder.tagIcon = (ImageView) view.findViewById(2131296392);
            ThemeRadiusUtil.getInstance();
            ThemeRadiusUtil.applyRoundOutline(context, newsFeedViewHolder.tagIcon, (int) context.getResources().getDimension(2131166031));
            WeatherUtils.applyFont(newsFeedViewHolder.tagText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
            newsFeedViewHolder.arrowIcon = (ImageView) view.findViewById(2131296391);
            ThemeRadiusUtil.getInstance();
            ThemeRadiusUtil.applyRoundOutline(context, newsFeedViewHolder.arrowIcon, (int) context.getResources().getDimension(2131166031));
            newsFeedViewHolder.shareIcon = (ImageView) view.findViewById(2131296390);
            ThemeRadiusUtil.getInstance();
            ThemeRadiusUtil.applyRoundOutline(context, newsFeedViewHolder.shareIcon, (int) context.getResources().getDimension(2131166031));
            newsFeedViewHolder.moreIcon = (ImageView) view.findViewById(2131296375);
            newsFeedViewHolder.feedbackText = (TextView) view.findViewById(2131296376);
            newsFeedViewHolder.reasonText = (TextView) view.findViewById(2131296388);
            newsFeedViewHolder.reportText = (TextView) view.findViewById(2131296394);
            // The third id accepted by onClick.
            newsFeedViewHolder.feedbackButton = (Button) view.findViewById(2131296364);
            // The dislike panel filled in feedback mode. It holds the four option views that bind
            // indexes.
            newsFeedViewHolder.feedbackLayout = (NewsFeedBackLayout) view.findViewById(2131296377);
            newsFeedViewHolder.adContainer = (FrameLayout) view.findViewById(2131296389);
            newsFeedViewHolder.playerContainer = (FrameLayout) view.findViewById(2131296384);
            newsFeedViewHolder.frameContainer = (FrameLayout) view.findViewById(2131296356);
            // The nested list used only by type 3 entries. It is the key under which its scroll
            // listener is stored in videoScrollListeners.
            newsFeedViewHolder.subRecyclerView = (VRecyclerView) view.findViewById(2131297200);
            return newsFeedViewHolder;
        }
    }
}
