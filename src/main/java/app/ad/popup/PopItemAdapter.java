/*
 * RecyclerView adapter serving two kinds of list, chosen once by the constructor. Type 0 shows
 * label/content rows for the app-details popup, and type 1 shows banner buttons with icons.
 * onCreateViewHolder, onBindViewHolder and getItemCount each switch on type, and any value other
 * than 0 takes the banner path. items is a raw List, and each entry is cast to KNAdPopItemBean or
 * BannerBean to match, so the list contents must fit the constructor used.
 */
package app.ad.popup;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ItemClickDispatcher;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import banner.BannerButtonHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quadedor.news.ad.sixelements.KNAdPopItemBean;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.bundle.R;
import com.vivo.weather.bean.BannerBean;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public final class PopItemAdapter extends RecyclerView.Adapter {
    /**
     * Fixed by the constructor: 0 from the two-argument one, 1 from the one-argument one.
     */
    public final int type;  // 0-六元素弹窗 1-横幅按钮列表
    public final Context context;

    /**
     * Public and replaceable: the banner constructor starts it as an empty list, and the type-0
     * constructor keeps the caller's list object itself.
     */
    public List items;
    /**
     * Only set for type 0, where it is compared against each row's label to pick the row whose
     * content holds HTML.
     */
    public String title;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 0: {
                View view = LayoutInflater.from(context).inflate(R.layout.kn_ad_layout_recyclerview_item, parent, false);
                return new PopItemViewHolder(view);
            }
            case 1:
            default: {
                View view = LayoutInflater.from(context).inflate(com.vivo.weather.R.layout.banner_button, parent, false);
                return new BannerButtonHolder(view);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case 0: {
                // 六元素弹窗
                final PopItemViewHolder holder1 = (PopItemViewHolder) holder;
                final KNAdPopItemBean item = (KNAdPopItemBean) items.get(position);
                holder1.titleView.setText(item.mTitle);
                // 是否为“功能-应用功能项”，含超文本处理
                boolean is = TextUtils.equals(item.mTitle, title);
                if (is) {
                    holder1.contentView.setText(Html.fromHtml(item.mContent).toString());
                } else {
                    holder1.contentView.setText(item.mContent);
                }
                break;
            }
            case 1:
            default: {
                // 横幅按钮列表
                final BannerButtonHolder holder1 = (BannerButtonHolder) holder;
                final BannerBean banner = (BannerBean) items.get(position);
                // A null entry is skipped, with no icon, text or click listener bound.
                if (banner == null) {
                    return;
                }
                // Cancels any Glide load still aimed at this recycled icon view, so an earlier
                // banner's image can't land on it after the new icon is set.
                Glide.with(context).clear(holder1.button.getButtonIconView());
                // Types 1 to 7 use bundled drawables; any other type falls through to the remote
                // icon.
                switch (banner.getType()) {
                    case 1 -> holder1.button.setIcon(ContextCompat.getDrawable(context, com.vivo.weather.R.drawable.weather_banner_icon_permission));
                    case 2 -> holder1.button.setIcon(ContextCompat.getDrawable(context, com.vivo.weather.R.drawable.weather_banner_icon_info));
                    case 3 -> holder1.button.setIcon(ContextCompat.getDrawable(context, com.vivo.weather.R.drawable.weather_banner_icon_privacy_policy));
                    case 4 -> holder1.button.setIcon(ContextCompat.getDrawable(context, com.vivo.weather.R.drawable.weather_banner_icon_user_agreement));
                    case 5 -> holder1.button.setIcon(ContextCompat.getDrawable(context, com.vivo.weather.R.drawable.weather_banner_icon_user_notice));
                    case 6 -> holder1.button.setIcon(ContextCompat.getDrawable(context, com.vivo.weather.R.drawable.weather_banner_icon_rights));
                    case 7 -> holder1.button.setIcon(ContextCompat.getDrawable(context, com.vivo.weather.R.drawable.weather_banner_icon_info_source));
                    // 其他，使用icon字段url
                    default -> {
                        // The icon is requested as a 14 dp square converted with dpToPx, with the
                        // rights drawable shown until the load finishes.
                        int iconWidth = PreferenceUtils.dpToPx(14f, context);
                        int iconHeight = iconWidth;
                        RequestOptions requestOptions = new RequestOptions().override(iconWidth, iconHeight).placeholder(com.vivo.weather.R.drawable.weather_banner_icon_rights);
                        holder1.button.getButtonIconView().setVisibility(View.VISIBLE);
                        // A null icon URL falls back to the info-source drawable instead of
                        // starting a load.
                        if (banner.getIcon() != null) {
                            Glide.with(context).load(banner.getIcon()).apply(requestOptions).into(holder1.button.getButtonIconView());
                        } else {
                            holder1.button.setIcon(ContextCompat.getDrawable(context, com.vivo.weather.R.drawable.weather_banner_icon_info_source));
                        }
                    }
                }

                // 居左显示，不居中
                TextView textViewVButton = holder1.button.getButtonTextView();
                if (textViewVButton != null) {
                    textViewVButton.setGravity(Gravity.START);
                }
                holder1.button.setText(banner.getText());
                // The dispatcher is given the bound banner, so each row's click carries its own
                // item.
                holder1.itemView.setOnClickListener(new ItemClickDispatcher(this, 6, banner));
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (type) {
            case 0: {
                // 六元素弹窗
                return KNUtils.isEmpty(items) ? 0 : items.size();
            }
            case 1:
            default: {
                // 横幅按钮列表
                return items.size();
            }
        }
    }

    // 横幅按钮列表
    public PopItemAdapter(Context context) {
        // Banner mode leaves title unset, since title is used only on the type-0 bind path.
        this.type = 1;
        this.context = context;
        this.items = new ArrayList<>();
    }

    // 六元素弹窗
    public PopItemAdapter(Context context, ArrayList items) {
        this.type = 0;
        // Loaded once here; it must equal the label AdInfoDialogs gives the description row, or
        // that row's HTML is shown unstripped.
        this.title = KNResourceUtils.getString(R.string.kn_ad_string_list_item_function);
        this.context = context;
        this.items = items;
    }
}
