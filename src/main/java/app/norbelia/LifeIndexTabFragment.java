package app.norbelia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.view.KNNewsBaseView;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;

/**
 * One index tab of the newer life page: app.adapter.LifeTabPagerAdapter creates one per channel
 * with the arguments type, area_id, index_name, come_from, source, cityName and lifeTabBanner. The
 * tab's page body is absent from the tree (the built life page is com.vivo.weather.norbelia's):
 * this holds what the pager, the tab's news feed (NewsCardListener) and its listeners read, set
 * and clear.
 */
public class LifeIndexTabFragment extends Fragment {
    public String type;
    public String areaId;
    public String indexName;
    public String comeFrom;
    public String source;
    public String cityName;
    /** The tab's banner (its title click opens it). */
    public NorbeLiaIndexDetailsEntry.DataBean.BannerBean banner;
    public Context context;
    /** The district name the tab's news feed sends with its requests. */
    public String areaNameZh;
    /** When the tab's news last arrived (ms). */
    public long lastLifeTime;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public View containerLayout;
    public TextView titleText;
    public KNNewsBaseView newsView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
            areaId = arguments.getString("area_id");
            indexName = arguments.getString("index_name");
            comeFrom = arguments.getString("come_from");
            source = arguments.getString("source");
            cityName = arguments.getString("cityName");
            banner = (NorbeLiaIndexDetailsEntry.DataBean.BannerBean) arguments.getSerializable("lifeTabBanner");
        }
    }
}
