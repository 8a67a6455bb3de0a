/*
 * Builds a ViewPager of guide pages that seems endless: getCount reports Integer.MAX_VALUE, and
 * each position maps to one of three pages through position modulo 3. Each page is freshly
 * inflated with a weighted system font, side margins that depend on the ROM version, adjusted text
 * size, an icon and a guide string, and the view itself is returned as the page object. context
 * must be set before any page is created.
 */
package app.adapters;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.weather.R;
import com.vivo.weather.TaskRunnable;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.TextSizeUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class GuidePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public Context context;

    @Override
    public int getCount() {
        // Effectively unbounded so swiping never reaches an end; the content repeats every three
        // positions.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE, so a data set change recreates every page.
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, position 7 gives pos 1, the second icon and string; non-negative positions
        // keep pos between 0 and 2.
        int pos = position % 3;
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_pager_start_item, null, false);
        TextView textView = (TextView) view
                .findViewById(R.id.first_start_guide_text);
        WeatherUtils.applyFont(textView, "system/fonts/DroidSansFallbackMonster.ttf", 600);
        // Side margins change only when the parent hands out LinearLayout params; otherwise the
        // layout's own margins are kept.
        if (textView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            int textSidePadding;
            // From ROM version 15 on, the margin comes from a dimension resource; earlier versions
            // use a fixed 24 dp on each side.
            if (OsUtils.isRomVersionAtLeast15()) {
                textSidePadding = context.getResources().getDimensionPixelSize(R.dimen.first_start_guide_text_margin);
            } else {
                textSidePadding = PreferenceUtils.dpToPx(24.0F, context);
            }
            params.rightMargin = textSidePadding;
            params.leftMargin = textSidePadding;
            textView.setLayoutParams(params);
        }
        TextSizeUtils.adjustTextSize(context, textView, 6);

        ImageView imageView = (ImageView) view.findViewById(R.id.first_start_guide_image);
        ExecutorService executor = WeatherApplication.instance.getTaskExecutor();
        ((ThreadPoolExecutor) executor).execute(new TaskRunnable(this, 27, imageView));
        imageView.setImageResource(pageIcons[pos]);
        if (pos == 0) {
            textView.setText(R.string.first_start_guide1);
        } else if (pos == 1) {
            textView.setText(R.string.first_start_guide2);
        } else if (pos == 2){
            textView.setText(R.string.first_start_guide3);
        }
        // Lets the text take focus in touch mode, so accessibility can land on it and read the
        // guide string followed by the page number out of 3.
        textView.setFocusableInTouchMode(true);
        textView.setContentDescription(textView.getText().toString() + "," +
                context.getString(R.string.dot_label_only, String.valueOf(pos + 1), String.valueOf(3)));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public static final int[] pageIcons = {
            R.drawable.guide_page_first,
            R.drawable.guide_page_second,
            R.drawable.guide_page_third
    };
}
