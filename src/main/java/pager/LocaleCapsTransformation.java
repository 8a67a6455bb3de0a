/*
 * Shows text on one line, as the superclass does, and upper-cased with the locale held in the
 * locale field.
 */
package pager;

import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class LocaleCapsTransformation extends SingleLineTransformationMethod {
    public Locale locale;

    @Override // android.text.method.SingleLineTransformationMethod, android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        CharSequence transformation = super.getTransformation(charSequence, view);
        if (transformation != null) {
            // Upper-casing follows the locale's rules, e.g. Turkish maps i to a dotted capital I,
            // and toString drops any spans.
            return transformation.toString().toUpperCase(this.locale);
        }
        return null;
    }
}
