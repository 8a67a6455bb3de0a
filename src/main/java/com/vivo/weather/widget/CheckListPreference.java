/*
 * Replaces the standard ListPreference dialog list with a custom adapter of checkable rows, one
 * per entry, and commits a choice as soon as a row is tapped. The constructor reads the saved
 * string from the default SharedPreferences under this preference's key, finds its index among the
 * entry values and shows the matching entry as the summary. Each row's click handler asks the
 * change listener first. If the listener accepts, it updates the selected index, the summary, the
 * stored value and the preference value. In every case it then dismisses the dialog.
 */
package com.vivo.weather.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.vivo.weather.R;

/**
 * Preference of selecting one item.
 * Pop up a single choice dialog after clicking this preference.
 */
public class CheckListPreference extends ListPreference {
    private Context context;
    private SharedPreferences sharedPreferences;
    private String key;
    /**
     * Position in entries and entryValues of the current choice, or -1 when the saved value
     * matches no entry value; it decides which row is drawn checked.
     */
    private int selectedIndex;
    /**
     * Captured once in the constructor, so entries set later through ListPreference setters are
     * not seen by the adapter or the summary.
     */
    private CharSequence[] entries;
    private CharSequence[] entryValues;

    public CheckListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        key = getKey();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        entries = getEntries();
        entryValues = getEntryValues();
        // When no entry value matches, the index is -1 and the summary is left as declared.
        selectedIndex = findIndexOfValue(sharedPreferences.getString(key, ""));
        if (selectedIndex != -1 && entries != null) {
            setSummary(entries[selectedIndex]);
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // The builder gets no click listener because each row view handles its own taps in
        // getView.
        builder.setAdapter(new CheckListAdapter(context), null);
    }

    private class CheckListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        CheckListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Assumes entries is non-null when the dialog opens; the row count equals the number
            // of entries.
            return entries.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listpreference_check_item, parent, false);
                holder.checkedText = (CheckedTextView) convertView.findViewById(R.id.check_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows get their check state reset from selectedIndex each time, so a reused
            // view never keeps an old mark.
            holder.checkedText.setChecked(selectedIndex == position);
            holder.checkedText.setText(entries[position]);
            // A new listener is attached on every bind so it captures this row's position, even
            // when the view is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.requestFocus();
                    // The change listener is asked first; a value it rejects is neither shown nor
                    // saved. An accepted one is written asynchronously with apply() and kept as the
                    // preference's value.
                    if (callChangeListener(entryValues[position].toString())) {
                        selectedIndex = position;
                        setSummary(entries[position]);
                        sharedPreferences.edit().putString(key, entryValues[position].toString()).apply();
                        setValue(entryValues[position].toString());
                    }
                    // The dialog closes whether the change listener accepted or rejected the
                    // value.
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's CheckedTextView in the view tag so recycled rows skip findViewById.
         */
        private final class ViewHolder {
            CheckedTextView checkedText;
        }
    }
}
