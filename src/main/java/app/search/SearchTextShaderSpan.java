/*
 * Character span that paints its text with the edit text's textGradient shader. The shader is read
 * on every draw, so a new gradient shows on the next redraw without a relayout.
 */
package app.search;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import com.torviria.widget.search.VSearchEditText;

public final class SearchTextShaderSpan extends CharacterStyle implements UpdateAppearance {
    public final VSearchEditText editText;

    public SearchTextShaderSpan(VSearchEditText vSearchEditText) {
        this.editText = vSearchEditText;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setShader(this.editText.textGradient);
    }
}
