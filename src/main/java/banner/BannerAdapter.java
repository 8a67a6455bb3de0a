/*
 * Feeds a RecyclerView an endless banner strip backed by a short list, wrapping each position onto
 * the list. Binding picks a local icon by banner type, sets type-dependent padding, loads a remote
 * icon through Glide when one exists, sets the text and attaches a click listener to the item
 * view. The banners list is replaced from outside and is also read by BannerDiffCallback.
 */
package banner;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.preference.AccessibilityRoleDelegateCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.bean.BannerBean;
import com.vivo.weather.FragmentHolder;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public final class BannerAdapter extends RecyclerView.Adapter {
    /**
     * May be null or empty; then binding leaves the recycled view untouched. Elements are cast to
     * BannerBean.
     */
    public List banners = new ArrayList();
    public final Context context;
    public String areaId;
    public FragmentHolder settings;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(context).inflate(2131493014, parent,
                false);
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityRoleDelegateCompat(this, 12));
        return new BannerAccessibleHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BannerAccessibleHolder buttonHolder = (BannerAccessibleHolder) holder;
        if (banners != null && !banners.isEmpty()) {

            // the adapter reports an endless count, so positions wrap around the list
            int realPos = position % banners.size();
            // Example: with 3 banners, position 7 gives 7 % 3 = 1, so the second banner is bound.
            BannerBean bannerBean = (BannerBean) banners.get(realPos);
            if (bannerBean != null) {

                int iconRes;
                // The chosen drawable is the placeholder while a remote icon loads, or the icon
                // itself when the banner has none. Type 6 and any unlisted type share the default.
                switch (bannerBean.getType()) {
                    case 1:
                        iconRes = 2131231775;
                        break;
                    case 2:
                        iconRes = 2131231773;
                        break;
                    case 3:
                        iconRes = 2131231772;
                        break;
                    case 4:
                        iconRes = 2131231778;
                        break;
                    case 5:
                        iconRes = 2131231777;
                        break;
                    case 7:
                        iconRes = 2131231774;
                        break;
                    default:
                        iconRes = 2131231779;
                        break;
                }
                // 14 dp is both the start padding for type 7 and the square size that Glide scales
                // the remote icon to.
                int iconMargin14 = PreferenceUtils.dpToPx(14, context);

                ImageView imageView = buttonHolder.button.getButtonIconView();
                // Cancels any Glide load still pending on this recycled icon view, so an image for
                // the view's earlier banner cannot arrive after rebinding.
                com.bumptech.glide.Glide.with(context).clear(imageView);
                // Type 7 (the type whose ad data LoadBannerInfoTask parses) gets 14 dp start
                // padding, a 6 dp icon gap and no icon padding. Every other type gets 11 dp start
                // padding, a 3 dp gap and 3 dp of padding on each side of the icon.
                if (7 == bannerBean.getType()) {
                    buttonHolder.button.setPaddingRelative(iconMargin14, 0, 0, 0);
                    buttonHolder.button.setButtonIconMargin(PreferenceUtils.dpToPx(6, context));
                    imageView.setPadding(0, 0, 0, 0);
                } else {
                    buttonHolder.button.setPaddingRelative(PreferenceUtils.dpToPx(11, context), 0, 0, 0);
                    int iconMargin3 = PreferenceUtils.dpToPx(3, context);
                    buttonHolder.button.setButtonIconMargin(iconMargin3);
                    imageView.setPadding(iconMargin3, iconMargin3, iconMargin3, iconMargin3);
                }
                if (bannerBean.getIcon() != null) {
                    buttonHolder.button.getButtonIconView().setVisibility(View.VISIBLE);
                    com.bumptech.glide.request.RequestOptions requestOptions =
                            new com.bumptech.glide.request.RequestOptions()
                                    .override(iconMargin14, iconMargin14)
                            .placeholder(iconRes);
                    com.bumptech.glide.Glide.with(context)
                            .load(bannerBean.getIcon())
                            .apply(requestOptions)
                            .into(imageView);
                } else {
                    buttonHolder.button.setIcon(androidx.core.content.ContextCompat.getDrawable(context, iconRes));
                }
                TextView textView = buttonHolder.button.getButtonTextView();
                if (textView != null) {
                    textView.setGravity(Gravity.START);
                }
                buttonHolder.button.setText(bannerBean.getText());

                // A new listener is attached on every bind, replacing the one from the view's
                // previous position.
                holder.itemView.setOnClickListener(new androidx.appcompat.widget.ItemClickDispatcher(this, 7, buttonHolder));
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Effectively endless, so the strip can keep scrolling forward. The real list size only
        // enters through the modulo in onBindViewHolder.
        return Integer.MAX_VALUE;

    }

    @Override
    public final long getItemId(int position) {
        // The raw position is the id, so the same banner at different wrapped positions gets
        // different ids.
        return position;
    }
}
