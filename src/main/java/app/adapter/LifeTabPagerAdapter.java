/*
 * Supplies one LifeIndexTabFragment per tab entry to a ViewPager. The constructor builds the whole
 * fragment list up front. It reuses fragments the FragmentManager already holds under the pager's
 * switcher tags and otherwise creates new ones whose settings travel in an argument Bundle.
 * getItem then just indexes that list. clearFragments tears everything down: it detaches each
 * fragment's handler, pending requests and views, removes the fragments in one transaction, and
 * nulls the manager, the list and the tab data, so the adapter is unusable afterwards.
 */
package app.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.norbelia.LifeIndexTabFragment;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.json.WeatherChannelEntry;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LifeTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public androidx.fragment.app.FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;

    /**
     * Raw list whose elements are cast to WeatherChannelEntry.DataBean; a null entry is allowed
     * and yields a fragment with empty type and name and no banner.
     */
    public List tabData;
    public final String areaId;

    public LifeTabPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, ViewPager pager, List tabData, String areaId, String comeFrom, String source, String cityName) {
        super(fragmentManager);
        this.tabData = new ArrayList();
        this.fragments = new ArrayList();
        this.fragmentManager = fragmentManager;
        this.tabData = tabData;
        this.areaId = areaId;
        this.fragments.clear();
        // With null tab data no fragments are built, and getCount reports 0.
        if (this.tabData != null) {
            for(int position = 0; position < tabData.size(); ++position) {
                WeatherChannelEntry.DataBean tabInfo = (WeatherChannelEntry.DataBean) this.tabData.get(position);
                String indexType = "";
                String indexName = "";
                NorbeLiaIndexDetailsEntry.DataBean.BannerBean banner = null;
                if (tabInfo != null) {
                    indexType = tabInfo.getIndexType();
                    indexName = tabInfo.getIndexName();
                    banner = tabInfo.getBanner();
                }

                LifeIndexTabFragment fragment = null;
                areaId = this.areaId;
                // Reuse a fragment the pager already attached under its switcher tag.
                String tag = TextUtils.concat("android:switcher:", String.valueOf(pager.getId()), ":", String.valueOf(position)).toString();
                Fragment existing = this.fragmentManager.findFragmentByTag(tag);
                if (existing instanceof LifeIndexTabFragment) {
                    fragment = (LifeIndexTabFragment)existing;
                }

                // A reused fragment keeps its earlier arguments; the type, area, name and banner
                // passed to this constructor are applied only to newly created fragments.
                if (fragment == null) {
                    fragment = new LifeIndexTabFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("type", indexType);
                    arguments.putString("area_id", areaId);
                    arguments.putString("index_name", indexName);
                    arguments.putString("come_from", comeFrom);
                    arguments.putString("source", source);
                    arguments.putString("cityName", cityName);
                    arguments.putSerializable("lifeTabBanner", banner);
                    fragment.setArguments(arguments);
                }

                // One fragment is added per entry, in order, so list index equals tab position,
                // which getItem relies on.
                this.fragments.add(fragment);
            }
        }

    }

    @Override
    public final int getCount() {
        // Counts tab entries rather than fragments; both have the same length after construction.
        return this.tabData != null ? this.tabData.size() : 0;
    }

    @Override
    public final Fragment getItem(int position) {
        // An out-of-range position, or any call after clearFragments has nulled the list, throws
        // inside the try and is logged and answered with null.
        try {
            return this.fragments.get(position);
        } catch (Exception e) {
            WeatherLog.errorWithException("LifeNewsViewPagerAdapter", "getItem Exception", e);
            return null;
        }
    }

    /**
     * Must be the last call on this adapter: afterwards fragments, fragmentManager and tabData are
     * null.
     */
    public final void clearFragments() {
        if (this.fragments != null) {
            if (this.fragmentManager != null) {
                androidx.fragment.app.FragmentTransaction transaction = this.fragmentManager.beginTransaction();


                LifeIndexTabFragment fragment;
                // The loop's update clause queues transaction.remove(fragment) after each body
                // runs, so every fragment is cleaned up first and then queued for removal in the
                // same transaction.
                for(Iterator iterator = this.fragments.iterator(); iterator.hasNext(); transaction.remove(fragment)) {
                    fragment = (LifeIndexTabFragment) iterator.next();
                    WeatherLog.warn("TabFragment", new StringBuilder("clear ").append(fragment.type).toString());
                    if (fragment.mainHandler != null) {
                        // Passing null removes every pending callback and message on the handler,
                        // so no queued work reaches the fragment after teardown.
                        fragment.mainHandler.removeCallbacksAndMessages((Object) null);
                        fragment.mainHandler.removeMessages(2001);
                        fragment.mainHandler = null;
                    }

                    // Cancels requests tagged with this prefix plus the fragment's type; this must
                    // happen before type is nulled, or the tag would end in "null".
                    WeatherApplication.instance.getServiceClient().cancelAll("tag_life_index_detail" + fragment.type);
                    fragment.type = null;
                    fragment.areaId = null;
                    fragment.indexName = null;
                    if (fragment.recyclerView != null) {
                        fragment.recyclerView.clearOnScrollListeners();
                        fragment.recyclerView.setAdapter(null);
                        fragment.recyclerView = null;
                    }

                    fragment.context = null;
                    fragment.containerLayout = null;
                    fragment.titleText = null;
                    fragment.adapter = null;
                    fragment.layoutManager = null;
                }

                // commitAllowingStateLoss lets the removal go through even after the host's state
                // has been saved, at the cost of that change not being kept in the saved state.
                transaction.commitAllowingStateLoss();
                this.fragmentManager = null;
            }

            // The list is cleared even when the manager was already null, in which case no
            // fragments are removed from it.
            this.fragments.clear();
            this.fragments = null;
        }

        if (this.tabData != null) {
            // The constructor stored the caller's list itself, so this clear also empties the list
            // the caller passed in.
            this.tabData.clear();
            this.tabData = null;
        }

    }
}
