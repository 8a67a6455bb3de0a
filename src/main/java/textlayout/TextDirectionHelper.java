/*
 * Strategy for applying a TextView's direction settings to a StaticLayout.Builder before it is
 * built.
 */
package textlayout;

import android.text.StaticLayout;
import android.widget.TextView;

public abstract class TextDirectionHelper {
    public abstract void applyOptions(StaticLayout.Builder builder, TextView textView);
}
