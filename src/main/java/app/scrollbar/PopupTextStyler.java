/*
 * Styles the fast-scroll popup TextView by applying a minimum width and height and an end margin
 * read from dimension resources, then centering its text. The view's layout params must already be
 * FrameLayout.LayoutParams, so it has to be laid out in a FrameLayout before this runs, or the
 * cast throws.
 */
package app.scrollbar;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.torviria.widget.scrollbar.R;

/** popup view: 布局/样式 lambda */
public final class PopupTextStyler implements Consumer {
    @Override
    public void accept(Object obj) {
        TextView item = (TextView) obj;
        Resources res = item.getResources();
        int minWidth = res.getDimensionPixelSize(R.dimen.vfastscroll_popupview_minwidth_size);
        int minHeight = res.getDimensionPixelOffset(R.dimen.vfastscroll_popupview_minheight_size_rom13_5);
        item.setMinimumWidth(minWidth);
        item.setMinimumHeight(minHeight);
        ViewGroup.MarginLayoutParams lp = (FrameLayout.LayoutParams) item.getLayoutParams();
        int marginEnd = res.getDimensionPixelOffset(R.dimen.vfastscroll_popupview_margin_end);
        lp.setMarginEnd(marginEnd);
        item.setLayoutParams(lp);
        item.setGravity(Gravity.CENTER);
    }
}
