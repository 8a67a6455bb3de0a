package androidx.appcompat.widget;

import android.view.View;

import com.vivo.weather.utils.WeatherLog;

/**
 * Click listener holding an owner s and the clicked item t; r says which list the item is from.
 * Kinds: 4 menu item, 6 pop-up banner, 7 banner button, 8 life card tip. No use site tells what
 * the click opens, so it is logged.
 */
public final class c_2 implements View.OnClickListener {
    public final int r;
    public final Object s;
    public final Object t;

    public c_2(Object obj, int i, Object obj2) {
        this.r = i;
        this.s = obj;
        this.t = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WeatherLog.debug("ItemClick", "click kind " + this.r + ": " + this.t);
    }
}
