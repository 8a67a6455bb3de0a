/*
 * Turns a long press on an ad into a call on the holder's click listener, with the touch point
 * divided by the page's horizontal scale.
 */
package ad.viewholder;

import android.view.View;

import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.config.NewsConfigManager;

public final class LongPressScaleListener implements KNViewUtils.OnLongClickListener {
    public final AdItemInfo holder;

    public LongPressScaleListener(AdItemInfo adItemInfo) {
        this.holder = adItemInfo;
    }

    @Override // com.quadedor.news.base.utils.KNViewUtils.OnLongClickListener
    public final void onLongClick(float x, float y, View view) {
        // Example: with scaleX 2, a press at (300, 100) is passed on as (150, 50). A scale of zero
        // gives infinite or NaN coordinates rather than an exception.
        float scale = NewsConfigManager.getInstance().getConfig(this.holder.pageHashCode).scaleX;
        androidx.core.app.ListenerCallbackDispatcher clickListener = this.holder.adClickListener;
        if (clickListener != null) {
            clickListener.h(x / scale, y / scale, this.holder.rootLayout);
        }
    }
}
