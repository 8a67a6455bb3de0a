/*
 * Feeds a ViewPager from a mixed list of cards. A card that is already a View is detached from any
 * previous parent and added as it is. A CitySubjectBean gets a newly built subject card carrying
 * this adapter's area id and the bean's banner. setData swaps the list and, because
 * getItemPosition always answers POSITION_NONE, makes the pager rebuild every page; release
 * replaces the list with an empty one.
 */
package com.vivo.weather.norbelia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.vivo.weather.widget.SubjectCardWeatherView;

import java.util.ArrayList;
import java.util.List;

import news.subject.CitySubjectBean;

/**
 * Pager of the life page's upper cards: a card that is a view (the weather card) is shown as it
 * is, a CitySubjectBean gets a subject card for the page's area.
 */
public class LifeCardAdapter extends PagerAdapter {
    private final Context context;
    private final String areaId;
    private List<Object> cards;

    public LifeCardAdapter(Context context, List<Object> cards, String areaId) {
        this.context = context;
        this.cards = cards;
        this.areaId = areaId;
    }

    public void setData(List<Object> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, this does not notify the pager, so getCount drops to 0 without a refresh
     * request.
     */
    public void release() {
        cards = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the page view itself, which is what instantiateItem returns and
        // destroyItem removes.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt from the new list on setData.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object card = cards.get(position);
        View page;
        // Items must be Views or CitySubjectBeans, because the else branch casts without checking.
        if (card instanceof View) {
            page = (View) card;
            // A View card can still sit in a container, for example after the pager rebuilt its
            // pages, and addView throws for a child that already has a parent.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
        } else {
            CitySubjectBean subject = (CitySubjectBean) card;
            SubjectCardWeatherView subjectView = new SubjectCardWeatherView(context, null);
            subjectView.cityAreaId = areaId;
            subjectView.subjectBean = subject;
            subjectView.setSubjectBg(subject.banner);
            page = subjectView;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
