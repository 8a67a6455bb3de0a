/*
 * Keeps one TabFragment per channel in the same order as data, so a position indexes both lists
 * alike. setData rebuilds the fragments from the channels and notifies the pager, and release
 * empties both. The page count comes from fragments and the titles from data.
 */
package com.vivo.weather.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vivo.weather.json.WeatherChannelEntry;
import com.vivo.weather.norbelia.TabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the life page's channel tabs: one TabFragment per channel (index type and name) of the
 * page's area, titled with the channel name.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final String areaId;
    private final String comeFrom;
    private final String source;
    private final List<TabFragment> fragments = new ArrayList<>();
    private List<WeatherChannelEntry.DataBean> data;

    public TabPagerAdapter(FragmentManager fragmentManager, List<WeatherChannelEntry.DataBean> data, String areaId, String comeFrom, String source) {
        // With this behavior the pager signals the current tab through the fragments' user-visible
        // hint, rather than by capping the lifecycle of off-screen fragments.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.areaId = areaId;
        this.comeFrom = comeFrom;
        this.source = source;
        // Building the fragments in the constructor means getCount is correct before the pager's
        // first query.
        setData(data);
    }

    public void setData(List<WeatherChannelEntry.DataBean> data) {
        this.data = data;
        // Clearing first keeps repeated calls from appending. For example, calling setData twice
        // with three channels leaves three fragments, not six.
        fragments.clear();
        if (data != null) {
            for (WeatherChannelEntry.DataBean channel : data) {
                // Each fragment gets its own channel's index type and name, plus the area, origin
                // and source this adapter shares with every tab.
                fragments.add(TabFragment.newInstance(channel.getIndexType(), areaId, channel.getIndexName(), comeFrom, source));
            }
        }
        notifyDataSetChanged();
    }

    public List<WeatherChannelEntry.DataBean> getData() {
        return data;
    }

    public List<TabFragment> getFragments() {
        return fragments;
    }

    public void release() {
        fragments.clear();
        data = null;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns "" after release, or when the position is beyond the data list.
        return data == null || position >= data.size() ? "" : data.get(position).getIndexName();
    }
}
