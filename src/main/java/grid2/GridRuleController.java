/*
 * Picks a grid breakpoint from a measured width and pushes it to the rule's listeners.
 * filterBreakPoint measures either the window width from a ResponsiveState or the inner width of
 * an anchor view, converting it to dp twice. It takes the first GridItem whose maxWidth fits the
 * width, fills that item's spec and holder, and notifies listeners when the width changed or an
 * update is forced. width, widthFilter and lastValue persist between calls and gate later ones.
 */
package grid2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.adsdk.ads.splash.CommonUtils;

import gridop.GridChangeListener;
import gridop.GridItem;
import gridop.ItemSpec;
import app.fragment.DisplayDensityHelper;
import app.fragment.GridSystem;
import app.fragment.ResponsiveState;

public final class GridRuleController implements GridRuleProvider{
    /**
     * Width in dp based on the current display density; it is also stored as result.value.
     */
    public int width;
    public float densityScale;
    /**
     * Width in dp based on the device's default density; only this value is compared against the
     * breakpoints.
     */
    public int widthFilter;
    /**
     * Width passed to listeners on the last notification, used to suppress repeats.
     */
    public int lastValue;
    public View hostView;
    public Context context;
    public app.factory.ViewHolderFactory holderFactory;
    public GridRule gridRule;

    @Override
    public final GridRule getGridRule() {
        return gridRule;
    }

    /**
     * Returns true only when listeners were notified. value -1 means measure the window and -2
     * means measure the component.
     */
    public final boolean filterBreakPoint(int value, ResponsiveState state, boolean forceUpdate) {
        boolean apply = false;
        if ((gridRule != null) && (width != value)) {

            // The default density is loaded lazily; -1 marks it as not yet loaded.
            if (DisplayDensityHelper.defaultDisplayDensity == -1) {
                DisplayDensityHelper.loadDefaultDisplayDensity();
            }
            // 160 is the baseline density, so a default density of 480 gives a scale of 3.
            densityScale = ((float) DisplayDensityHelper.defaultDisplayDensity) / 160F;
            VLogUtils.d("GridRuleController", new StringBuilder().append("filterBreakPoint value: ").append(value).append(" mGridRule").append(gridRule.toString())
                    .append(",mGridRule.getReference()=").append(gridRule.reference).toString());
            Context context = this.context;
            if ((value == -1) && (TextUtils.equals(gridRule.reference, "window"))) {
                if (state == null) {
                    VLogUtils.d("GridRuleController", "state is null");
                    return apply;
                }
                // A window width of 1080 px at density 3.0 gives width 360; with a scale of 3 it
                // also gives widthFilter 360.
                width = Math.round(((float) state.windowWidth) / (context.getResources().getDisplayMetrics().density));
                widthFilter = Math.round(((float) state.windowWidth) / densityScale);
            } else if ((value == -2) && (TextUtils.equals(gridRule.reference, "component"))) {
                float parentWidth;
                try {
                    // If the id is not found, getWidth throws NullPointerException. The catch then
                    // searches the activity's decor view instead.
                    View anchorView = hostView.getRootView().findViewById(gridRule.count);
                    parentWidth = (float) (anchorView.getWidth() - anchorView.getPaddingStart() - anchorView.getPaddingEnd());
                } catch (Exception e) {
                    Activity activity = VViewUtils.getActivityFromContext(hostView.getContext());
                    VLogUtils.d("GridRuleController", "filterBreakPoint: " + e.getMessage() + " activity" + activity);
                    if (activity == null) {
                        return apply;
                    }

                    View anchorView = activity.getWindow().getDecorView().findViewById(gridRule.count);
                    if (anchorView == null) {
                        return apply;
                    }
                    parentWidth = (float) (anchorView.getWidth() - anchorView.getPaddingStart() - anchorView.getPaddingEnd());

                }
                width = Math.round((parentWidth /(context.getResources().getDisplayMetrics().density)));
                widthFilter = Math.round(parentWidth / densityScale);
            }

            // When value and reference do not match either case, the width from the previous call
            // is reused.
            int filter = widthFilter;

            GridItem result = null;
            // The first item whose maxWidth is at least the filtered width wins, so the order of
            // gridOps decides the result.
            for (GridItem op : gridRule.gridOps) {

                if (filter <= op.spec.maxWidth) {
                    result = op;
                    break;
                }
            }

            // A width above every maxWidth selects nothing and returns false.
            if (result == null) {
                return apply;
            }
            CommonUtils.logInt(new StringBuilder().append("filterBreakPoint result: ").append(result.toString()).append(",mWidth=")
                    ,width, "GridRuleController");
            if (width > 0) {
                ItemSpec spec = result.spec;
                // The spec is given the rule's adapter and reference before the holder factory
                // sees it.
                spec.adapter = gridRule.adapter;
                spec.reference = gridRule.reference;
                result.spec = spec;

                GridSystem holder = holderFactory.createHolder(width, spec);
                result.value = width;
                result.holder = holder;

                CommonUtils.logInt(new StringBuilder().append("mLastValue=").append(lastValue).append(" result.getValue()=").append(result.value)
                                .append(" mWidth=").append(width).append(" mWidthFilterOp=")
                        ,widthFilter, "GridRuleController");
                // Listeners are skipped when the width equals the last notified one, unless
                // forceUpdate is set.
                if ((lastValue != result.value) || (forceUpdate)) {
                    lastValue = result.value;

                    for (GridChangeListener listener : gridRule.listeners) {
                        if (listener != null) {
                            listener.onGridChanged(result);
                        }
                    }
                    apply = true;

                }

            }

        }
        return apply;
    }
}
