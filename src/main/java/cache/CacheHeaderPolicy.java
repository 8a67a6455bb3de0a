package cache;

import app.factory.ViewHolderFactory;
import app.fragment.GridSystem;
import gridop.ItemSpec;

import com.torviria.core.utils.VPixelUtils;

/**
 * Holder factory of the "permut" grid adapter: the grid system is built from the item's spec for
 * the measured width (dp), as the "spring" adapter does.
 */
public final class CacheHeaderPolicy implements ViewHolderFactory {
    @Override
    public GridSystem createHolder(int viewType, ItemSpec spec) {
        return new GridSystem(VPixelUtils.dp2Px(viewType), spec.type, VPixelUtils.dp2Px(viewType), spec.column, spec.gutter, spec.margin, spec.indent);
    }
}
