/*
 * Serves a list of palace entries to an adapter view, one TextView per palace holding its title. A
 * null list counts as empty. setData replaces the list and notifies observers so the grid
 * rebuilds, and rows reuse convertView when it is a TextView.
 */
package com.vivo.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.weather.dataentry.IndexPalacesEntry;

import java.util.List;

/**
 * The palace grid of the life-index page (IndexDetailActivity): one cell per palace, showing its
 * title.
 */
public class PalacesAdapter extends BaseAdapter {
    private final Context context;
    private List<IndexPalacesEntry.DataBean> data;

    public PalacesAdapter(Context context, List<IndexPalacesEntry.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<IndexPalacesEntry.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not the palace itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView titleView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        titleView.setText(data.get(position).getTitle());
        return titleView;
    }
}
