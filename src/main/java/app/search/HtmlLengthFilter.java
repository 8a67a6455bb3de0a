/*
 * Input filter that turns typed or pasted HTML into styled text and keeps the edited field at no
 * more than 255 chars. It cuts the insert short where needed and never leaves half a surrogate
 * pair at the cut.
 */
package app.search;

import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public final class HtmlLengthFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // While the IME is still composing, returning null keeps the source as typed, so markup is
        // not parsed mid-composition.
        if ((charSequence instanceof Spanned) && ((Spanned) charSequence).getSpans(0, charSequence.length(), Object.class).length > 0) {
            Spanned spanned2 = (Spanned) charSequence;
            for (Object span : spanned2.getSpans(0, spanned2.length(), Object.class)) {
                if ((spanned2.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) {
                    return null;
                }
            }
        }
        if (!TextUtils.isEmpty(charSequence.toString().trim())) {
            charSequence = Html.fromHtml(charSequence.toString());
        }
        int length = charSequence.length();
        // Room left once the replaced range is removed. A dest of 250 chars replacing nothing
        // leaves 5, so a source "abcdefgh" from 0 becomes "abcde".
        int room = 255 - (spanned.length() - (dend - dstart));
        if (room <= 0) {
            return "";
        }
        if (room >= length - start) {
            return charSequence;
        }
        int cutEnd = room + start;
        if (!Character.isHighSurrogate(charSequence.charAt(cutEnd - 1))) {
            return charSequence.subSequence(start, cutEnd);
        }
        int trimmedEnd = cutEnd - 1;
        return trimmedEnd == start ? "" : charSequence.subSequence(start, trimmedEnd);
    }
}
