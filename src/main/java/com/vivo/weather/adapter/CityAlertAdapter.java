/*
 * Builds one vertical card per alert from parallel string lists that share the same position
 * index. Only the types list sets the item count, and every other list is read through at(), so a
 * null list, a shorter list or a null entry shows as blank text instead of throwing.
 * onCreateViewHolder creates four text lines in a fixed order, and onBindViewHolder fills them by
 * child index: title, publisher with duration, content, then source.
 */
package com.vivo.weather.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Cards of the alert list screen (CityAlertActivity): one per alert, from the parallel lists the
 * screen fills (type and level as the title, then publisher, duration, content and source).
 */
public class CityAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> types;
    public ArrayList<String> contents;
    public ArrayList<String> publishers;
    public ArrayList<String> levels;
    public ArrayList<String> descriptions;
    public ArrayList<String> sources;
    public ArrayList<String> durations;
    public boolean isForeign;
    public Context context;

    @Override
    public int getItemCount() {
        // A null types list means no cards, even when the other lists hold entries.
        return types == null ? 0 : types.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels. At density 3.0 this gives 48 px on the sides and 24 px on the
        // top and bottom.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding / 2, padding, padding / 2);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // onBindViewHolder addresses these four children by index 0 to 3, so their order here must
        // match. Only the first line, the title, uses the larger 17 sp text.
        for (int i = 0; i < 4; i++) {
            TextView line = new TextView(parent.getContext());
            line.setTextSize(i == 0 ? 17 : 14);
            card.addView(line);
        }
        // The subclass is anonymous and caches no views, so binding finds its lines through
        // itemView's children.
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title is trimmed, so an empty level leaves no trailing space. For example, type "X"
        // with an empty level gives "X " and shows as "X".
        LinearLayout card = (LinearLayout) holder.itemView;
        // A foreign alert's level is already part of its type text.
        String title = isForeign ? at(types, position) : at(types, position) + " " + at(levels, position);
        ((TextView) card.getChildAt(0)).setText(title.trim());
        // The duration is added after two spaces only when it is non-empty. An empty duration
        // shows the publisher alone, and if both are empty the line is blank.
        String publisher = at(publishers, position);
        String duration = at(durations, position);
        ((TextView) card.getChildAt(1)).setText(TextUtils.isEmpty(duration) ? publisher : publisher + "  " + duration);
        ((TextView) card.getChildAt(2)).setText(at(contents, position));
        ((TextView) card.getChildAt(3)).setText(at(sources, position));
    }

    /**
     * Returns "" for a null list, for a position past the list's end, or for a null element.
     */
    private static String at(ArrayList<String> list, int position) {
        return list != null && position < list.size() && list.get(position) != null ? list.get(position) : "";
    }
}
