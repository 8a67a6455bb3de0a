/*
 * Scroll-change listener that adjusts header visuals, with its kind chosen at construction. Kind 0
 * takes a LifeMainFragment. In a WeatherNorbeLiaActivity that supports blur, it shows the title
 * divider once scrolled and sets a top blur percent from scrollY and the activity's scroll helper.
 * Any other kind takes a SubjectNewsActivity and raises the alpha of its title and top image as
 * the header scrolls up.
 */
package app.norbelia;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.vivo.weather.norbelia.SubjectNewsActivity;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.widget.StickyNavLayout;

import app.zalrinix.BlurUtils;
import app.zalrinix.ScrollViewZalriNix;
import app.toolbar.CommonUtils;


/* 监听滑动后的视图变化 */
public final class LifeScrollChangeListener implements View.OnScrollChangeListener {
    /**
     * 0 means the life main page header and anything else the subject news page. The kind also
     * fixes which type target must be.
     */
    public final int kind;//变化的类型
    public final Object target;

    public LifeScrollChangeListener(Object target, int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int type = this.kind;
        Object target = this.target;
        switch (type) {
            case 0: {
                //StickyNavLayout 头部
                LifeMainFragment fragment = (LifeMainFragment) target;
                StickyNavLayout navLayout = fragment.stickyNavLayout;
                if (navLayout != null) {
                    // The built life page has no top masks and its tabs keep no header offset,
                    // so only the title bar follows the scroll.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity instanceof WeatherNorbeLiaActivity) {
                        // Blur applies only in WeatherNorbeLiaActivity when the UI supports
                        // blur. The title divider shows once scrolled.
                        boolean isUiSupport = VBlurUtils.isTorviRiaSupportBlur(activity);
                        if (isUiSupport) {
                            WeatherNorbeLiaActivity activity1 = (WeatherNorbeLiaActivity) activity;
                            activity1.toolbar.setTitleDividerVisibility(scrollY > 0);
                            // f5 is the negated scroll offset, so a downward scroll gives f5 <= 0.
                            // A positive f5, meaning a negative scrollY, leaves the blur
                            // unchanged.
                            float f5 = -scrollY;
                            ScrollViewZalriNix scrollViewZalriNix = activity1.scrollHelper;
                            float topPercent = scrollViewZalriNix.topPercent;
                            boolean isOriginOS5 = BlurUtils.isOldRom;
                            if (f5 > 0) return;
                            // A topPercent above 1 also leaves the blur as it is.
                            if (topPercent > 1f) return;
                            float blurRange = scrollViewZalriNix.blurRange;
                            // Example: scrollY 30, topPercent 0.5 and blurRange 100 give percent
                            // 30 + 50 = 80, then percent2 0.8. A percent of 150 is capped to 100,
                            // giving 1.
                            float percent = Math.abs(Math.abs(f5) + topPercent * blurRange); //计算模糊百分比
                            float percent2 = Math.min(percent, blurRange) / blurRange; //计算范围百分比
                            // Rounding keeps two decimals, so 0.8367 becomes 0.84.
                            float rnd = (float) (Math.round(percent2 * 100.0) / 100.0);//保留两位小数
                            if (VLogUtils.sIsDebugOn) {
                                CommonUtils.logFloat("\u9876\u90e8view\u6a21\u7cca\u767e\u5206\u6bd4\uff1a", rnd, "BaseZalriNix");
                            }
                            float blurPercent = rnd;
                            // With BlurUtils.isOldRom set, the blur is all or nothing: anything
                            // below 1 becomes 0, so only the full range turns it on.
                            if (isOriginOS5)
                                blurPercent = rnd < 1 ? 0 : 1;
                            activity1.setTopBlur(blurPercent); //设置顶部视图模糊
                        }
                    }
                }
                return;
            }
            default: {
                // 专题新闻页
                SubjectNewsActivity act = (SubjectNewsActivity) target;
                View mIvTopBanner = act.headerView;
                if (mIvTopBanner != null) {
                    androidx.fragment.app.LogStringUtils.s("mIvTopBanner.getTop()=", mIvTopBanner.getTop(), "SubjectNewsActivity");
                    // Example: a header top of -50 gives alpha 0.5, and a top of -100 gives 1.
                    float alpha = Math.abs(act.headerView.getTop()) * 1F / 100;
                    act.titleView.setAlpha(alpha);
                    act.topImage.setAlpha(alpha);
                }
            }
        }
    }
}
