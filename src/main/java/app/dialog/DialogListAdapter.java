/*
 * Supplies the rows of a dialog list, binding each ListItem into an inflated row that shows its
 * text plus a check box or radio button, depending on which listener is set. getView reuses a
 * recycled row only while the screen size and UI mode stay the same, and it caches child views in
 * a ListItemViewHolder. It gives every row a click listener and an accessibility delegate that
 * describe its checked state. In single-choice mode, binding also records which position is
 * checked.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.dialog.R;
import com.torviria.widget.dialog.VDialogCustomCheckBox;
import com.torviria.widget.dialog.VDialogCustomRadioButton;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;

import java.lang.ref.WeakReference;
import java.util.List;

public final class DialogListAdapter extends BaseAdapter {
    /**
     * Held weakly so the adapter does not keep the context alive; getView reads it each time and
     * skips the backgrounds when it has been cleared.
     */
    public WeakReference contextRef;
    public LayoutInflater inflater;
    public WeakReference dialogRef;
    public List<ListItem> items;
    /**
     * Which of these two listeners is non-null decides the row type: only the single one gives
     * radio buttons, only the multi one gives check boxes, and both or neither give plain text
     * rows.
     */
    public DialogInterface.OnClickListener singleChoiceListener;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public boolean[] checkedStates;
    /**
     * 一级列表最小高度的尺寸资源id
     */
    public int minItemHeight;
    /**
     * Bottom padding applied to the main text in the two-line row layout.
     */
    public int bottomPadding;
    // 单选场景: 记录选中的item的position
    public int checkedPosition;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the items list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final boolean multiChoice = singleChoiceListener == null && multiChoiceListener != null;
        final boolean singChoice = singleChoiceListener != null && multiChoiceListener == null;
        Context context = (Context) contextRef.get();

        boolean changed = false;
        if (convertView != null && context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            // Fingerprint of the current configuration; e.g. width 360, height 780 and uiMode 33
            // give "360-780-33". A recycled row whose stored tag differs was built under another
            // size or theme.
            String currentTag = configuration.screenWidthDp + "-" + configuration.screenHeightDp + "-" + configuration.uiMode;
            String convertTag = (String) convertView.getTag(R.id.torviria_vdialog_multiline_view_tag);
            // A null tag never equals the fingerprint, so a row without one counts as changed and
            // is rebuilt; with no context, a recycled row is always reused.
            changed = !currentTag.equals(convertTag);
            if (changed) {
                convertView.setTag(R.id.torviria_vdialog_multiline_view_tag, currentTag);
            }
        }

        ListItemViewHolder holder = null;
        // convertView为空或配置变化时重新创建，否则复用缓存
        if (convertView == null || changed) {
            // Rows are inflated without a parent, so the XML root's layout params are not applied
            // until the list adds the row.
            convertView = inflater.inflate(R.layout.torviria_dialog_list_item_multitype_rom14_0, null);
            holder = new ListItemViewHolder();
            holder.icon = convertView.findViewById(R.id.list_icon);
            holder.mainText = convertView.findViewById(R.id.list_main_item);
            VTextWeightUtils.setTextWeight60(holder.mainText);
            holder.subText = convertView.findViewById(R.id.list_sub_item);
            holder.divider = convertView.findViewById(R.id.divider);
            VTextWeightUtils.setTextWeight60(holder.subText);

            if (context != null) {
                // The Rom15 style builds the selector with a color taken from resources; other
                // styles use the drawable's default.
                if (!DialogUtils.isDialogStyleRom15(context)) {
                    convertView.setBackground(new ClickSelectorDrawable(context));
                } else {
                    convertView.setBackground(new ClickSelectorDrawable(context, context.getResources().getColor(R.color.torviria_dialog_item_background_selector_color_rom15_0)));
                }
            }


            LinearLayout container = convertView.findViewById(R.id.list_select_item_container);

            // The control is built in code and added to the row's container. It is not clickable
            // and is hidden from accessibility because the whole row handles clicks and reports
            // the state.
            if (multiChoice) {
                VDialogCustomCheckBox checkBox = new VDialogCustomCheckBox(context, 0);
                checkBox.setVerticalScrollBarEnabled(false);
                checkBox.setId(R.id.list_select_item_container_checkbox);
                checkBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                checkBox.setClickable(false);
                // 居中
                checkBox.setGravity(Gravity.CENTER);
                container.addView(checkBox);
                // 显示系统复选框时保持wrap_content宽高
                if (checkBox.isShowSysCheckBox()) {
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    container.setLayoutParams(layoutParams);
                }
                holder.checkBox = checkBox;

            } else if (singChoice) {
                VDialogCustomRadioButton radioButton = new VDialogCustomRadioButton(context);
                radioButton.setVerticalScrollBarEnabled(false);
                radioButton.setId(R.id.list_select_item_container_radiobtn);
                radioButton.setClickable(false);
                radioButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                container.addView(radioButton);
                // 显示系统单选按钮时保持wrap_content宽高
                if (radioButton.isShowSysRadioBtn()) {
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    container.setLayoutParams(layoutParams);
                }
                holder.radioButton = radioButton;

            }

            convertView.setTag(holder);
        } else {
            holder = (ListItemViewHolder) convertView.getTag();
        }

        List<ListItem> adapterItems = items;
        final ListItem item = adapterItems.get(position);
        int actualPosition = position;
        // A new listener is created on each bind and captures this row's item, position and mode,
        // so a recycled view never acts on a stale item.
        convertView.setOnClickListener(new ListItemClickListener(this, multiChoice, item, actualPosition, singChoice, parent));
        holder.icon.setVisibility(View.GONE);
        holder.mainText.setText(item.text);

        TextView mainTextView = holder.mainText;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainTextView.getLayoutParams();
        // With a null argument this test is true, so every row takes the single-line layout: text
        // centered vertically, subtext hidden, and minimum height taken from minItemHeight.
        if (TextUtils.isEmpty(null)) {
            // 1级列表
            mainTextView.setIncludeFontPadding(true);
            mainTextView.setPadding(mainTextView.getPaddingLeft(), mainTextView.getPaddingTop(), mainTextView.getPaddingRight(), 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.subText.setVisibility(View.GONE);
            int minHeight = minItemHeight;
            convertView.setMinimumHeight(VResUtils.getDimensionPixelSize(context, minHeight));
            int height = VResUtils.getDimensionPixelSize(context, minHeight);
            convertView.setMinimumHeight(height);
        } else {
            // 2级列表
            lp.removeRule(RelativeLayout.CENTER_VERTICAL);
            mainTextView.setIncludeFontPadding(false);
            mainTextView.setPadding(mainTextView.getPaddingLeft(), mainTextView.getPaddingTop(), mainTextView.getPaddingRight(), bottomPadding);
            holder.subText.setVisibility(View.VISIBLE);
            holder.subText.setText(null);
        }
        mainTextView.setLayoutParams(lp);

        if (multiChoice) {
            // 多选样式，带勾选
            holder.checkBox.setChecked(item.checked);
            // The delegate reports the label and checked state for accessibility; check boxes pass
            // a null class name, while radio rows name the platform RadioButton class.
            convertView.setAccessibilityDelegate(new CheckableAccessibilityDelegate(convertView, null, item.text, item.checked));

        } else if (singChoice) {
            holder.radioButton.setChecked(item.checked);
            // 记录选中index
            if (item.checked) {
                // Only set when a checked item is bound, so the value keeps an earlier position if
                // no checked row is drawn.
                checkedPosition = actualPosition;
            }
            convertView.setAccessibilityDelegate(new CheckableAccessibilityDelegate(convertView, "android.widget.RadioButton", item.text, item.checked));

        }

        //15版本分割线
        if (DialogUtils.isDialogStyleRom15(context)) {
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
