package androidx.appcompat.app;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ListBackedAdapter;
import app.dialog.DialogController;
import app.earthquake.EarthquakeDemoFragment;
import app.earthquake.EarthquakeFragment;
import app.earthquake.alert.EarthquakeHistoryFragment;
import app.earthquake.alert.EarthquakeIntensityDescriptionFragment;

import com.quadedor.news.adapter.BannerViewHolder;
import com.vivo.weather.banner.WeatherBannerSwitchPreference;

/**
 * Click listener; kind chooses what a click does to target, which must have the type that case casts to.
 * Kinds: 12 BannerViewHolder (banner click; a blur layout's own listener only takes the click),
 * 13 list adapter item (to the adapter's item click callback), 16 DialogController (button click, then dismiss),
 * 19 menu view (takes the click), 21 WeatherBannerSwitchPreference (toggles the switch),
 * 22, 25, 26, 29 activities (toolbar navigation closes them), 23, 24, 27, 28 fragments (toolbar
 * title scrolls back to the top).
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 12:
                if (this.target instanceof BannerViewHolder) {
                    BannerViewHolder holder = (BannerViewHolder) this.target;
                    if (holder.exposeCallback != null) {
                        holder.exposeCallback.onItemClick(holder.position);
                    }
                }
                return;
            case 13: {
                // The list's item click goes to its adapter's item click callback, with the
                // item's position in that adapter.
                ListBackedAdapter adapter = (ListBackedAdapter) this.target;
                RecyclerView.ViewHolder holder = ((RecyclerView) view.getParent()).getChildViewHolder(view);
                adapter.clickListener.onItemClick(holder, view, holder.getBindingAdapterPosition());
                return;
            }
            case 16: {
                // As a dialog's buttons do: the button's message goes out, then the dialog is
                // dismissed.
                DialogController controller = (DialogController) this.target;
                Message message = null;
                if (view == controller.positiveButton && controller.positiveMessage != null) {
                    message = Message.obtain(controller.positiveMessage);
                } else if (view == controller.negativeButton && controller.negativeMessage != null) {
                    message = Message.obtain(controller.negativeMessage);
                } else if (view == controller.neutralButton && controller.neutralMessage != null) {
                    message = Message.obtain(controller.neutralMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                controller.handler.obtainMessage(1, controller.mDialog).sendToTarget();
                return;
            }
            case 21: {
                WeatherBannerSwitchPreference preference = (WeatherBannerSwitchPreference) this.target;
                if (preference.switchButton != null) {
                    preference.switchButton.performClick();
                }
                return;
            }
            case 22:
            case 25:
            case 26:
            case 29:
                ((Activity) this.target).finish();
                return;
            case 23:
                ((EarthquakeDemoFragment) this.target).scrollToTop();
                return;
            case 24: {
                RecyclerView list = ((EarthquakeFragment) this.target).getListView();
                if (list != null) {
                    list.smoothScrollToPosition(0);
                }
                return;
            }
            case 27: {
                RecyclerView list = ((EarthquakeHistoryFragment) this.target).recyclerView;
                if (list != null) {
                    list.smoothScrollToPosition(0);
                }
                return;
            }
            case 28:
                ((EarthquakeIntensityDescriptionFragment) this.target).scrollToTop();
                return;
            default:
                return;
        }
    }
}
