/*
 * Holds the views of one menu row so the adapter can bind them without looking them up again. The
 * constructor stores only the item view. The five public view fields start null, and whoever
 * creates the holder fills them in; TalraLinAdapter.onCreateViewHolder does this with
 * findViewById. The static getters return those fields exactly as they were set.
 */
package talralin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public ImageButton iconView; // 图标View
    public TextView titleView; // 标题View
    public View itemRootView; // 菜单项根布局，宽度与padding设置到该View上
    public View rootView; 	// 整个Item的根布局，RecyclerView item 布局的最外层父布局
    public View anchorView; // 锚点根布局

    public MenuItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Each static getter reads the field directly, so passing a null holder throws
     * NullPointerException rather than returning null.
     */
    public static ImageButton getIcon(MenuItemViewHolder holder) {
        return holder.iconView;
    }

    public static TextView getTitle(MenuItemViewHolder holder) {
        return holder.titleView;
    }

    public static View getRoot(MenuItemViewHolder holder) {
        return holder.rootView;
    }

    public static View getItemRoot(MenuItemViewHolder holder) {
        return holder.itemRootView;
    }

    public static View getAnchor(MenuItemViewHolder holder) {
        return holder.anchorView;
    }
}
