/*
 * BaseAdapter for a subject's news list. Each row shows an article's title, source and publish
 * time, plus an image loaded through Glide with a centre crop, rounded corners and one default
 * drawable. Rows reuse their views through an ItemViewHolder stored as the view tag. When a row is
 * recycled, its earlier image request is cleared before a new one starts. Both fields are assigned
 * from outside before the list asks for views.
 */
package app.norbelia;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.DefaultRequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.List;

import news.subject.ArticlesBean;

public final class SubjectNewsAdapter extends BaseAdapter
{
    /**
     * Expected to be an Activity. A recycled row casts it to Activity, and images load only while
     * that Activity is neither finishing nor destroyed.
     */
    public Context context;
    /**
     * Each element is cast to ArticlesBean. A null list reports a count of zero.
     */
    public List items;

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ArticlesBean newsItemBean = (ArticlesBean) items.get(position);
        Context context = this.context;
        ItemViewHolder viewBinding;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.special_news_item, null);
            viewBinding = new ItemViewHolder();
            viewBinding.imageView = (ImageView) view.findViewById(R.id.news_image);
            viewBinding.titleView = (TextView) view.findViewById(R.id.news_title);
            // timeView is found by news_author and later receives the source. sourceView is found
            // by news_time and receives the publish time.
            viewBinding.timeView = (TextView) view.findViewById(R.id.news_author);
            viewBinding.sourceView = (TextView) view.findViewById(R.id.news_time);
            // The view held as thumbnailView is the row's bottom line.
            viewBinding.thumbnailView = (ImageView) view.findViewById(R.id.news_bottom_line);
            view.setTag(viewBinding);
        } else {
            viewBinding = (ItemViewHolder) view.getTag();
            if (context != null) {
                Activity activity = (Activity) context;
                ContentResolver resolver = WeatherUtils.contentResolver;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // release the image request still bound to the recycled view
                    Glide.with(context).clear(
                            viewBinding.imageView);
                }
            }
            WeatherLog.debug("SubjectNewsAdapter", "Glide clear =" + viewBinding.imageView);
        }
        // Only the last row hides its bottom line; with five items that is position 4. Every other
        // row sets it visible again, which undoes the hiding on a recycled view.
        if (position == this.items.size() - 1) {
            viewBinding.thumbnailView.setVisibility(View.GONE);
        } else {
            viewBinding.thumbnailView.setVisibility(View.VISIBLE);
        }
        String imageUrl = newsItemBean.image;
        try {
            if ((this.context instanceof Activity)) {
                // The corner size is read in pixels and truncated to int before it reaches RoundedCorners.
                int dimension = (int) this.context.getResources().getDimension(R.dimen.special_news_corner);
                Activity activity = (Activity) context;
                if ((!activity.isDestroyed()) && (!activity.isFinishing())) {
                    // DiskCacheStrategy.ALL keeps both the fetched source data and the transformed
                    // result on disk.
                    BaseRequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(
                            DiskCacheStrategy.ALL);
                    Transformation[] transformations = new Transformation[2];
                    // Cropping runs before rounding, so the corners are cut on the already cropped
                    // image.
                    transformations[0] = new CenterCrop();
                    transformations[1] = new RoundedCorners(dimension);
                    MultiTransformation multiTransformation = new MultiTransformation(transformations);
                    // One drawable resource serves as placeholder, fallback and error alike.
                    int resId = R.drawable.daily_image_bg_small_default;
                    requestOptions = ((RequestOptions) requestOptions.transform(
                            multiTransformation)).placeholder(resId).fallback(resId).error(resId);
                    Glide.with(this.context).load(imageUrl).apply((RequestOptions) requestOptions).transition(DefaultRequestOptions.createDefault()).into(viewBinding.imageView);
                }
            }
        } catch (Exception e) {
            WeatherLog.error("SubjectNewsAdapter", e.getMessage());
        }
        viewBinding.titleView.setText(newsItemBean.title);
        viewBinding.timeView.setText(newsItemBean.source);
        viewBinding.sourceView.setText(newsItemBean.publishTime);
        return view;
    }

    @Override
    public final int getCount() {
        List list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return (long) position;
    }
}
