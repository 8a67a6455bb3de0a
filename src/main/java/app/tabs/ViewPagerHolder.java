/*
 * Holds a ViewPager as a TabAnimationCallback through one final field.
 */
package app.tabs;

public final class ViewPagerHolder implements TabAnimationCallback {

    public final androidx.viewpager.widget.ViewPager viewPager;

    public ViewPagerHolder(androidx.viewpager.widget.ViewPager viewPager) { this.viewPager = viewPager; }
}
