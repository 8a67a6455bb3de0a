package com.vivo.weather;

import com.vivo.weather.dataentry.FragmentInfo;

/**
 * Callbacks for a FragmentInfo entry being added, removed, updated, refreshed, shown, hidden or
 * selected.
 */
public interface FragmentInfoListener {
    void addFragmentInfo(FragmentInfo fragmentInfo);

    void removeFragmentInfo(FragmentInfo fragmentInfo);

    void updateFragmentInfo(FragmentInfo fragmentInfo);

    void refreshFragmentInfo(FragmentInfo fragmentInfo);

    void showFragmentInfo(FragmentInfo fragmentInfo);

    void hideFragmentInfo(FragmentInfo fragmentInfo);

    void selectFragmentInfo(FragmentInfo fragmentInfo);
}
