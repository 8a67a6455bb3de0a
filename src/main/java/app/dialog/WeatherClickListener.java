/*
 * Handles row clicks for three owners, chosen by kind. Kind 0 is a row of a SingleChoiceAdapter
 * dialog list, kind 1 is a city row of a WeatherSettingsAdapter, and any other kind moves an
 * EarthquakeDemoFragment pager. The target is cast to the owner type of that branch, and position
 * is the row index captured when the listener was built. Kind 1 keeps the fragment's
 * selectedPosition, locationCity and emptyValue in step with the enabled flags of the items, and
 * ends by refreshing the city description.
 */
package app.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import app.earthquake.EarthquakeDemoFragment;
import com.vivo.widget.modal.RecycleListView;
import com.vivo.weather.DialogDismissTask;
import com.vivo.weather.WeatherSettingsAdapter;
import com.vivo.weather.WeatherSettingsFragment;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherUtils;
import news.subject.SubjectExtraBean;

final public class WeatherClickListener implements View.OnClickListener {

    /**
     * Picks the branch and so the type target must have.
     */
    public final int kind;

    public final Object target;

    public final int position;

    public WeatherClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final int kind = this.kind;
        final int position = this.position;
        final Object target = this.target;

        switch (kind) {
            case 0: {
                SingleChoiceAdapter adapter0 = (SingleChoiceAdapter) target;
                AlertParams params0 = adapter0.params;
                // Only in multi-choice mode, and only for a row other than checkedItem, does this
                // move the list's checked state and selection and record the new checkedItem.
                if (params0.multiChoice && position != params0.checkedItem) {
                    RecycleListView listView0 = adapter0.listView;
                    if (listView0 != null) {
                        listView0.setItemChecked(position, true);
                        listView0.setSelection(position);
                    }
                    params0.checkedItem = position;
                }
                // Without a listener the dialog stays open. With one, the dialog is dismissed
                // after the callback unless multiChoice is set.
                DialogInterface.OnClickListener listener0 = params0.onClickListener;
                if (listener0 != null) {
                    DialogController dh0 = adapter0.dialogHolder;
                    listener0.onClick(dh0.mDialog, position);
                    if (!params0.multiChoice) {
                        dh0.mDialog.dismiss();
                    }
                }
                return;
            }
            case 1: {
                // Takes focus before any check, so the clicked row gains focus even when the click
                // then stops for lack of network.
                v.requestFocus();
                WeatherSettingsAdapter adapter1 = (WeatherSettingsAdapter) target;
                // With no connection only the no-network dialog is shown, and no selection state
                // changes.
                if (NetUtils.getConnectionType(adapter1.fragment.hostActivity) == NetUtils.ConnectionType.NULL) {
                    WeatherUtils.showNoNetworkDialog(adapter1.fragment.hostActivity);
                } else {
                    // For an item with a description, the popup is dismissed first. If it still
                    // reports showing, the click is dropped.
                    if (!TextUtils.isEmpty(((SubjectExtraBean) adapter1.items.get(position)).desc)) {
                        WeatherUtils.dismissPopup();
                        if (WeatherUtils.isPopupShowing()) {
                            return;
                        }
                    }
                    // The "no_city" row clears the choice: selectedPosition goes to -1 and
                    // locationCity to "". Clicking it again while it is enabled does nothing.
                    if ("no_city".equals(((SubjectExtraBean) adapter1.items.get(position)).name)) {
                        if (((SubjectExtraBean) adapter1.items.get(position)).enabled) {
                            return; // already selected, do nothing
                        }
                        WeatherSettingsFragment f = adapter1.fragment;
                        if ((f.selectedPosition) >= 0 && f.selectedPosition < adapter1.items.size()) {
                            ((SubjectExtraBean) adapter1.items.get(f.selectedPosition)).enabled = false;
                            adapter1.notifyItemChanged(f.selectedPosition);
                        }
                        f.selectedPosition = -1;
                        f.locationCity = "";

                        ((SubjectExtraBean) adapter1.items.get(position)).enabled = true;
                        adapter1.notifyItemChanged(position);

                        // Clearing the choice also clears emptyValue, while choosing a city stores
                        // that city's name there.
                        f.emptyValue = "";

                        View footer = f.cityFooterLayout;
                        if (footer != null) {
                            // The DialogDismissTask runs 220 ms later, and only when the footer
                            // view exists.
                            footer.postDelayed(new DialogDismissTask(f, 1), 220L);
                        }
                    } else {
                        // Clicking the row that is already enabled does nothing.
                        if (((SubjectExtraBean) adapter1.items.get(position)).enabled) {
                            return;
                        }
                        WeatherSettingsFragment f = adapter1.fragment;
                        // Both branches do the same steps. The old pending row is disabled, the
                        // clicked row is enabled, and selectedPosition ends equal to position.
                        if (f.selectedPosition != -1) {
                            // locationCity takes the item's id, while emptyValue below takes its
                            // name.
                            f.locationCity = ((SubjectExtraBean) adapter1.items.get(position)).id;

                            if ((f.selectedPosition) >= 0 && f.selectedPosition < adapter1.items.size()) {
                                ((SubjectExtraBean) adapter1.items.get(f.selectedPosition)).enabled = false;
                                adapter1.notifyItemChanged(f.selectedPosition);
                            }

                            ((SubjectExtraBean) adapter1.items.get(position)).enabled = true;
                            adapter1.notifyItemChanged(position);

                            f.selectedPosition = position;
                        } else {
                            f.locationCity = ((SubjectExtraBean) adapter1.items.get(position)).id;
                            if ((f.selectedPosition) >= 0 && f.selectedPosition < adapter1.items.size()) {
                                ((SubjectExtraBean) adapter1.items.get(f.selectedPosition)).enabled = false;
                                adapter1.notifyItemChanged(f.selectedPosition);
                            }
                            ((SubjectExtraBean) adapter1.items.get(position)).enabled = true;
                            adapter1.notifyItemChanged(position);
                            f.selectedPosition = position;
                        }
                        f.emptyValue = ((SubjectExtraBean) adapter1.items.get(position)).name;
                        View footer = f.cityFooterLayout;
                        if (footer != null) {
                            footer.postDelayed(new DialogDismissTask(f, 1), 220L);
                        }
                    }
                    // Reached after either row type is handled, but not after the early returns
                    // above.
                    WeatherSettingsFragment.updateCityItemDescription(adapter1.fragment);
                }
                return;
            }
            default:
                EarthquakeDemoFragment eq = (EarthquakeDemoFragment) target;
                // Moves to the page after the clicked index with animation. For example, position
                // 0 shows page 1.
                eq.viewPager.setCurrentItem(position + 1, true);
                return;
        }
    }
}
