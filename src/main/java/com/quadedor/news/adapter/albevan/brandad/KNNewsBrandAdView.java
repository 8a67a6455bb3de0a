/*
 * Brand ad card that, once inflated, binds its cover image and title children by id and makes the
 * whole card clickable through a BrandAdClickHandler built with this view. Position, carousel info
 * and listener are public fields that other code fills in.
 */
package com.quadedor.news.adapter.albevan.brandad;

import android.content.Context;
import android.util.AttributeSet;

import com.quadedor.news.base.data.CarouselInfoBO;
import com.quadedor.news.base.view.KNCommonTextView;
import com.quadedor.news.base.view.KNConstraintLayout;
import com.quadedor.news.base.view.KNImageView;
import com.quadedor.news.bundle.R;

import ads.brandad.BrandAdClickHandler;
import news.feed.FeedItemListener;

public class KNNewsBrandAdView extends KNConstraintLayout {
   public int position;
   public KNImageView coverImage;
   public KNCommonTextView titleView;
   public CarouselInfoBO carouselInfo;
   public FeedItemListener adListener;

   public KNNewsBrandAdView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public KNNewsBrandAdView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public final void onFinishInflate() {
      super.onFinishInflate();
      this.coverImage = (KNImageView)this.findViewById(R.id.kn_news_brand_ad_image_cover);
      // The title uses the auto topic card title id. If the inflated layout lacks that id,
      // findViewById returns null and titleView stays null.
      this.titleView = (KNCommonTextView)this.findViewById(R.id.kn_news_auto_topic_card_title);
      this.setOnClickListener(new BrandAdClickHandler(this));
   }
}
