/*
 * Sets the recycler view's systemHighlightColor from the theme. The default is a fixed resource
 * color. With dynamic color, it is the primary color at index 40 by day or index 80 at night, with
 * its alpha reduced.
 */
package widget.recyclerview.decor;

import android.graphics.Color;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.recyclerview.R;
import com.torviria.widget.recyclerview.VRecyclerView;

public final class DynamicColorHandler implements VThemeIconUtils.ISystemColorRom14 {
    public final VRecyclerView recyclerView;

    public DynamicColorHandler(VRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void setViewDefaultColor() {
        this.recyclerView.systemHighlightColor = VResUtils.getColor(this.recyclerView.getContext(), R.color.torviria_vrecyclerview_item_high_light_background_rom13_5);
    }

    @Override
    public final void setMyDynamicColor() {
        int colorRom14 = VThemeIconUtils.getMyDynamicColorByType(this.recyclerView.getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        // The RGB bits are kept (mask 0xFFFFFF) and the alpha becomes 15% of the original. For
        // example, an opaque color with alpha 255 gets alpha 38 (255 × 0.15 = 38.25, truncated).
        this.recyclerView.systemHighlightColor = (((int) (Color.alpha(colorRom14) * 0.15f)) << 24) | (colorRom14 & 16777215);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        int colorRom14 = VThemeIconUtils.getMyDynamicColorByType(this.recyclerView.getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        // Same as the day case but at 20%, so an alpha of 255 becomes 51.
        this.recyclerView.systemHighlightColor = (((int) (Color.alpha(colorRom14) * 0.2f)) << 24) | (colorRom14 & 16777215);
    }
}
