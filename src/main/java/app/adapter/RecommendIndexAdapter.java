/*
 * A RecyclerView adapter for recommended life-index cards. Callers set indexList and call
 * updateData, which copies it into displayList, the list actually bound. Binding fills in the
 * translated name and description, loads the icon with Glide, and wires the click handler and
 * accessibility text. It then sets margins and text sizes according to overseas mode, compact mode
 * and the system text-size level. Each RecommendIndexViewHolder records its title and description
 * sizes into this adapter when created, and binding reapplies them in the default layout.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.expose.root.ScrollListener;
import com.vivo.weather.PreviewActivity;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.TranslationUtils;
import com.vivo.weather.utils.WeatherLog;
import uf.BlurUtils;
import app.image.DefaultRequestOptions;

import java.util.ArrayList;
import java.util.List;

public final class RecommendIndexAdapter extends RecyclerView.Adapter {
   public Context context;
   /**
    * Source list set by callers; it is read only by updateData, so changes appear only after that
    * call.
    */
   public List indexList;
   /**
    * Snapshot that is actually bound. Elements are cast to ScrollListener, and only RecommendIndex
    * items produce a bound row.
    */
   public ArrayList displayList;
   /**
    * Pixel size recorded by each new RecommendIndexViewHolder; it stays 0 until a holder exists,
    * and binding skips a size of 0.
    */
   public float titleTextSize;
   public float descTextSize;
   /**
    * Selects narrower margins and caps title and description at text-size level 4 instead of the
    * default sizing.
    */
   public boolean compactLayout;
   public boolean showDayBg;
   public RecommendClickCallback listener;

   /**
    * Reuses the existing display list. If indexList is null or empty, displayList ends up empty
    * and the full refresh still fires, which empties the view.
    */
   public final void updateData() {
      if (this.displayList == null) {
         this.displayList = new ArrayList<>();
      } else {
         this.displayList.clear();
      }

      if (this.indexList != null && this.indexList.size() > 0) {
         this.displayList.addAll(this.indexList);
      }

      this.notifyDataSetChanged();
   }

   /**
    * Logs the old and new value and stores it. The method doesn't notify the adapter, so rows
    * already bound are not refreshed.
    */
   public final void setShowDayBg(boolean showDayBg) {
       StringBuilder stringBuilder;
       (stringBuilder=new StringBuilder()).append("mShowDayBg = ").append(this.showDayBg).append("updateItemBg : ").append(showDayBg);
       String message = stringBuilder.toString();
       WeatherLog.debug("RecommendIndexAdapter", message);
       this.showDayBg = showDayBg;
   }

   @Override
   public int getItemCount() {
      // Returns 0 before the first updateData.
      return this.displayList == null ? 0 : this.displayList.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ScrollListener item = (ScrollListener)this.displayList.get(position);
      // Any other holder or item combination leaves the row exactly as it was.
      if (holder instanceof RecommendIndexViewHolder && item instanceof SpecialArea.Data.RecommendIndex) {
         SpecialArea.Data.RecommendIndex index = (SpecialArea.Data.RecommendIndex)item;
         RecommendIndexViewHolder viewHolder = (RecommendIndexViewHolder)holder;
         TextView textView = viewHolder.titleView;
         TranslationUtils translation = TranslationUtils.getInstance();
         Context context = this.context;
         String name = index.getName();
         // Name and description both pass through TranslationUtils for this adapter's context
         // before display.
         String translatedName = translation.getTranslatedString(context, name);
         textView.setText(translatedName);
         textView = viewHolder.descView;
         translation = TranslationUtils.getInstance();
         String desc = index.getDesc();
         String translatedDesc = translation.getTranslatedString(this.context, desc);
         textView.setText(translatedDesc);
         if (OsUtils.isRomVersionAtLeast14()) {
            // Turns on the "ss12" OpenType feature for the description on ROM 14 and later.
            viewHolder.descView.setFontFeatureSettings("ss12");
         }

         ImageView icon = viewHolder.iconView;
         // The icon gets the colour tint only when not in overseas mode.
         if (!WeatherUtils.overseas) {
            icon.setColorFilter(androidx.core.content.ContextCompat.getColor(this.context, 2131101377));
         }

         String recommendIcon = index.getRecommendIcon();

         try {
            // Glide cannot load into a destroyed activity, so loading happens only for a live
            // Activity context; the surrounding try also logs any other load failure instead of
            // failing the bind.
            if (this.context instanceof Activity) {
               Activity activity = (Activity)this.context;
               this.context.getResources().getDimension(2131168498);
               if (!activity.isDestroyed() && !activity.isFinishing()) {
                  // Caches both source and transformed images on disk, centre-crops the icon and
                  // uses the default transition from DefaultRequestOptions.
                  com.bumptech.glide.request.BaseRequestOptions options = com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                  com.bumptech.glide.load.Transformation[] transformations = {new com.bumptech.glide.load.resource.bitmap.CenterCrop()};
                  com.bumptech.glide.request.RequestOptions requestOptions = (com.bumptech.glide.request.RequestOptions) options.transform(new com.bumptech.glide.load.MultiTransformation(transformations));
                  com.bumptech.glide.Glide.with(this.context).load(recommendIcon).apply(requestOptions).transition(DefaultRequestOptions.createDefault()).into(icon);
               }
            }
         } catch (Exception e) {
            WeatherLog.error("RecommendIndexAdapter", e.getMessage());
         }

         // A new click listener is built on every bind, so it always holds the index currently
         // shown by this holder.
         viewHolder.cardLayout.setOnClickListener(new RecommendIndexClickListener(this, holder, index));
         if (this.context instanceof PreviewActivity) {
            WeatherUtils.applyPreviewStyle(viewHolder.cardLayout);
         }

         // Accessibility text joins name and description with a comma, for example name "UV" and
         // description "Strong" give "UV,Strong".
         String description = index.getName();
         StringBuilder descriptionBuilder;
         (descriptionBuilder = (new StringBuilder(description)).append(",")).append(index.getDesc());
         description = descriptionBuilder.toString();
         viewHolder.cardLayout.setContentDescription(description);
         BlurUtils.applyCardBlurEffect(viewHolder.cardLayout, this.context, WeatherFragment.defaultTopOffset, 2);

         // Overseas holders were rewired into the stacked layout by RecommendIndexViewHolder.
         // There, the press animation type is 0 when the index has no URL and 1 when it has one.
         boolean stacked = WeatherUtils.overseas;
         if (stacked) {
            if (TextUtils.isEmpty(index.getUrl())) {
               viewHolder.cardLayout.setPressAnimType(0);
            } else {
               viewHolder.cardLayout.setPressAnimType(1);
            }
         }

         // Margins are recomputed on every bind because recycled holders may carry margins from a
         // different branch.
         if (!stacked) {
            ViewGroup.MarginLayoutParams iconParams = (ConstraintLayout.LayoutParams)viewHolder.iconView.getLayoutParams();
            ViewGroup.MarginLayoutParams titleParams = (ConstraintLayout.LayoutParams)viewHolder.titleView.getLayoutParams();
            ViewGroup.MarginLayoutParams descParams = (ConstraintLayout.LayoutParams)viewHolder.descView.getLayoutParams();
            if (this.compactLayout) {
               iconParams.setMarginStart(this.context.getResources().getDimensionPixelSize(2131165718));
               titleParams.setMarginStart(this.context.getResources().getDimensionPixelSize(2131165705));
               descParams.setMarginStart(this.context.getResources().getDimensionPixelSize(2131165705));
               TextSizeUtils.setTextSizeLevelLimit(this.context, viewHolder.titleView, 4);
               TextSizeUtils.setTextSizeLevelLimit(this.context, viewHolder.descView, 4);
            } else {
               // Text-size levels above 3 use the larger margin set.
               if (TextSizeUtils.getTextSizeLevel(this.context) > 3) {
                  iconParams.setMarginStart(this.context.getResources().getDimensionPixelSize(2131165648));
                  titleParams.setMarginStart(this.context.getResources().getDimensionPixelSize(2131165637));
                  descParams.setMarginStart(this.context.getResources().getDimensionPixelSize(2131165637));
               } else {
                  iconParams.setMarginStart(this.context.getResources().getDimensionPixelSize(2131165663));
                  titleParams.setMarginStart(this.context.getResources().getDimensionPixelSize(2131165658));
                  descParams.setMarginStart(this.context.getResources().getDimensionPixelSize(2131165658));
               }

               // Restores the sizes recorded at holder creation, so a recycled holder does not
               // keep the dedicated description size set below.
               if (this.titleTextSize > 0.0F) {
                  viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleTextSize);
               }

               if (this.descTextSize > 0.0F) {
                  viewHolder.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.descTextSize);
               }

               boolean isTypeTwo;
               if (index.getType() == 2) {
                  isTypeTwo = true;
               } else {
                  isTypeTwo = false;
               }

               // Type 2 indices and sunscreen (SPF) descriptions get the dedicated description size.
               boolean useDescSize;
               String indexDesc = index.getDesc();
               if (!TextUtils.isEmpty(indexDesc)) {
                  useDescSize = isTypeTwo || indexDesc.contains("SPF");
               } else {
                  useDescSize = isTypeTwo;
               }

               // The dedicated size applies only at text-size level 7 with density index 4, or
               // index 3 on a foldable. For example, level 7, density 4 and a description "SPF 30"
               // qualify even for a type other than 2.
               if (TextSizeUtils.getTextSizeLevel(this.context) == 7 && (DensityUtils2.getDensityIndex(this.context) == 4 || DeviceUtils.IS_FOLDABLE_DEVICE && DensityUtils2.getDensityIndex(this.context) == 3) && useDescSize) {
                  viewHolder.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(2131168621));
               }
            }

            // The margin params were changed in place; setting them back makes each view apply the
            // new margins.
            viewHolder.iconView.setLayoutParams(iconParams);
            viewHolder.titleView.setLayoutParams(titleParams);
            viewHolder.descView.setLayoutParams(descParams);
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated without a parent, so the root's layout_ attributes are not applied.
      View itemView = LayoutInflater.from(this.context).inflate(2131493253, (ViewGroup)null);
      // Each new holder overwrites the adapter's recorded text sizes, so the last holder created
      // sets them.
      return new RecommendIndexViewHolder(this, itemView);
   }
}
