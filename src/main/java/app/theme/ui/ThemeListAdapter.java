/*
 * Binds a list of theme backgrounds to RecyclerView cards. onCreateViewHolder inflates a card and
 * caches its child views in a ThemeViewHolder. onBindViewHolder reads one background entry, marks
 * it as selected when its id equals selectedBgId, loads its thumbnail with Glide, fills in the
 * name and description, attaches a ThemeClickListener, and rounds the card and label corners based
 * on the fillet level from ThemeRadiusUtil. The owner sets the public fields, and the click
 * listener reads host later to launch the preview.
 */
package app.theme.ui;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.image.DefaultRequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.weather.R;
import com.vivo.weather.theme.bean.ThemeList;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import outline.ThemeRadiusUtil;
import pager.StringHelper;

import java.util.List;

/** 主题列表适配器 */
public final class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 背景列表 */
    public List backgrounds;

    /** 上下文 */
    public Context context;

    /** 宿主 */
    public ToolbarAlphaListener host;

    /** 选中的背景ID */
    public String selectedBgId;

    /**
     * 获取项数量
     * @return 项数量
     */
    @Override
    public int getItemCount() {
        int itemCount;
        // A null list shows no items.
        if (this.backgrounds == null) {
            itemCount = 0;
        } else {
            itemCount = this.backgrounds.size();
        }
        return itemCount;
    }

    /**
     * 绑定视图持有者
     * @param viewHolder 视图持有者
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        // Each entry must be a ThemeList.Data.Background or null; a null entry binds with empty
        // strings, operator flag 0 and version 1.
        ThemeList.Data.Background bg = ((ThemeList.Data.Background) this.backgrounds.get(position));
        String thumbnail = "";
        String name = "";
        String desc = "";
        String bgId = "";
        int operatorFlag = 0;
        int bgVer = 1;
        String operatorStr = "";
        if (bg != null) {
            thumbnail = bg.getThumbnail();
            name = bg.getName();
            desc = bg.getDescription();
            bgId = bg.getBgId();
            operatorFlag = bg.getOperatorFlag();
            bgVer = bg.getBgVersion();
            operatorStr = bg.getOperatorStr();
        }
        int level = ThemeRadiusUtil.getInstance().getFilletLevel();

        // A font size level above 3 or a fillet level above 2 makes the selected label wrap its
        // content (-2 is WRAP_CONTENT) and take its padding from dimension resources.
        if (TextSizeUtils.getFontSizeLevel(context) > 3 || level > 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.selectedText.getLayoutParams();
            params.width = -2;
            params.height = -2;
            holder.selectedText.setLayoutParams(params);
            int topBottomPadding = context.getResources().getDimensionPixelOffset(2131165698);
            int startEndPadding = context.getResources().getDimensionPixelOffset(2131165723);
            holder.selectedText.setPadding(startEndPadding, topBottomPadding, startEndPadding, topBottomPadding);
        }

        // The selected item shows the selected label and hides the operator icon, and an empty
        // selectedBgId leaves every item unselected.
        if (!TextUtils.isEmpty(this.selectedBgId) && this.selectedBgId.equals(bgId)) {
            holder.selectedText.setVisibility(View.VISIBLE);
            holder.operatorIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.selectedText.setVisibility(View.INVISIBLE);
            holder.operatorIcon.setVisibility(View.VISIBLE);
            // An unselected item ends up with a visible operator icon only when operatorFlag is 1
            // and operatorStr is non-empty.
            if (operatorFlag != 1 || TextUtils.isEmpty(operatorStr)) {
                holder.operatorIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.operatorIcon.setVisibility(View.VISIBLE);
            }
        }
        context.getResources().getDimension(2131165642);
        WeatherLog.debug("ThemeAdapter", "thumbnail = " + thumbnail + ", name =" + name);
        // DiskCacheStrategy.ALL caches both the source and the transformed image, and one resource
        // serves as placeholder, fallback and error image.
        RequestOptions glideOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(2131231992).fallback(2131231992).error(2131231992);

        // An empty or null thumbnail loads a bundled drawable instead of a URL.
        if (TextUtils.isEmpty(thumbnail)) {
            Glide.with(this.context).load(2131232693).apply(glideOptions).transition(DefaultRequestOptions.createDefault()).into(holder.thumbnailView);
        } else {
            Glide.with(this.context).load(thumbnail).apply(glideOptions).transition(DefaultRequestOptions.createDefault()).into(holder.thumbnailView);
        }

        if (TextUtils.isEmpty(name)){
            // When the name is empty a string resource is shown instead, and that displayed text
            // is what the click listener later receives as the name.
            holder.nameText.setText(2131690818);
        } else {
            holder.nameText.setText(name);
        }

        if (TextUtils.isEmpty(desc)) {
            // GONE removes an empty description from the layout so it takes no space.
            holder.descriptionText.setVisibility(View.GONE);
        } else {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(desc);
        }

        // The name is read back from the view so that any fallback text is used, and a new
        // listener replaces the old one on every bind.
        String itemName = holder.nameText.getText().toString();
        holder.itemView.setOnClickListener(new ThemeClickListener(this, bgId, itemName, bgVer, holder));
        String selectedLabel = "";
        // The selected label's text, followed by a comma, is added as a prefix only while the
        // label is visible.
        if (holder.selectedText.getVisibility() == View.VISIBLE) {
            selectedLabel = holder.selectedText.getText().toString() + ",";
        }

        // The content description is the optional selected prefix, then the name, a comma and the
        // description view's current text, which is read even when that view is hidden.
        holder.itemView.setContentDescription(StringHelper.createBuilder(selectedLabel).append(holder.nameText.getText().toString()).append(",").append(holder.descriptionText.getText().toString()).toString());

        int curve = ThemeRadiusUtil.getInstance().getFilletLevel();
        // A fillet level of -1 gives 18 dp. Any other level picks from 6, 18, 25 and 35 by the
        // level modulo 4; for example, level 2 gives 25 dp and level 5 gives 18 dp.
        if (curve != -1) {
            int[] radii = new int[]{6, 18, 25, 35};
            curve = radii[curve % 4];
        }
        float radius = (float) PreferenceUtils.dpToPx(curve == -1 ? 18 : curve, this.context);
        holder.cardView.setRadius(radius);
        Drawable selectedBg = holder.selectedText.getBackground();
        if (selectedBg instanceof GradientDrawable) {
            // mutate gives this drawable its own state, so changing its corners does not affect
            // other views that share the same background.
            GradientDrawable drawable = (GradientDrawable) selectedBg.mutate();
            // The corner array holds pairs for top-left, top-right, bottom-right and bottom-left.
            // In RTL the label rounds its top-left and bottom-right corners; otherwise it rounds
            // top-right and bottom-left.
            if (WeatherUtils.isRtlLayout()) {
                drawable.setCornerRadii(new float[]{radius, radius, 0.0F, 0.0F, radius, radius, 0.0F, 0.0F});
            } else {
                drawable.setCornerRadii(new float[]{0.0F, 0.0F, radius, radius, 0.0F, 0.0F, radius, radius});
            }
            holder.selectedText.setBackground(drawable);
        }
        Drawable contentBg = holder.backgroundLayout.getBackground();
        if (contentBg instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) contentBg.mutate();
            // The name and description area rounds only its bottom corners, using the same radius
            // as the card.
            drawable.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius});
            holder.backgroundLayout.setBackground(drawable);
        }
    }

    /**
     * 创建视图持有者
     * @param viewGroup 父视图组
     * @param viewType 视图类型
     * @return 视图持有者
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated against the RecyclerView as parent but not attached, and the
        // holder's view fields are filled once here and reused on every later bind.
        View itemView = LayoutInflater.from(this.context).inflate(2131493355, viewGroup, false);
        ThemeViewHolder holder = new ThemeViewHolder(itemView);
        holder.cardView = itemView.findViewById(R.id.theme_cardview);
        holder.thumbnailView = itemView.findViewById(R.id.theme_thumbnail);
        holder.nameText = itemView.findViewById(R.id.theme_name);
        holder.selectedText = itemView.findViewById(R.id.theme_selected);
        holder.operatorIcon = itemView.findViewById(R.id.theme_operator);
        holder.descriptionText = itemView.findViewById(R.id.theme_description);
        holder.backgroundLayout = itemView.findViewById(R.id.theme_name_desc_layout);
        return holder;
    }
}
