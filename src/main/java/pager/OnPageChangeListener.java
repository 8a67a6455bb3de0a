/*
 * Repeats the three ViewPager page-change callbacks as this package's own listener type.
 */
package pager;

public interface OnPageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float offset, int offsetPixels);

    void onPageSelected(int position);
}
