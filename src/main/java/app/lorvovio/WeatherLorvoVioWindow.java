package app.lorvovio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The weather app's text tip: a tips bubble holding one line of text (the city manager's "drag to
 * sort" and "multi select" hints). style 0 is the plain tip.
 */
public class WeatherLorvoVioWindow extends LorvoVioWindow {
    public final int style;
    public final TextView tipView;

    public WeatherLorvoVioWindow(Context context, int style) {
        super(context);
        this.style = style;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(12 * density);
        tipView = new TextView(context);
        tipView.setTextColor(0xFFFFFFFF);
        tipView.setTextSize(14);
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        setContent(tipView);
    }

    public void setTipText(CharSequence text) {
        tipView.setText(text);
    }

    /** Where the arrow sits on the bubble (gravity, START/END allowed). */
    public void setTipGravity(int gravity) {
        setArrowGravity(gravity);
    }

    /** Shows the tip pointing at anchor, moved by (xOff, yOff); it follows the anchor away. */
    public void showPointToAdaptive(View anchor, int xOff, int yOff) {
        showAnchored(anchor, true, xOff, yOff);
    }
}
