/*
 * Builds a weather sharing screen: a three-page pager made from a serialized ShareDataBean, above
 * a horizontal list of apps that can receive a PNG image through ACTION_SEND. onCreate turns the
 * bean into argument bundles for a situation page, a many-days page and a long-screenshot page.
 * onCreateView inflates the layout, wires the pager, its snap helper and the indicator, and fills
 * the app list. That list comes either from WeatherMain.pendingItems or from a package-manager
 * query reordered so chosen targets come first. A content observer on a task-bar system setting
 * lives from onCreateView to onDestroyView, updateLayoutMargins sets bottom margins for task bar,
 * navigation bar and split screen, and the two page file paths survive recreation through the
 * saved-instance bundle.
 */
package app.weather.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.CallbackTargetHolder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import cityadd.CityListAdapter;

import com.torviria.widget.pageindicator.VPageIndicator;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.content.IconRedrawManger;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.NotExportedResolvePredicate;
import com.vivo.weather.R;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.bean.ShareDataBean;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import pager.StringHelper;

import app.provider.SettingsObserver;

import app.earthquake.alert.WeatherTaskRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeatherShareFragment extends Fragment {
    /**
     * Matches the position of the situation page, the first fragment added to fragments in
     * onCreate.
     */
    public static final int DEFAULT_PAGE_INDEX = 0;
    private static final String TAG = "WeatherShareFragment";
    public FragmentActivity activity;
    /**
     * Raw list of the page fragments in pager order: situation at 0, many days at 1, long
     * screenshot at 2; rebuilt on every onCreate.
     */
    public ArrayList fragments;
    public ViewPager2 viewPager;
    public VPageIndicator pageIndicator;
    public VRecyclerView shareRecyclerView;
    public View rootView;
    public String city;
    private static final String MANY_DAYS_FILE_PATH = "shareManyDaysFilePath";
    private static final String SITUATION_FILE_PATH = "shareSituationFilePath";
    public File screenshotFile;
    /**
     * Both paths are written in onSaveInstanceState and read back in onCreate; if either is empty
     * when the view is created, onViewCreated schedules a delayed task.
     */
    public String manyDaysFilePath;
    public String situationFilePath;
    public boolean hasBottomBar;
    public NestedScrollLayout scrollLayout;
    /**
     * A new observer is made in each onCreateView and set to null after unregistering in
     * onDestroyView, so it is non-null only while a view exists.
     */
    public SettingsObserver settingsObserver;
    public ShareDataBean shareData;

    public CityListAdapter shareAdapter;
    /**
     * Stays empty when the arguments carry no ShareDataBean, because only the else branch in
     * onCreate overwrites it.
     */
    public String longScreenshotPath = "";

    /**
     * Moves the first entry whose activity name equals targetStr to index 0 and stops; later
     * duplicates and the order of the other entries are kept, and a missing name leaves the list
     * unchanged. Example: [A, B, C] with target C becomes [C, A, B].
     */
    public static void moveToFront(String targetStr, List<ResolveInfo> resolveInfos) {
        for (int i = 0; i < resolveInfos.size(); i++) {
            if (targetStr.equals(resolveInfos.get(i).activityInfo.name)) {
                resolveInfos.add(0, resolveInfos.remove(i));
                break;
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The pager exists only after onCreateView, so a configuration change before that does
        // nothing.
        if (viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            // For pages 1 and 2 only, stepping one page back and then forward without animation
            // re-selects the current page after the configuration change; page 0 is left alone.
            if(currentItem == 1 || currentItem == 2){
                viewPager.setCurrentItem(currentItem-1, false);
                viewPager.setCurrentItem(currentItem, false);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the page file paths saved by onSaveInstanceState; on a first launch both stay
        // null.
        if (savedInstanceState != null) {
            manyDaysFilePath = savedInstanceState.getString(MANY_DAYS_FILE_PATH);
            situationFilePath = savedInstanceState.getString(SITUATION_FILE_PATH);
        }
        activity = getActivity();
        Bundle bundle = getArguments();
        // 获取ShareDataBean对象
        if (bundle == null || bundle.getSerializable("shareData") == null) {
            shareData = new ShareDataBean();
        } else {
            shareData = (ShareDataBean) bundle.getSerializable("shareData");
            city = shareData.getCity();
            longScreenshotPath = shareData.getLongScreenshotFilePath();
        }
        fragments = new ArrayList();
        // 添加详情页fragment
        Fragment situationFragment = new SituationFragment();
        Bundle situationArgs = new Bundle();
        situationArgs.putInt("background", shareData.getBackground());
        situationArgs.putBoolean("isDay", shareData.isDay());
        situationArgs.putInt("timePeriod", shareData.getTimePeriod());
        situationArgs.putString("city", city);
        situationArgs.putString("condition", shareData.getCondition());
        situationArgs.putInt("tempUnitType", shareData.getTempUnitType());
        situationArgs.putString("curTemp", shareData.getCurTemp());
        situationArgs.putString("highTemp", shareData.getHighTemp());
        situationArgs.putString("lowTemp", shareData.getLowTemp());
        situationArgs.putSerializable("forecastEntry", shareData.getForecastEntry());
        situationArgs.putBoolean("isRenvoTro", shareData.isRenvoTro());
        situationArgs.putStringArrayList("description", shareData.getDescriptions());
        situationArgs.putStringArrayList("type", shareData.getTypes());
        situationArgs.putStringArrayList("level", shareData.getLevels());
        situationArgs.putIntegerArrayList("solution", shareData.getSolutions());
        situationArgs.putString("aqiValue", shareData.getAqiValue());
        situationArgs.putString("aqiLevel", shareData.getAqiLevel());
        situationArgs.putBoolean("shouldShowRainNotice", shareData.isShouldShowRainNotice());
        situationArgs.putString("conditionCode", shareData.getConditionCode());
        situationFragment.setArguments(situationArgs);
        fragments.add(situationFragment);
        // 添加多日预报fragment
        Fragment manyDaysFragment = new ManyDaysFragment();
        Bundle manyDaysArgs = new Bundle();
        manyDaysArgs.putInt("background", shareData.getBackground());
        manyDaysArgs.putBoolean("isDay", shareData.isDay());
        manyDaysArgs.putInt("timePeriod", shareData.getTimePeriod());
        manyDaysArgs.putString("city", city);
        manyDaysArgs.putString("condition", shareData.getCondition());
        manyDaysArgs.putInt("tempUnitType", shareData.getTempUnitType());
        manyDaysArgs.putString("curTemp", shareData.getCurTemp());
        manyDaysArgs.putString("highTemp", shareData.getHighTemp());
        manyDaysArgs.putString("lowTemp", shareData.getLowTemp());
        manyDaysArgs.putSerializable("forecastEntry", shareData.getForecastEntry());
        manyDaysArgs.putBoolean("isRenvoTro", shareData.isRenvoTro());
        manyDaysArgs.putStringArrayList("description", shareData.getDescriptions());
        manyDaysArgs.putStringArrayList("type", shareData.getTypes());
        manyDaysArgs.putStringArrayList("level", shareData.getLevels());
        manyDaysArgs.putIntegerArrayList("solution", shareData.getSolutions());
        manyDaysArgs.putString("conditionCode", shareData.getConditionCode());
        manyDaysFragment.setArguments(manyDaysArgs);
        fragments.add(manyDaysFragment);
        // 添加长截图fragment
        Fragment longScreenshotFragment = new LongScreenshotFragment();
        Bundle longScreenshotArgs = new Bundle();
        longScreenshotArgs.putString("longScreenshotFilePath", longScreenshotPath);
        longScreenshotFragment.setArguments(longScreenshotArgs);
        fragments.add(longScreenshotFragment);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.favorite_share_activity, container, false);
        scrollLayout = rootView.findViewById(R.id.nestedScrollLayout);
        scrollLayout.setIsDisplacement(false);
        viewPager = rootView.findViewById(R.id.vpsituation);
        shareRecyclerView = rootView.findViewById(R.id.shareRecyclerView);
        pageIndicator = rootView.findViewById(R.id.dotIndicator);
        pageIndicator.c(false);
        // The observer watches a system setting for task-bar visibility; it is unregistered in
        // onDestroyView, so every view registers exactly one observer.
        settingsObserver = new SettingsObserver(this, new Handler(), 12);
        activity.getContentResolver().registerContentObserver(Settings.System.getUriFor("pref_task_bar_show_for_others"), false, settingsObserver);
        // 适配底部控件
        updateLayoutMargins();
        viewPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        viewPager.setOffscreenPageLimit(3); // 使所有子页面都被预加载
        viewPager.setAdapter(new SituationPagerAdapter(this, this));
        viewPager.registerOnPageChangeCallback(new SituationPageListener());
        // The pager's first child is its internal RecyclerView; the snap helper is swapped only
        // when that holds.
        View childAt = viewPager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            PagerSnapHelper vivoPagerSnapHelper = new PagerSnapHelper();
            // The served ViewPager2 attaches its own snap helper; it is replaced by this one.
            ((RecyclerView) childAt).setOnFlingListener(null);
            vivoPagerSnapHelper.attachToRecyclerView((RecyclerView) childAt);
            scrollLayout.setVivoPagerSnapHelper(vivoPagerSnapHelper);
        }
        LinearLayoutManager currentLayoutManager = new LinearLayoutManager(activity);
        currentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareRecyclerView.setLayoutManager(currentLayoutManager);
        shareAdapter = new CityListAdapter(activity);
        // A non-empty pending list from WeatherMain is copied and reused, skipping the
        // package-manager query entirely.
        if (WeatherMain.pendingItems != null && !WeatherMain.pendingItems.isEmpty()) {
            shareAdapter.setPayload(new ArrayList(WeatherMain.pendingItems));
        } else {
            // get list data
            ArrayList<ShareInfo> shareInfos = new ArrayList<ShareInfo>();
            PackageManager pm = activity.getPackageManager();
            Context context = activity;
            List<String> activityList = new ArrayList<>();
            // Asks for activities that accept a single PNG through ACTION_SEND; MATCH_DEFAULT_ONLY
            // keeps only those that declare the default category.
            Intent shareIntent = new Intent(Intent.ACTION_SEND, null);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/png");
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Filtering runs before the reordering loop, so removed entries never affect the flags
            // or positions below.
            resolveInfos.removeIf(new NotExportedResolvePredicate(1));
            // If the entrance filter throws, the error is logged and the list goes on as it
            // stands.
            try {
                resolveInfos.removeIf(new ShareEntranceFilter());
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder().append("getShareApps error:"), TAG);
            }
            boolean isPulicQQ = false;
            boolean isWeibo = false;
            boolean isWeChat = false;
            // Each pass moves at most the current entry toward the front; because remove(i) and
            // add(0 or 1) shift only the entries before i, index i+1 is still unvisited when i
            // advances.
            int i = 0;
            while (i < resolveInfos.size()) {
                WeatherLog.debug(TAG, "activity info: " + resolveInfos.get(i).activityInfo.name);
                // A match on the package name goes to index 0; a match on one of the three
                // activity names goes to index 1 and sets that name's flag.
                if ("com.qzone".equals(resolveInfos.get(i).activityInfo.packageName)) {
                    resolveInfos.add(0, resolveInfos.remove(i));
                } else if ("com.tencent.mobileqq.activity.JumpActivity".equals(resolveInfos.get(i).activityInfo.name)
                        || "com.sina.weibo.composerinde.ComposerDispatchActivity".equals(resolveInfos.get(i).activityInfo.name)
                        || "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(resolveInfos.get(i).activityInfo.name)) {
                    if ("com.tencent.mobileqq.activity.JumpActivity".equals(resolveInfos.get(i).activityInfo.name)) {
                        isPulicQQ = true;
                    } else if ("com.sina.weibo.composerinde.ComposerDispatchActivity".equals(resolveInfos.get(i).activityInfo.name)) {
                        isWeibo = true;
                    } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(resolveInfos.get(i).activityInfo.name)) {
                        isWeChat = true;
                    }
                    resolveInfos.add(1, resolveInfos.remove(i));
                }
                i++;
            }
            // Each moveToFront puts its target at index 0, so the last one applied ends first. If
            // all three flags are set, the result starts with the third name, then the second,
            // then the first.
            if (isPulicQQ) {
                moveToFront("com.tencent.mobileqq.activity.JumpActivity", resolveInfos);
            }
            if (isWeibo) {
                moveToFront("com.sina.weibo.composerinde.ComposerDispatchActivity", resolveInfos);
            }
            if (isWeChat) {
                moveToFront("com.tencent.mm.ui.tools.ShareToTimeLineUI", resolveInfos);
            }
            // Each remaining ResolveInfo becomes one ShareInfo with label, activity name, icon,
            // package name and a redrawn preview bitmap, in the order just built.
            for (ResolveInfo resolveInfo : resolveInfos) {
                ShareInfo shareInfo = new ShareInfo(resolveInfo.loadLabel(pm).toString());
                String name = resolveInfo.activityInfo.name;
                shareInfo.setActivityName(name);
                resolveInfo.loadLabel(pm).toString();
                shareInfo.setIcon(resolveInfo.loadIcon(pm));
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                int iconRes = activityInfo.icon;
                shareInfo.setPackageName(activityInfo.packageName);
                IconRedrawManger instance = IconRedrawManger.getInstance(activity);
                // For this one activity name the preview is drawn with no package name; every
                // other entry passes its own package.
                if ("com.alipay.mobile.quinox.splash.ShareScanQRDispenseActivity".equals(name)) {
                    shareInfo.setPreview(instance.createIconBitmap(activity, resolveInfo.loadIcon(pm),null,null,false));
                } else {
                    shareInfo.setPreview(instance.createIconBitmap(activity, resolveInfo.loadIcon(pm),shareInfo.getPackageName(),null,false));
                }
                // 微信图片分享排在首位
                if ("com.tencent.mm.ui.tools.ShareImgUI".equals(resolveInfo.activityInfo.name)) {
                    // Inserting at 0 puts this entry ahead of everything ordered above, including
                    // the entries moved by moveToFront.
                    shareInfos.add(0, shareInfo);
                } else {
                    shareInfos.add(shareInfo);
                }
            }
            shareAdapter.setPayload(shareInfos);
        }
        shareAdapter.setHost(new CallbackTargetHolder(this, 20));
        shareRecyclerView.setAdapter(shareAdapter);

        // Runs after updateLayoutMargins, so in split screen it zeroes the indicator margin that
        // method may have set. The casts assume the parent is a RelativeLayout.
        if (ActivityWindowUtils.isInSplitScreenMode(activity)) {
            // 分屏模式去掉底部间距
            RelativeLayout.LayoutParams scrollLayoutLayoutParams = (RelativeLayout.LayoutParams) scrollLayout.getLayoutParams();
            RelativeLayout.LayoutParams indicatoryLayoutParams = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
            scrollLayoutLayoutParams.bottomMargin = 0;
            indicatoryLayoutParams.bottomMargin = 0;
            scrollLayout.setLayoutParams(scrollLayoutLayoutParams);
            pageIndicator.setLayoutParams(indicatoryLayoutParams);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a second onDestroyView from unregistering the same
        // observer twice.
        if(settingsObserver != null){
            activity.getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Null paths are saved as null and read back as null in onCreate.
        outState.putString(MANY_DAYS_FILE_PATH, manyDaysFilePath);
        outState.putString(SITUATION_FILE_PATH, situationFilePath);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Delays a task 50 ms on the root view when either page path is missing; paths restored
        // from saved state skip it.
        if (TextUtils.isEmpty(manyDaysFilePath) || TextUtils.isEmpty(situationFilePath)) {
            rootView.postDelayed(new WeatherTaskRunnable(this, 9), 50);
        }
    }

    public final void updateLayoutMargins() {
        // True only when the task bar is not hidden and the device is a pad or the task bar is
        // showing.
        hasBottomBar = !WeatherUtils.isTaskBarHidden(activity) && (WeatherUtils.isPad() || WeatherUtils.isTaskBarShowing(activity));
        int infoPanelTopMargin = activity.getResources().getDimensionPixelSize(R.dimen.info_panel_top_margin);
        int naviBarHeight = OsUtils.getNaviBarHeight(activity);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareRecyclerView.getLayoutParams();
        // With a bottom bar the list needs no margin of its own. The indicator gets a fixed margin
        // only when the overseas flag is set, the window is not on the outer screen and its params
        // are RelativeLayout params.
        if (hasBottomBar) {
            layoutParams.bottomMargin = 0;
            if (pageIndicator != null && WeatherUtils.overseas && !WeatherUtils.isOuterScreen(activity)) {
                ViewGroup.LayoutParams indicatorLP = pageIndicator.getLayoutParams();
                if (indicatorLP instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) indicatorLP).bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.vos4_pad_and_folded_face_dot_indicator_margin);
                }
            }
        } else {
            // Without a bottom bar, split screen uses a fixed dimension; otherwise the margin
            // equals the navigation bar height, for example 48 px of navigation bar gives a 48 px
            // bottom margin.
            if (ActivityWindowUtils.isInSplitScreenMode(activity)) {
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.detail_layout_margin_bottom);
            } else {
                layoutParams.bottomMargin = naviBarHeight;
            }
        }

    }
}
