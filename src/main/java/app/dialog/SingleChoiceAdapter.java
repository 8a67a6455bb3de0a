/*
 * Builds the rows of a dialog choice list on top of ArrayAdapter. It rebinds recycled rows, styles
 * each row for the ROM version, and routes row clicks to WeatherClickListener kind 0, which works
 * on this adapter's params, listView and dialogHolder.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.dialog.R;
import com.vivo.widget.modal.RecycleListView;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;

import java.util.ArrayList;

final public class SingleChoiceAdapter extends ArrayAdapter {

    public final AlertParams params;

    public final RecycleListView listView;

    public final DialogController dialogHolder;

    public SingleChoiceAdapter(AlertParams alertParams, Context context, int resource, ArrayList objects, RecycleListView listView, DialogController dialogController) {
        // ArrayAdapter writes each item's toString into the android.R.id.text1 view of the given
        // layout, so that layout must contain it.
        super(context, resource, android.R.id.text1, objects);
        this.params = alertParams;
        this.listView = listView;
        this.dialogHolder = dialogController;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            Configuration configuration = this.params.context.getResources().getConfiguration();
            // Rebuild the row when the screen size differs from the one it was bound with
            String sizeKey = configuration.screenWidthDp + "-" + configuration.screenHeightDp;
            // A recycled row with no tag or a different size key counts as changed. The tag is
            // stored on convertView.
            boolean sizeChanged = !sizeKey.equals((String) convertView.getTag(R.id.torviria_vdialog_single_choice_view_tag));
            if (sizeChanged) {
                convertView.setTag(R.id.torviria_vdialog_single_choice_view_tag, sizeKey);
            }
            if (sizeChanged) {
                // Passing null makes ArrayAdapter inflate a new row instead of rebinding the old
                // one, so nothing built for another screen size is reused.
                view = super.getView(position, null, parent);
            } else {
                view = super.getView(position, convertView, parent);
            }
        } else {
            view = super.getView(position, convertView, parent);
        }
        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
        VTextWeightUtils.setTextWeight60(text1);
        // Only single-choice lists get the click selector background. ROM 15.0 and above use the
        // tinted selector color.
        if (!this.params.multiChoice) {
            if (VRomVersionUtils.getMergedRomVersion(this.params.context) >= 15.0f) {
                view.setBackground(new ClickSelectorDrawable(this.params.context, this.params.context.getResources().getColor(R.color.torviria_dialog_item_background_selector_color_rom15_0)));
            } else {
                view.setBackground(new ClickSelectorDrawable(this.params.context));
            }
        }
        View view2 = view.findViewById(R.id.divider);
        if (DialogUtils.isDialogStyleRom15(this.params.context)) {
            if (view2 != null) {
                // On the ROM 15 dialog style the last row hides its divider and every other row
                // shows it. For example, with 4 items rows 0 to 2 show it and row 3 hides it.
                if (position == getCount() - 1) {
                    view2.setVisibility(View.GONE);
                } else {
                    view2.setVisibility(View.VISIBLE);
                }
            }
        }
        // A new listener is set on each bind with this row's position, so a recycled view always
        // reports its current position.
        view.setOnClickListener(new WeatherClickListener(position, 0, this));
        return view;
    }
}
