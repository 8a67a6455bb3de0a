/*
 * Tells DiffUtil how an adapter's current banner list differs from a new list, so changes can be
 * dispatched as item updates. The old list is read live from the adapter on every call, so the
 * adapter's list must stay unchanged until the diff has been computed. Two banners are the same
 * item when their text matches, and unchanged when BannerBean.equals holds.
 */
package banner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.ad.popup.PopItemAdapter;

import com.vivo.weather.bean.BannerBean;

import java.util.List;
import java.util.Objects;

/* type 0 compares against the list of a PopItemAdapter, any other type against the list of a BannerAdapter */
public final class BannerDiffCallback extends DiffUtil.Callback {

    public final RecyclerView.Adapter adapter;
    public final List newBanners;
    public final int type;

    public BannerDiffCallback(RecyclerView.Adapter adapter, List newBanners, int type) {
        this.type = type;

        this.adapter = adapter;
        this.newBanners = newBanners;
    }

    @Override
    public final int getOldListSize() {
        switch (type) {
            case 0:
                // A type that does not match the adapter's class fails this cast at runtime.
                return ((PopItemAdapter) adapter).items.size();
            default:
                return ((BannerAdapter) adapter).banners.size();
        }
    }

    @Override
    public final int getNewListSize() {
        switch (type) {
            case 0:
                return newBanners.size();
            default:
                return newBanners.size();
        }
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (type) {
            case 0:
                // Old entries are cast before comparing, so a null entry in the old list throws
                // here.
                return ((BannerBean) ((PopItemAdapter) adapter).items.get(oldItemPosition))
                        .equals(newBanners.get(newItemPosition));
            default:
                return ((BannerBean) ((BannerAdapter) adapter).banners.get(oldItemPosition))
                        .equals(newBanners.get(newItemPosition));
        }
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (type) {
            case 0:
                // Objects.equals treats two null texts as equal, so all banners without text count
                // as the same item.
                return Objects.equals(((BannerBean) ((PopItemAdapter) adapter).items.get(oldItemPosition)).getText(),
                        ((BannerBean) newBanners.get(newItemPosition)).getText());
            default:
                return Objects.equals(((BannerBean) ((BannerAdapter) adapter).banners.get(oldItemPosition)).getText(),
                        ((BannerBean) newBanners.get(newItemPosition)).getText());
        }
    }
}
