/*
 * RecyclerView adapter that inflates one page per city and fills it with the city's name,
 * temperature, condition and low/high range. setData replaces the whole list with a copy, records
 * its size in cityCount and redraws every page. getItemCount answers from cityCount, so the page
 * count only changes through setData.
 */
package pager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.R;
import com.vivo.weather.flip.FlipActivity;

import java.util.ArrayList;
import java.util.List;

import repo.FlipRepository;

/**
 * Pages of the cover-screen weather pager, one per city: name, temperature, condition and range.
 * cityCount follows the list, and FlipActivity shows the no-city page while it is 0.
 */
public final class FlipPagerAdapter extends RecyclerView.Adapter<FlipPagerAdapter.PageHolder> {
    public final FlipActivity activity;
    public final List<FlipRepository.FlipCity> cities = new ArrayList<>();
    public int cityCount;

    public FlipPagerAdapter(FlipActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears before copying, so a null list leaves the pager empty with cityCount 0. Later changes
     * to the caller's list don't reach the pager until the next setData.
     */
    public void setData(List<FlipRepository.FlipCity> list) {
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        // Set from the copy before the refresh, so getItemCount always matches cities and
        // get(position) in onBindViewHolder stays in range.
        cityCount = cities.size();
        notifyDataSetChanged();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flip_city_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        FlipRepository.FlipCity city = cities.get(position);
        holder.city.setText(city.name);
        // A missing temperature shows "--"; temp "23" shows "23°".
        holder.temp.setText(TextUtils.isEmpty(city.temp) ? "--" : city.temp + "°");
        holder.condition.setText(city.condition);
        // The range needs both ends: low "18" and high "26" give "18° / 26°", and a missing end
        // leaves it blank.
        holder.range.setText(TextUtils.isEmpty(city.low) || TextUtils.isEmpty(city.high) ? "" : city.low + "° / " + city.high + "°");
    }

    @Override
    public int getItemCount() {
        return cityCount;
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        final TextView city;
        final TextView temp;
        final TextView condition;
        final TextView range;

        PageHolder(View view) {
            super(view);
            city = view.findViewById(R.id.flip_page_city);
            temp = view.findViewById(R.id.flip_page_temp);
            condition = view.findViewById(R.id.flip_page_condition);
            range = view.findViewById(R.id.flip_page_range);
        }
    }
}
