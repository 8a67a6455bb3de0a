/*
 * Turns slide-select drag events into range calls on the city manager callback, choosing per mode
 * which positions to apply. At drag start it snapshots the indices in the adapter's city list of
 * the activity's selected cities. Later range changes compare against that snapshot. The snapshot
 * exists only between onSelectionStarted and onSelectionFinished, so change events must arrive in
 * that window.
 */
package com.vivo.weather.widget.recyclerview;

import com.vivo.weather.CityManagerCallback;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.utils.WeatherLog;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import app.weather.attr.CityData;
import app.weather.attr.CityManagerAdapter;

public final class SlideMultiSelectionProcessor implements SlideSelectTouchListener.OnSlideSelectListener {
    public final SelectionHost host;
    public Mode mode = Mode.Simple;
    /**
     * Null outside a drag. The toggle-and-undo modes read it in onSelectChange, so they would
     * throw if called after onSelectionFinished.
     */
    public HashSet<Integer> selectedPositions;
    /**
     * Whether the drag's first position was in the snapshot; the first-item-dependent modes apply
     * its opposite to the whole range.
     */
    public boolean firstItemSelected;
    /**
     * When true, ranges are applied one position at a time and only where a city's pending flag
     * differs from the target.
     */
    public boolean toggleEnabled = false;

    public SlideMultiSelectionProcessor(CityManagerCallback host) {
        this.host = host;
    }

    @Override
    public final void onSelectionStarted(int start) {
        // The set is rebuilt before filling it, because getSelectedPositions adds to it and
        // expects it non-null.
        selectedPositions = new HashSet<>();
        getSelectedPositions();
        // Must follow the snapshot, since it reads the set just filled.
        firstItemSelected = selectedPositions.contains(start);
        switch (mode) {
            case Simple:
                ((CityManagerCallback) host).applyRange(start, start);
                break;
            case ToggleAndUndo:
                selectedPositions.contains(start);
                ((CityManagerCallback) host).applyRange(start, start);
                break;
            case FirstItemDependent:
                ((CityManagerCallback) host).applyRange(start, start);
                break;
            case FirstItemDependentToggleAndUndo:
                ((CityManagerCallback) host).applyRange(start, start);
                break;
            default:
                WeatherLog.log("SlideMultiSelectionProcessor", "onSelectionStarted No Such Mode");
        }
    }

    @Override
    public final void onSelectChange(int start, int end, boolean isSelected) {
        switch (mode) {
            case Simple:
                if (toggleEnabled) {
                    selectRange(start, end, isSelected);
                } else {
                    ((CityManagerCallback) host).applyRange(start, end);
                }
                break;
            case ToggleAndUndo:
                for (int i = start; i <= end; i++) {
                    // Undo logic: entering the range flips each position's snapshot state, and
                    // leaving it restores that state. Example: position 5 was selected, so
                    // dragging over it targets false and dragging back targets true again.
                    boolean calculatedIsSelected = selectedPositions.contains(i);
                    if (isSelected) {
                        calculatedIsSelected = !calculatedIsSelected;
                    }
                    selectRange(i, i, calculatedIsSelected);
                }
                break;
            case FirstItemDependent:
                // Every position gets the first item's inverse. If the drag began on a selected
                // city, the range is driven toward unselected.
                selectRange(start, end, !firstItemSelected);
                break;
            case FirstItemDependentToggleAndUndo:
                for (int i = start; i <= end; i++) {
                    boolean calculatedIsSelected;
                    if (isSelected) {
                        calculatedIsSelected = !firstItemSelected;
                    } else {
                        // Leaving the range restores the snapshot state instead of the first
                        // item's inverse.
                        calculatedIsSelected = selectedPositions.contains(i);
                    }
                    selectRange(i, i, calculatedIsSelected);
                }
                break;
            default:
                WeatherLog.log("SlideMultiSelectionProcessor", "onSelectChange No Such Mode");
        }
    }

    @Override
    public final void onSelectionFinished() {
        selectedPositions = null;
    }

    // Adds the list positions of the activity's currently selected cities.
    private void getSelectedPositions() {
        WeatherCityManagerActivity activity = ((CityManagerCallback) host).activity;
        CopyOnWriteArrayList<CityData> mSelectedCity = activity.selectList;
        HashSet<Integer> onlyinDbSet = new HashSet<>();
        if (mSelectedCity != null && !mSelectedCity.isEmpty()) {
            for (CityData city : mSelectedCity) {
                // Cities absent from the adapter list give -1 and are skipped.
                int pindex = CityManagerAdapter.cityList.indexOf(city);
                if (pindex >= 0){
                    onlyinDbSet.add(pindex);
                }
            }
        }
        selectedPositions.addAll(onlyinDbSet);
    }

    private void selectRange(int start, int end, boolean isSelected) {
        if (toggleEnabled) {
            for (int i = start; i <= end; i++) {
                CityManagerCallback callback = (CityManagerCallback) host;
                // Example with toggling: range 2..4, target true, only position 3 pending true
                // gives applyRange(2,2) and applyRange(4,4). End is inclusive, and get fails if
                // the range passes the list size.
                if(((CityData) CityManagerAdapter.cityList.get(i)).pending != isSelected){
                    callback.applyRange(i, i);
                }
            }
        } else {
            ((CityManagerCallback) host).applyRange(start, end);
        }
    }

    public enum Mode {
        Simple,
        ToggleAndUndo,
        FirstItemDependent,
        FirstItemDependentToggleAndUndo
    }

    public interface SelectionHost {
    }

}
