package androidx.appcompat.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.popup.PopItemAdapter;
import banner.BannerAdapter;
import com.torviria.widget.vlinearmenu.VTalraLinView;
import com.vivo.weather.bean.BannerBean;
import com.vivo.weather.utils.CardJumpUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.LifeCardWeatherView;
import talralin.MenuItemData;
import talralin.TalraLinAdapter;

/**
 * Click listener holding its owner and the clicked item; kind says which list the item is from.
 * Kinds: 4 menu item, 6 pop-up banner, 7 banner button, 8 life card tip. A menu item
 * (TalraLinAdapter, its MenuItemData) goes to its menu's listener; a banner button (BannerAdapter,
 * its holder) and a pop-up banner (PopItemAdapter, its BannerBean; the pop-up names no city) open
 * their banner. A tip of the life card's assistant box (LifeCardWeatherView, its
 * AssistantSessionBoxEntry, which holds no link) opens the card's link, as the card and its ad
 * tips do, as an assistant-box click (openAssistantLink type 4).
 */
public final class ItemClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public ItemClickDispatcher(Object owner, int kind, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.kind == 4) {
            VTalraLinView.performItemClick(((TalraLinAdapter) this.owner).menuView, (MenuItemData) this.item);
            return;
        }
        if (this.kind == 7) {
            BannerAdapter adapter = (BannerAdapter) this.owner;
            int position = ((RecyclerView.ViewHolder) this.item).getAdapterPosition();
            // the endless carousel's position wraps onto the banners, as in onBindViewHolder
            if (adapter.banners != null && !adapter.banners.isEmpty() && position >= 0) {
                CardJumpUtils.onBannerClick(adapter.context, (BannerBean) adapter.banners.get(position % adapter.banners.size()), adapter.areaId);
            }
            return;
        }
        if (this.kind == 6) {
            CardJumpUtils.onBannerClick(((PopItemAdapter) this.owner).context, (BannerBean) this.item, "");
            return;
        }
        if (this.kind == 8) {
            LifeCardWeatherView card = (LifeCardWeatherView) this.owner;
            // Taps before the card has its info are ignored, as on the card itself.
            if (card.cardInfo != null) {
                CardJumpUtils.openAssistantLink(card.context, card.cardInfo.link, "1", 4, card.getIntentParams());
            }
            return;
        }
        WeatherLog.debug("ItemClick", "click kind " + this.kind + ": " + this.item);
    }
}
