/*
 * Adapter for dialog list rows that applies VTextWeightUtils.setTextWeight60 to each row's
 * android.R.id.text1 view. The mode decides how source is cast and what else happens. Mode 0
 * treats source as a VigourAlertBuilder and ticks rows from its checkedItems. Mode 1 only styles
 * the text. Any other mode treats source as AlertParams and adds a click-selector background.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.torviria.core.utils.VTextWeightUtils;

import java.util.ArrayList;

/**
 * 列表项适配器：设置文字字重，多选时同步勾选状态
 */
public final class CheckableListAdapter extends ArrayAdapter<CharSequence> {
    /**
     * Fixed at construction; it must match the runtime type of source, or the cast in getView
     * throws ClassCastException.
     */
    public final int mode;
    public final Object source;

    public CheckableListAdapter(Object source, Context context, int resource, ArrayList items, int mode) {
        super(context, resource, android.R.id.text1, items);
        this.mode = mode;
        this.source = source;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        int i = this.mode;
        Object source = this.source;
        switch (i) {
            case 0:
                View viewRes = super.getView(position, convertView, parent);
                // When checkedItems is null, the row from super.getView is returned without the
                // text weight being applied.
                if (((VigourAlertBuilder) source).checkedItems != null) {
                    final CheckedTextView textView = (CheckedTextView) viewRes.findViewById(android.R.id.text1);
                    VTextWeightUtils.setTextWeight60((TextView) textView);
                    // 多选
                    if (((VigourAlertBuilder) source).checkedItems[position] && textView != null) {
                        textView.setChecked(true);
                    }
                }
                return viewRes;
            case 1:
                View listRes = super.getView(position, convertView, parent);
                VTextWeightUtils.setTextWeight60((TextView) listRes.findViewById(android.R.id.text1)); // 列表
                return listRes;
            default:
                View markListRes = super.getView(position, convertView, parent);
                VTextWeightUtils.setTextWeight60((TextView) markListRes.findViewById(android.R.id.text1)); // 列表
                // A new ClickSelectorDrawable is built for every row from the AlertParams context.
                markListRes.setBackground(new com.torviria.widget.vclickdrawable.ClickSelectorDrawable(((AlertParams) source).context));
                return markListRes;
        }
    }
}
