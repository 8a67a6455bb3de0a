/*
 * FragmentStateAdapter whose page count and pages come from the owner's fragments list. Its
 * lifecycle is tied to the second constructor argument.
 */
package app.weather.share;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class SituationPagerAdapter extends FragmentStateAdapter {
    public SituationPagerAdapter(WeatherShareFragment fragment, Fragment fragment2) {
        super(fragment2);
        this.owner = fragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        // Returns the existing fragment at that index instead of creating a new one, so the list
        // must hold one entry per page.
        return (Fragment) this.owner.fragments.get(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.owner.fragments.size();
    }

    public final WeatherShareFragment owner;
}
