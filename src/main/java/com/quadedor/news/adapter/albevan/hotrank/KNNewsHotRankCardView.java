/*
 * Hot-rank card that does all its setup once inflated. It styles and fills the header title,
 * builds a HotRankAdapter with three view-type delegates, and attaches it to the list with a
 * HotRankLayoutManager. Clicks on the title area go to a PopupClickListener. The title comes from
 * the strategy config's common config when present, else from a stored preference, and falls back
 * to a string resource when empty. The visible-index fields, carousel info and click listener are
 * public state left for other code.
 */
package com.quadedor.news.adapter.albevan.hotrank;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.app.ListenerCallbackDispatcher;
import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.data.CarouselInfoBO;
import com.quadedor.news.base.font.KNFontTypeFaceUtils.FontWeight;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.base.view.KNLinearLayout;
import com.quadedor.news.bundle.R;

import java.util.ArrayList;

import adapters.FallbackItemDelegate;
import news.view.cache.ViewHolderManager;
import news.feed.FeedItemListener;
import app.font.VivoFontUtils;
import com.quadedor.news.base.font.KNFontTypeFaceUtils;
import app.ad.popup.PopupClickListener;

import hotrank.HotRankAdapter;
import hotrank.HotRankItemDelegate;
import hotrank.HotRankLayoutManager;
import hotrank.HotRankTopItemDelegate;

public class KNNewsHotRankCardView extends KNLinearLayout {
   public int firstVisibleIndex;
   public int lastVisibleIndex;
   public HotRankAdapter adapter;
   public RecyclerView recyclerView;
   public CarouselInfoBO carouselInfo;
   public FeedItemListener clickListener;

   public KNNewsHotRankCardView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public KNNewsHotRankCardView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public final void onFinishInflate() {
      super.onFinishInflate();
      TextView titleView = (TextView)this.findViewById(R.id.kn_hot_rank_card_title);
      VivoFontUtils.applyFontWeight(titleView, KNFontTypeFaceUtils.FontWeight.SEMI_BOLD_600);
      KNStrategyConfigOutput config = StrategyConfigHolder.DEFAULT.config;
      KNStrategyConfigOutput.CommonConfig commonConfig;
      String title;
      // The assignment inside the condition both checks and reads commonConfig. When config exists
      // but its commonConfig is null, the preference path is taken.
      if (config != null && (commonConfig = config.commonConfig) != null) {
         title = commonConfig.hotRankCardTitle;
      } else {
         // A null default means a missing preference reaches the resource fallback below.
         title = KNSpUtils.getLibSpString("kn_config_hot_rank_card_title", (String)null);
      }

      String text = title;
      // isEmpty is true for both null and "", so a config title set to "" also falls back to the
      // resource label.
      if (TextUtils.isEmpty(title)) {
         text = KNResourceUtils.getString(R.string.kn_news_auto_hot_card_label_text);
      }

      KNViewUtils.setViewText(titleView, text);
      VivoFontUtils.applyFontWeight((TextView)this.findViewById(R.id.kn_hot_rank_card_more), KNFontTypeFaceUtils.FontWeight.MEDIUM_500);
      // Looked up before the adapter is built because the steps below set its layout manager and
      // adapter.
      this.recyclerView = (RecyclerView)this.findViewById(R.id.kn_hot_rank_list);
      Context context = this.getContext();
      HotRankAdapter hotRankAdapter = new HotRankAdapter();
      hotRankAdapter.context = context;
      hotRankAdapter.items = new ArrayList<>();
      // The ViewHolderManager is tagged with this adapter instance's own toString value.
      String adapterTag = hotRankAdapter.toString();
      hotRankAdapter.delegates = new ViewHolderManager(adapterTag);
      // Delegates are registered per view type: 1 for the top item, 2 for regular items and -1 for
      // the fallback delegate.
      hotRankAdapter.addDelegate(1, new HotRankTopItemDelegate(context));
      hotRankAdapter.addDelegate(2, new HotRankItemDelegate(context));
      hotRankAdapter.addDelegate(-1, new FallbackItemDelegate());
      ListenerCallbackDispatcher helper = new ListenerCallbackDispatcher(hotRankAdapter, 4);
      hotRankAdapter.headerCount = 0;
      hotRankAdapter.host = helper;
      this.adapter = hotRankAdapter;
      RecyclerView list = this.recyclerView;
      this.getContext();
      list.setLayoutManager(new HotRankLayoutManager(1));
      this.recyclerView.setAdapter(this.adapter);
      // Only the title area is clickable, not the whole card.
      this.findViewById(R.id.kn_hot_rank_card_title_area).setOnClickListener(new PopupClickListener(this, 2));
   }
}
