package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.weather.handler.FeedbackMenuPopup;

import com.vivo.weather.utils.WeatherLog;

/**
 * Item click listener of a pop-up list: 2 the feedback menu (closes after the click), 3 the menu
 * view's list (logged).
 */
public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final int r;
    public final Object s;

    public PopupItemClickListener(Object obj, int i) {
        this.r = i;
        this.s = obj;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        WeatherLog.debug("PopupMenu", "item click " + position + ", kind " + this.r);
        if (this.r == 2) {
            ((FeedbackMenuPopup) this.s).dismissWindow();
        }
    }
}
