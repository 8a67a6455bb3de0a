/*
 * Copies the TextView's text-direction heuristic onto a StaticLayout builder, so the measured
 * layout uses the view's direction.
 */
package textlayout;

import android.text.StaticLayout;
import android.widget.TextView;

public final class ModernTextDirectionHelper extends BaseTextDirectionHelper {
    @Override
    public final void applyOptions(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(textView.getTextDirectionHeuristic());
    }
}
