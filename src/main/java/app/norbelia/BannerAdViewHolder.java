/*
 * Recycler view holder for a banner ad row; the constructor only stores the item view, so adView
 * stays null until assigned separately.
 */
package app.norbelia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.widget.LifeBannerAdView;

//横幅广告view holder
public final class BannerAdViewHolder extends RecyclerView.ViewHolder {
    public LifeBannerAdView adView;
    public BannerAdViewHolder(View itemView) {
        super(itemView);
    }
}
