/*
 * Runs search-suggestion queries for its owner. performFiltering queries on the Filter's worker
 * thread. publishResults passes a new cursor back to the owner on the UI thread.
 */
package app.provider;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

/**
 * owner is cast to both SuggestionsAdapter and CursorHolder, so it must be both.
 */
public final class SuggestionFilter extends Filter {
    public SuggestionOwner owner;

    @Override // android.widget.Filter
    public final CharSequence convertResultToString(Object resultValue) {
        Cursor cursor = (Cursor) resultValue;
        SuggestionOwner s = owner;
        return ((SuggestionsAdapter) s).c(cursor);
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        SuggestionsAdapter s = (SuggestionsAdapter) owner;
        // A null constraint is queried as an empty string.
        String string = constraint == null ? "" : ((Object) constraint).toString();
        View view = s.B;
        // No query is made while view B or its window is not VISIBLE (0). The result then has a
        // count of 0 and null values.
        if (view.getVisibility() != 0 || view.getWindowVisibility() != 0) {
            cursor = null;
        } else {
            try {
                cursor = s.g(s.C, string);
                if (cursor != null) {
                    // getCount makes the query actually run inside the try. A failing query is
                    // therefore caught here and becomes a null cursor.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
            Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        SuggestionOwner className = owner;
        Cursor t = ((CursorHolder) className).cursor;
        Object obj = results.values;
        // A null result keeps the current cursor, and publishing the same cursor again is skipped.
        // Only a different cursor is passed to b.
        if (obj == null || obj == t) {
            return;
        }
        Cursor cursor = (Cursor) obj;
        ((SuggestionsAdapter) className).b(cursor);
    }
}
