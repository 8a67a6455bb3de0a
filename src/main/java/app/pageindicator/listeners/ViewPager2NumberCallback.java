/*
 * Forwards ViewPager2 page events to a VPageIndicatorNumber's stateUpdater dispatcher after
 * logging each one at debug level. Scroll state 0 maps to not scrolling and any other state to
 * scrolling. Offsets are passed offset first, and selections pass the position as is.
 */
package app.pageindicator.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

public final class ViewPager2NumberCallback extends ViewPager2.OnPageChangeCallback {
    public final VPageIndicatorNumber number;

    public ViewPager2NumberCallback(final VPageIndicatorNumber number) {
        this.number = number;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        StringBuilder message = new StringBuilder("onPageScrollStateChanged state : ");
        message.append(state);
        VLogUtils.d(message.toString());
        PageChangeDispatcher dispatcher = number.stateUpdater;
        // If stateUpdater was built with a type other than 0, setScrollingState returns without
        // effect and only the log line remains.
        dispatcher.setScrollingState(state != 0);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        StringBuilder message = new StringBuilder("onPageScrolled position : ");
        message.append(position);
        message.append(" positionOffset\uff1a");
        message.append(positionOffset);
        message.append(" positionOffsetPixels:");
        message.append(positionOffsetPixels);
        VLogUtils.d(message.toString());
        PageChangeDispatcher dispatcher = number.stateUpdater;
        // The offset goes first to match the dispatcher's parameter order; the pixel offset is
        // only logged.
        dispatcher.onPageScrolled(positionOffset, position);
    }

    @Override
    public final void onPageSelected(int position) {
        VLogUtils.d("onPageSelected position : " + position);
        PageChangeDispatcher dispatcher = number.stateUpdater;
        dispatcher.onPageSelected(position);
    }
}
