/*
 * Serves the articles of an IndexNewsEntry to a list view, one TextView per article showing its
 * title. The count is 0 while the entry or its data list is null. setData swaps the whole entry
 * and notifies observers, so the list asks for every row again.
 */
package com.vivo.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.weather.dataentry.IndexNewsEntry;

import java.util.List;

/**
 * The news rows of the life-index page (IndexDetailActivity): one row per article of the city's
 * news entry, showing its title; getItem hands the article to the page's row click.
 */
public class NewsListAdapter extends BaseAdapter {
    private final Context context;
    private IndexNewsEntry newsEntry;

    public NewsListAdapter(Context context, String cityId, IndexNewsEntry newsEntry) {
        this.context = context;
        this.newsEntry = newsEntry;
    }

    public void setData(IndexNewsEntry newsEntry) {
        this.newsEntry = newsEntry;
        notifyDataSetChanged();
    }

    private List<IndexNewsEntry.DataBean> getList() {
        return newsEntry == null ? null : newsEntry.getData();
    }

    @Override
    public int getCount() {
        List<IndexNewsEntry.DataBean> list = getList();
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setData changes the article order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is already a TextView; otherwise it creates a fresh
        // one.
        TextView titleView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        titleView.setText(getList().get(position).getTitle());
        return titleView;
    }
}
