/*
 * Builds a fixed three-page ViewPager of guide screens, each freshly inflated with an icon from
 * pageIcons and one of three guide strings chosen by position. instantiateItem attaches each page
 * to the container and returns the view itself as the page key, which isViewFromObject compares by
 * identity and destroyItem removes. context must be set to an Activity before pages are created,
 * and while TalkBack is on each page's text view is recorded in positionViews.
 */
package app.adapters;

import com.vivo.weather.utils.PreferenceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.weather.R;
import com.vivo.weather.TaskRunnable;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;

import ui.scroll.SpringEffectHelper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class DemoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Must be an Activity, because instantiateItem casts it for the small-window and foldable
     * checks.
     */
    public Context context;
    /**
     * Raw map from page position to that page's guide TextView, created lazily and filled only
     * while TalkBack is enabled; the first view stored for a position is kept even after that page
     * is recreated.
     */
    public HashMap positionViews;

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter.POSITION_NONE, so every notifyDataSetChanged destroys and re-instantiates
        // all pages.
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WeatherLog.verbose("DemoAdapter", "instantiateItem position:" + position);
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_pager_single_item, null, false);
        RelativeLayout content = (RelativeLayout) view.findViewById(R.id.screen_name_content);
        TextView textView = (TextView) view
                .findViewById(R.id.first_start_guide_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.first_start_guide_image);
        ExecutorService executor = WeatherApplication.instance.getTaskExecutor();
        ((ThreadPoolExecutor) executor).execute(new TaskRunnable(this, 28, imageView));
        SpringEffectHelper.setSpringEffectInternal(context, true, view.findViewById(R.id.scroller));
        imageView.setImageResource(pageIcons[position]);
        // In a small window the text sits 10 dp below the image and is at least 40 dp tall.
        if (WeatherUtils.isSmallWindow((Activity) context)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.topMargin = PreferenceUtils.dpToPx(10.0F, context);
            textView.setLayoutParams(layoutParams);
            textView.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.dimen_40dp));
        }
        if (position == 0) {
            textView.setText(R.string.first_start_guide1);
        } else if (position == 1) {
            textView.setText(R.string.first_start_guide2);
        } else if (position == 2) {
            textView.setText(R.string.first_start_guide3);
        }
        // On a foldable, the configuration text is searched for a 90 or 270 degree rotation; if
        // that and the third condition hold, the image becomes 234 by 280 dp and the text 280 dp
        // wide.
        if (DeviceUtils.IS_FOLDABLE_DEVICE && (context.getResources().getConfiguration().toString().contains("ROTATION_90") || context.getResources().getConfiguration().toString().contains("ROTATION_270")) && com.bumptech.glide.ViewAnimatorListenerAdapter.v((Activity) context)) {
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageLayoutParams.width = PreferenceUtils.dpToPx(234.0F, context);
            imageLayoutParams.height = PreferenceUtils.dpToPx(280.0F, context);
            imageView.setLayoutParams(imageLayoutParams);
            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            textLayoutParams.width = PreferenceUtils.dpToPx(280.0F, context);
            textLayoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.fold_reset_first_view_pager_image_margin_bottom);
        }
        // For example, page position 1 is announced as its guide text followed by the indicator
        // string built from "2" and "3".
        textView.setContentDescription(textView.getText().toString() + "," +
                context.getString(R.string.dot_label_only, "" + (position + 1), "" + 3));
        if (WeatherUtils.isTalkBackEnabled(context)) {
            if (positionViews == null) {
                positionViews = new HashMap();
            }
            if (!positionViews.containsKey(position)) {
                positionViews.put(position, textView);
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        WeatherLog.verbose("DemoAdapter", "destroyItem");
        container.removeView((View) object);
    }

    /**
     * Indexed directly by position 0 to 2, in the same order as the three guide strings.
     */
    public static final int[] pageIcons = {
            R.drawable.guide_page_first,
            R.drawable.guide_page_second,
            R.drawable.guide_page_third
    };
}
