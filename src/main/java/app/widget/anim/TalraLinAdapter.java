/*
 * Builds the rows of a TalraLinView popup menu from a list of MenuItem2. Each row's layout is
 * chosen by position: first, middle, last, or a separate layout when there is only one row. A new
 * row view is inflated once, with its title and icon views kept in a MenuItemHolder tag and its
 * text appearance and icon visibility taken from the menu view. Recycled views reuse that holder
 * and only get new text and icon.
 */
package app.widget.anim;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.vivoblurview.R;
import com.vivo.vivowidget.TalraLinView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for TalraLinView popup rows. A null item list gives an empty menu.
 */
public final class TalraLinAdapter extends BaseAdapter {
    /**
     * Text appearance and the icon switch are read from menuView only when a row is first
     * inflated, so later changes reach only newly inflated rows.
     */
    public final TalraLinView menuView;
    public final List<MenuItem2> items;
    public final Context context;

    public TalraLinAdapter(TalraLinView menuView,
                             ArrayList<MenuItem2> arrayList, Context context) {
        this.menuView = menuView;
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public final int getCount() {
        List<MenuItem2> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Object getItem(int i) {
        List<MenuItem2> list = this.items;
        if (list == null) {
            return null;
        }
        return list.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final int getViewTypeCount() {
        // This count must cover the four types returned below, so that views are recycled only
        // between rows of the same layout.
        return 4;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final int getItemViewType(int i) {
        // Examples: one item gives type 3 at position 0; two items give 0 then 2; three give 0, 1,
        // 2. The single-row case is checked first so that a lone row is not treated as last.
        if (i == 0) {
            return getCount() == 1 ? 3 : 0;
        } else if (i == getCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        MenuItemHolder itemHolder;
        if (view == null) {
            itemHolder = new MenuItemHolder();
            LayoutInflater from = LayoutInflater.from(context);
            switch (getItemViewType(i)) {
                case 0:
                    view = from.inflate(R.layout.linearmenuview_pop_menu_item_first, (ViewGroup) null, false);
                    break;
                case 1:
                    view = from.inflate(R.layout.linearmenuview_pop_menu_item_mid, (ViewGroup) null, false);
                    break;
                case 2:
                    view = from.inflate(R.layout.linearmenuview_pop_menu_item_end, null, false);
                    break;
                case 3:
                    // Only this layout is inflated against the parent (without attaching) so that
                    // its root layout params are kept; the others use a null parent, which drops
                    // their root layout params.
                    view = from.inflate(R.layout.linearmenuview_pop_menu_item_padding, viewGroup, false);
                    break;
                default:
                    view = null;
                    break;
            }
            itemHolder.title = (TextView) view.findViewById(R.id.popMenuTitle);
            itemHolder.title.setTextAppearance(this.menuView.menuTextAppearance);
            ImageView imageView = itemHolder.icon = (ImageView) view.findViewById(R.id.popMenuIcon);
            // GONE also frees the icon's space, and this is decided only when the row is inflated.
            if (!this.menuView.showMenuIcon)
                imageView.setVisibility(View.GONE);
            view.setTag(itemHolder);
        } else {
            // A recycled view carries the MenuItemHolder tag set above, since these row views are
            // created only in this method.
            itemHolder = (MenuItemHolder) view.getTag();
        }
        List<MenuItem2> list = this.items;
        if (list != null) {
            // Title and icon are set on every call, and a null icon clears whatever a recycled row
            // showed before.
            String str = list.get(i).title;
            Drawable drawable = list.get(i).icon;

            TextView textView = itemHolder.title;
            if (textView != null) {
                textView.setText(str);
            }

            ImageView imageView = itemHolder.icon;
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }
        return view;
    }
}
