/*
 * Renders each palace entry of an IndexPalacesAdapter as a row. getView inflates or reuses a row
 * view, reads the entry at the position from palaces, and sets its title and subtitle. It also
 * starts an asynchronous Glide bitmap load into a PalaceImageTarget and attaches a
 * PalaceClickListener. getView is final and casts this to IndexPalacesAdapter, so that is the only
 * subclass it can serve; that subclass's getCount keeps position inside palaces.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.weather.R;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.WeatherLog;

import pager.StringHelper;

public abstract class BaseIndexAdapter extends BaseAdapter {
    public Context context;

    /**
     * 获取每一个选项的布局视图
     */
    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // The holder is created once per inflated row and stored as the view's tag, so a recycled
        // row gets back the same holder through getTag.
        ViewFinder holder;
        // 判断convertView是否存在,如果不存在则创建View的布局,存在则直接获取
        if (view == null) {
            // 创建ViewHolder缓存用户获取view布局中的ImageView图片与TextView
            holder = new ViewFinder();
            holder.views = new SparseArray<>();
            // 通过LayoutInflater填充views布局文件,返回View
            view = LayoutInflater.from(context).inflate(R.layout.item_recommendindex_piece_palace, null);
            // 调用setTag设置tag值,将ViewHodler缓存到tag值中
            view.setTag(holder);
        } else {
            // 如果直接获取则直接调用getTag获取tag值即可
            holder = (ViewFinder) view.getTag();
        }
        // The cast fails with ClassCastException for any subclass other than IndexPalacesAdapter.
        IndexPalacesAdapter adapter = (IndexPalacesAdapter) this;
        if (adapter.palaces != null) {
            // position stays below getCount(), which is palaces.size(). A null entry leaves the row
            // showing whatever it was last bound to.
            NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean palacesDataItem = adapter.palaces.get(position);
            if (palacesDataItem != null) {
                WeatherLog.debug("IndexPalacesAdapter", "IndexPalacesAdapter,palacesDataItem:" + palacesDataItem.toString());
                ImageView recommendPalaceIconImg = (ImageView) holder.findView(R.id.index_palace_image, view);
                TextView recommendPalaceTitleTv = (TextView) holder.findView(R.id.index_palace_title, view);
                TextView recommendPalaceSubTitleTv = (TextView) holder.findView(R.id.index_palace_subtitle, view);

                String iconUrl = palacesDataItem.getBackgroundImage();
                float radius = adapter.context.getResources().getDimension(R.dimen.index_item_corner_radius);
                try {
                    // A null or empty URL skips the load, so a recycled row keeps the image it
                    // showed before.
                    if (!TextUtils.isEmpty(iconUrl)) {
                        // Glide delivers the decoded bitmap later to PalaceImageTarget, which puts
                        // it into this row's ImageView.
                        Glide.with(adapter.context).asBitmap()
                                .load(iconUrl).into(new PalaceImageTarget(adapter, recommendPalaceIconImg));
                    }
                } catch (Exception e) {
                    // An exception while starting the load is only logged, and the row still gets
                    // its text and click listener.
                    StringHelper.logError(e, new StringBuilder("getView setImage error "), "IndexPalacesAdapter");
                }

                recommendPalaceTitleTv.setText(palacesDataItem.getTitle());
                recommendPalaceSubTitleTv.setText(palacesDataItem.getSubtitle());
                // A new listener is attached on every bind, so a recycled row opens its current
                // entry and not the one it showed before.
                view.setOnClickListener(new PalaceClickListener(adapter, palacesDataItem));
            }

        }
        // 返回的View布局带有数据即为每一个选项的值
        return view;
    }
}
