/*
 * Supplies the pages of a swipeable preview. Each page inflates an item layout, loads one image
 * into it with Glide and is added to the pager container. The caller fills the public fields
 * first. useLocalImages switches between four bundled drawables and the imageUrls list, and
 * getCount follows the same switch so positions stay in range. The object for each page is the
 * inflated root view itself, which isViewFromObject and destroyItem depend on.
 */
package app.theme.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.DefaultRequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.adsdk.R;
import com.vivo.weather.utils.WeatherUtils;
import pager.PagerAdapter;

import java.util.List;

/**
 * 主题预览页面ViewPager适配器
 * 负责预览图的实例化和显示
 */
public final class PreviewPagerAdapter
        extends PagerAdapter {

    /** 图片URL列表 */
    public List imageUrls;

    /** 上下文 */
    public Context context;

    /** 是否使用本地图片 */
    public boolean useLocalImages;

    /** 宽高比 */
    public float aspectRatio;

    /** 文本内容 */
    public String contentLabel;

    /** 基础宽度 */
    public int baseWidth;

    /** 基础高度 */
    public int baseHeight;

    /** 本地预览图资源数组 */
    public static final int[] placeholderImages = new int[]{2131232687,
            2131232688,
            2131232689,
            2131232690};

    /**
     * 销毁页面
     */
    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The object is the root returned by instantiateItem, so that inflated root must be a
        // LinearLayout or this cast throws ClassCastException.
        viewGroup.removeView((LinearLayout) object);
    }

    /**
     * 获取页数
     */
    @Override
    public int getCount() {
        int pageCount;
        if (useLocalImages) {
            // Four matches the length of placeholderImages, and imageUrls is ignored in this mode
            // even when it is non-null.
            pageCount = 4;
        } else {
            // A null list gives zero pages.
            pageCount = this.imageUrls == null ? 0 : this.imageUrls.size();
        }
        return pageCount;
    }

    /**
     * 实例化页面
     */
    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View pageLayout;
        ImageView pageImage;
        View layoutContainer;
        // The layout is inflated with no parent and is not attached, and it is added to the
        // container only after the image load has been started.
        layoutContainer = LayoutInflater.from(this.context).inflate(2131493287, null, false);
        pageLayout = layoutContainer.findViewById(R.id.parent_layout);
        pageImage = layoutContainer.findViewById(R.id.image);

        // One resource serves as placeholder, fallback and error image, and override fixes the
        // decode size at 816 by 1446 pixels whatever the view size.
        RequestOptions glideOptions = new RequestOptions().centerCrop().placeholder(2131232691).fallback(2131232691).override(816, 1446).error(2131232691);
        if(WeatherUtils.isRtlLayout()){
            // In right-to-left layouts the page container loses its padding; this lookup repeats
            // the one above and returns the same view.
            pageLayout = layoutContainer.findViewById(R.id.parent_layout);
            pageLayout.setPadding(0,0,0,0);
        }

        if (useLocalImages) {
            Glide.with(context).load(placeholderImages[position]).apply(glideOptions)
                    .transition(DefaultRequestOptions.createDefault()).into(pageImage);
        } else {
            // Each entry is cast to String, so a non-String element throws ClassCastException.
            Glide.with(context).load((String) imageUrls.get(position)).apply(glideOptions)
                    .transition(DefaultRequestOptions.createDefault()).into(pageImage);
        }

        viewGroup.addView(layoutContainer);

        // The container is resized only when the aspect ratio is above 1.0, to baseWidth and
        // baseHeight divided by 1.08; for example, 1080 by 1920 becomes 1000 by 1777 after int
        // truncation.
        if (this.aspectRatio > 1.0) {
            ViewGroup.LayoutParams layoutParams = pageLayout.getLayoutParams();
            layoutParams.width = (int) ((float) this.baseWidth / 1.08F);
            layoutParams.height = (int) ((float) this.baseHeight / 1.08F);
            pageLayout.setLayoutParams(layoutParams);
        }
        // The accessibility text joins contentLabel, a fixed string and a formatted string that
        // receives the 1-based page number and the total count; for example, position 0 of 4
        // passes "1" and "4".
        layoutContainer.setContentDescription(this.contentLabel + "," + context.getString(2131689571) + "," + context.getString(2131690198, "" + (position + 1), "" + (this.getCount())));
        return layoutContainer;
    }

    /**
     * 判断页面是否来自对象
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
