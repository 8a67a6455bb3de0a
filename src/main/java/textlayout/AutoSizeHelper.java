/*
 * Builds a StaticLayout that copies a TextView's line spacing, font padding, break strategy and
 * hyphenation. This lets a caller measure text at a given width and line limit, and the direction
 * helper adds text direction on top.
 */
package textlayout;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;

public abstract class AutoSizeHelper {
    public static StaticLayout buildStaticLayout(CharSequence charSequence, Layout.Alignment alignment, int width, int maxLines, TextView textView, TextPaint paint, TextDirectionHelper helper) {
        StaticLayout.Builder builderObtain = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), paint, width);
        // A maxLines of -1 means no limit and becomes Integer.MAX_VALUE.
        builderObtain.setAlignment(alignment).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency()).setMaxLines(maxLines == -1 ? Integer.MAX_VALUE : maxLines);
        try {
            // If applying the direction throws ClassCastException, a warning is logged and the
            // layout is still built without it.
            helper.applyOptions(builderObtain, textView);
        } catch (ClassCastException unused) {
            VLogUtils.w("ACTVAutoSizeHelper", "Failed to obtain TextDirectionHeuristic, auto size may be incorrect");
        }
        return builderObtain.build();
    }
}
