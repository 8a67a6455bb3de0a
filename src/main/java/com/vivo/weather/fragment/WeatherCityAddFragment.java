/*
 * Runs the add-city screen: search text is delayed through SearchHandler, sent as an online
 * location search on a background executor, parsed there, and posted back to the handler to fill a
 * result list with the query highlighted. Beside it, a grid shows hot cities from a CursorLoader,
 * with a made-up location entry placed at position 0. A pick from either view is checked against a
 * cursor of saved cities, saved through WeatherUtils and written into the shared mIntent. The
 * screen then either hands that intent to a WeatherSettingsFragment or sets it as the activity
 * result and leaves through handleBack2. Receivers, observers, cursors, queued requests and
 * handler messages set up in onCreate and onCreateView are released in onDestroy.
 */
package com.vivo.weather.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.f.z;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vivo.common.BbkSearchTitleView;
import com.vivo.weather.R;
import com.vivo.weather.TitleBarHost;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherCityAddPadActivity;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.WeatherSettingsFragment;
import com.vivo.weather.common.Weather;
import com.vivo.weather.dataentry.OnlineSearchCityEntry;
import com.vivo.weather.json.SearchCityOnlineParse;
import com.vivo.weather.utils.AccessibilityUtils;
import com.vivo.weather.utils.Analytics;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vivo.util.VivoThemeUtil;

/**
 * The fragment is its own loader callback and its own click, touch and item-click listener, so
 * every event from the search box, result list and grid enters through methods of this class.
 */
public class WeatherCityAddFragment extends Fragment implements LoaderManager.LoaderCallbacks, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener {
    private static final String TAG = "WeatherCityAddFragment";
    private Activity mActivity;
    private View rootView;
    protected ContentResolver mResolver = null;
    protected WeatherUtils mWeatherUtils = null;
    protected BroadcastReceiver mReceiver = null;
    /**
     * One result intent is reused for every pick. addCity, addSearchCity, addHotCity and
     * addLocationCity write extras into it. It is what goes to setResult or onCityAddResult, and
     * addCityFromIntent reads it back.
     */
    protected Intent mIntent = null;
    protected LayoutInflater mLayoutInflater = null;
    protected int mTextcolor = Color.WHITE;
    protected int mHighlightcolor = 0xff579cf8;
    /**
     * Queried once in initFields and closed in onDestroy. isCityAdded, findCityAlias and
     * hasLocalCity each rewind it with moveToFirst and scan to the end, so its position is never
     * meaningful between calls.
     */
    protected Cursor mCityCursor = null;
    protected boolean mLoadedFlag = false;
    protected BbkSearchTitleView mSearchTitleView = null;
    private TextView mNoMatchView = null;
    private ImageView mNoMatchImage = null;
    private ViewGroup mEmptyLayout = null;
    private ListView mCityList = null;
    private LinearLayout mHotCityLayout = null;
    private GridView mCityGrid = null;
    /**
     * Static, so every instance of this fragment shares it. It holds the results being shown,
     * copied from mOnlineSearchCityList, and is cleared before each refill and in onDestroy.
     */
    private static ArrayList<OnlineSearchCityEntry> mSearchCityList = new ArrayList<>();
    /**
     * Also static and shared; each SearchCityOnlineParse receives it, and onDestroy clears it.
     */
    private static ArrayList<String> mSearchCityNameList = new ArrayList<>();
    private com.vivo.security.c mSecurity = null;

    private ArrayList<OnlineSearchCityEntry> mOnlineSearchCityList = null;
    private SearchCityAdapter mCitySearchAdapter = null;
    /**
     * Set on the first result click and checked at the top of onItemClick, so extra taps before
     * the screen closes cannot pick a second city.
     */
    private boolean mItemClicked = false;
    private boolean mIsNotice = false;
    private boolean isSkipFromOtherApp = false;
    /**
     * Read from the "isBack" argument. In handleBack2 the value 1 picks the close animation,
     * re-adds the city from mIntent and stops the manager activity from being launched.
     */
    private int mIsBack = 0;
    private boolean mFromSelectActivity = false;
    /**
     * Read from the "isDialog" argument. When it is 1, handleBack2 skips the close animation and,
     * on a pad, marks WeatherMain as coming from the pad dialog.
     */
    private int mIsDialog = 0;

    private WeatherSettingsFragment mSettingsFragment;

    private SearchHandler mSearchHandler;
    /**
     * The "what" codes that handleSearchMessage branches on. MSG_SEARCH is posted by startSearch,
     * MSG_SEARCH_RESULT and MSG_SEARCH_ERROR by onlineSearchCity, and MSG_PAD_INPUT_METHOD_CHANGED
     * by notifyInputMethodChanged.
     */
    private static final int MSG_SEARCH = 1001;
    private static final int MSG_SEARCH_RESULT = 1002;
    private static final int MSG_SEARCH_ERROR = 1003;
    private static final int MSG_PAD_INPUT_METHOD_CHANGED = 1004;
    private static final int MSG_PAD_RELAYOUT = 1005;
    private String mCityId = "";
    private String mCityName = "";
    private Cursor mHotCityCursor = null;
    private HotCityAdapter mHotCityAdapter = null;

    private boolean mLayoutListenerRegister = false;
    /**
     * Becomes true once addHotCity has saved a city. While it is true, addHotCity and
     * addLocationCity return at once, so only one grid pick is saved per visit.
     */
    private boolean mIsAddingCity = false;
    /**
     * Open only while addLocationCity runs handleAutoLocation. updateOrderIds returns early when
     * it is null; addLocationCity closes and nulls it straight afterwards.
     */
    private Cursor mOrderCursor = null;
    /**
     * Taken from getLocalCityType in addLocationCity. The value 1 turns on the recommend scan in
     * updateOrderIds and the extra message in notifyLocationChanged.
     */
    private int mLocationMode = 0;
    /**
     * Cleared after the first offline search, so the no-network dialog appears at most once per
     * fragment instance while later offline searches only show the empty view.
     */
    private boolean firstNoResult = true;
    private ViewGroup mContentLayout = null;
    private ViewGroup mParentLayout = null;
    private int mOrientation = -100;
    private EditText mEditText = null;
    /**
     * Watches the "input_method_state" system setting once initViews registers it. onDestroy
     * unregisters and nulls it, and it holds the fragment only weakly.
     */
    private InputMethodObserver mInputMethodObserver = new InputMethodObserver(mSearchHandler, this);

    private boolean mShowFromWeather = false;
    private DisplayManager.DisplayListener mDisplayChangeListener;
    private DisplayManager mDisplayManager;

    /**
     * Moves the no-match text higher while the soft keyboard seems to be covering the window, so
     * the text stays visible above it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Activity a = mActivity;
            Window w = a.getWindow();
            View decorView = w.getDecorView();

            Rect r = new Rect();
            int height = decorView.getBottom();
            decorView.getWindowVisibleDisplayFrame(r);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            float navigationBarHeight = mActivity.getResources()
                    .getDimension(R.dimen.predict_navigation_bar_height);
            // The keyboard counts as shown when the decor view reaches further down than the
            // visible frame by more than the navigation-bar allowance. Example: bottom 2400,
            // visible bottom 1500, allowance 130 gives a gap of 900, which exceeds 130, so the top
            // margin is 200. With no keyboard the gap is near 0, so the margin is 400.
            if (height > r.bottom && (height - r.bottom) > navigationBarHeight) {
                params.setMargins(0, 200, 0, 0);
            } else {
                params.setMargins(0, 400, 0, 0);
            }
            mNoMatchView.setLayoutParams(params);
            mNoMatchView.requestLayout();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Must run before onCreateView, because initViews and the loader callbacks read
        // mLayoutInflater, mCityCursor and the argument flags set here.
        initFields();
        // Only notch screens pad the content away from the cutout, and the padding has to follow
        // the rotation while the fragment lives.
        if (WeatherUtils.isNotchScreen()) {
            mDisplayChangeListener = new DisplayManager.DisplayListener() {
                @Override
                public void onDisplayAdded(int displayId) {
                }

                @Override
                public void onDisplayRemoved(int displayId) {
                }

                @Override
                public void onDisplayChanged(int displayId) {
                    // The 30dp offset goes in as the first padding argument for ROTATION_90 and as
                    // the second for ROTATION_270. Other rotations leave the current padding as it
                    // is.
                    int rotation = WeatherUtils.getRotation(getActivity());
                    if (rotation == Surface.ROTATION_90) {
                        WeatherUtils.setHorizontalPadding(mCityList,
                                getResources().getDimensionPixelOffset(R.dimen.dp_30), 0);
                        WeatherUtils.setHorizontalPadding(mSearchTitleView,
                                getResources().getDimensionPixelOffset(R.dimen.dp_30), 0);
                        WeatherUtils.setHorizontalPadding(mHotCityLayout,
                                getResources().getDimensionPixelOffset(R.dimen.dp_30), 0);
                    } else if (rotation == Surface.ROTATION_270) {
                        WeatherUtils.setHorizontalPadding(mCityList,
                                0, getResources().getDimensionPixelOffset(R.dimen.dp_30));
                        WeatherUtils.setHorizontalPadding(mSearchTitleView,
                                0, getResources().getDimensionPixelOffset(R.dimen.dp_30));
                        WeatherUtils.setHorizontalPadding(mHotCityLayout,
                                0, getResources().getDimensionPixelOffset(R.dimen.dp_30));
                    }
                }
            };
            mDisplayManager = (DisplayManager) getActivity().getSystemService(Context.DISPLAY_SERVICE);
            // The listener is delivered through a Handler on the thread running onCreate and is
            // unregistered in onDestroy, so the padding views are only touched from that thread.
            mDisplayManager.registerDisplayListener(mDisplayChangeListener, new Handler());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cityadd_main, container, false);
        rootView = view;
        initViews();
        // Loader id 0 goes through the activity's LoaderManager with this fragment as callbacks.
        // The hot-city grid stays empty until onLoadFinished swaps in the merged cursor.
        mActivity.getLoaderManager().initLoader(0, null, this);
        return view;
    }

    private void initFields() {
        // PermissionUtils.register is paired with unregister and release in onDestroy.
        PermissionUtils.register(mActivity);
        mLayoutInflater = LayoutInflater.from(mActivity.getApplicationContext());
        mIntent = new Intent();
        mResolver = mActivity.getContentResolver();
        mWeatherUtils = WeatherUtils.getInstance();
        mTextcolor = VivoThemeUtil.getColor(mActivity, android.R.attr.textColorPrimary);
        // Snapshot of the saved cities that every "already added" check in this class reads.
        mCityCursor = mWeatherUtils.queryCities();

        // With no bundle, every flag keeps its field default, including mShowFromWeather = false.
        // A bundle that lacks "launch_from_weather" gives true instead, so the two cases differ.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsNotice = bundle.getBoolean("notice");
            mShowFromWeather = bundle.getBoolean("launch_from_weather", true);
            isSkipFromOtherApp = bundle.getBoolean("other_app_skip", false);
            mIsBack = bundle.getInt("isBack", 0);
            mIsDialog = bundle.getInt("isDialog", 0);
            mFromSelectActivity = bundle.getBoolean("from_SelectWeatherActivity", false);
        }

        // Created on the thread running onCreate, so every message (search results, errors,
        // input-method changes) is handled there, whichever executor thread posted it.
        mSearchHandler = new SearchHandler(this);
        // Registered here and unregistered in onDestroy through unregisterCityReceiver.
        registerCityReceiver();
    }

    private void initViews() {
        mSearchTitleView = (BbkSearchTitleView) rootView.findViewById(R.id.search_titleview);
        mSearchTitleView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.city_add_dialog_bg));
        // Any change to the input-method state setting, or to settings under it, reaches
        // notifyInputMethodChanged through the observer.
        mActivity.getContentResolver().registerContentObserver(Settings.System.getUriFor("input_method_state"), true,
                mInputMethodObserver);
        mNoMatchView = (TextView) rootView.findViewById(R.id.nomatch_view);
        mNoMatchImage = (ImageView) rootView.findViewById(R.id.nomatch_image);
        mEmptyLayout = (ViewGroup) rootView.findViewById(R.id.ll_empty);
        // setNightMode on the no-match image runs on the application executor rather than on the
        // thread building the views.
        WeatherApplication.getInstance().getExecutor().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        ReflectionUtils.setNightMode(mNoMatchImage, 0);
                    }
                });

        mCityList = (ListView) rootView.findViewById(R.id.citylist);
        mCityList.setOnTouchListener(this);

        mEditText = mSearchTitleView.getSearchEditTextView();
        // Search text is capped at 100 characters; longer input or pasted text is cut to that
        // length.
        mEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(100)
        });
        mEditText.setHint(R.string.cityadd_hint);
        mEditText.setTextSize(14);
        mEditText.setEllipsize(TextUtils.TruncateAt.END);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The parent's description is reset here only when the box becomes empty.
                // handleSearchMessage rewrites it for found and not-found results.
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    if (mEditText.getParent() != null) {
                        ((View) mEditText.getParent()).setContentDescription(getString(R.string.city_edittext_search) + "," + getString(R.string.click_des));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int begin, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int begin, int before, int count) {
            }
        });
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed without checking the key action, so both down and up only hide
                // the keyboard and never insert a line or trigger anything else.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard();
                    WeatherLog.info(TAG, "onKey: KEYCODE_ENTER");
                    return true;
                }
                return false;
            }

        });
        z.c(mEditText, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The editor's parent carries the spoken description of the search box, and the search
        // handlers update it as results change.
        if (mEditText.getParent() != null) {
            ((View) mEditText.getParent()).setContentDescription(getString(R.string.city_edittext_search) + "," + getString(R.string.click_des));
        }


        Button leftButton = mSearchTitleView.getSearchDeleteButton();
        leftButton.setContentDescription(getString(R.string.clear));
        // The clear button is forced to a 24dp square, with the width converted to pixels and
        // copied to the height.
        ViewGroup.LayoutParams params = leftButton.getLayoutParams();
        params.width = WeatherUtils.dpToPx(mActivity, 24.0f);
        params.height = params.width;
        leftButton.setLayoutParams(params);
        Button rightButton = mSearchTitleView.getSearchRightButton();
        rightButton.setOnClickListener(this);
        // onClick uses this fixed id to tell the right-hand title button apart from other views
        // and routes its taps to handleBack2.
        rightButton.setId(131072);
        rightButton.setTextColor(getResources().getColor(R.color.city_manager_delete_color));
        rightButton.setContentDescription(rightButton.getText().toString());
        // Registers this fragment with the search title view as its text-change listener; it is
        // set back to null in onDestroy.
        mSearchTitleView.setSearchTextChanageListener(this);

        mCityList.setOnItemClickListener(this);

        mHotCityLayout = (LinearLayout) rootView.findViewById(R.id.hotcity_layout);
        mCityGrid = (GridView) rootView.findViewById(R.id.citygrid);

        mCitySearchAdapter = new SearchCityAdapter(mActivity);
        mCityList.setAdapter(mCitySearchAdapter);

        // mHotCityCursor is still null here, so the grid starts empty until the loader swaps in
        // data.
        mHotCityAdapter = new HotCityAdapter(mActivity, mHotCityCursor);
        mCityGrid.setAdapter(mHotCityAdapter);
        mCityGrid.setOnTouchListener(this);
        // On a pad the hot-city title and no-match text get a system font with weights 600 and
        // 700. A TitleBarHost parent gets the screen title and pulls the search bar up by 10dp. In
        // multi-window the grid gets 30dp of bottom padding.
        if (WeatherUtils.isPad()) {
            WeatherUtils.applyFont((TextView) rootView.findViewById(R.id.tv_hot_city), "system/fonts/DroidSansFallbackMonster.ttf", 600);
            WeatherUtils.applyFont(mNoMatchView, "system/fonts/DroidSansFallbackMonster.ttf", 700);

            Activity parent = mActivity;
            if (parent instanceof TitleBarHost) {
                ((TitleBarHost) parent).setTitleText(getString(R.string.desc_text_city_add));
                int topPadding = -WeatherUtils.dpToPx(mActivity, 10.0f);
                WeatherUtils.setMarginTop(mSearchTitleView, topPadding);
                if(WeatherUtils.isInMultiWindow(getActivity())) {
                    mCityGrid.setPadding(0,0,0,getResources().getDimensionPixelOffset(R.dimen.dp_30));
                }
            }
            // The fixed column counts apply only when the screen was not opened from the weather
            // view: five columns in landscape, three otherwise.
            if (!mShowFromWeather) {

                if (WeatherUtils.isLandscape(mActivity)) {
                    mCityGrid.setNumColumns(5);
                } else {
                    mCityGrid.setNumColumns(3);
                }

            }
        } else {
            int titleHeight = WeatherUtils.getTitleHeight(mActivity);
            // On phones the search bar sits below the title height, capped at 99 pixels. Example:
            // a title of 120 gives a margin of 99, while 80 stays 80.
            titleHeight = titleHeight > 99 ? 99 : titleHeight;
            WeatherUtils.setMarginTop(mSearchTitleView, titleHeight);
        }
        // At creation this applies the same cutout padding as the display listener, but only
        // outside multi-window and only for rotations 90 and 270.
        if (WeatherUtils.isNotchScreen()) {
            if (!WeatherUtils.isInMultiWindow(getActivity())) {
                if (mSearchTitleView != null) {
                    int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                    if (rotation == Surface.ROTATION_90) {
                        WeatherUtils.setHorizontalPadding(mCityList,
                                getResources().getDimensionPixelOffset(R.dimen.dp_30), 0);
                        WeatherUtils.setHorizontalPadding(mSearchTitleView,
                                getResources().getDimensionPixelOffset(R.dimen.dp_30), 0);
                        WeatherUtils.setHorizontalPadding(mHotCityLayout,
                                getResources().getDimensionPixelOffset(R.dimen.dp_30), 0);
                    } else if (rotation == Surface.ROTATION_270) {
                        WeatherUtils.setHorizontalPadding(mCityList,
                                0, getResources().getDimensionPixelOffset(R.dimen.dp_30));
                        WeatherUtils.setHorizontalPadding(mSearchTitleView,
                                0, getResources().getDimensionPixelOffset(R.dimen.dp_30));
                        WeatherUtils.setHorizontalPadding(mHotCityLayout,
                                0, getResources().getDimensionPixelOffset(R.dimen.dp_30));
                    }
                }
            }
        }

        // Pad night mode replaces both the screen background and the search bar background with a
        // night colour. This overrides the dialog colour set at the start of initViews.
        if (WeatherUtils.isPad() && WeatherUtils.isNightMode(mActivity)) {
            rootView.findViewById(R.id.city_add_parent).setBackgroundColor(getResources().getColor(R.color.city_add_pad_night_mode_bg));
            mSearchTitleView.setBackgroundColor(getResources().getColor(R.color.city_add_pad_night_mode_bg));
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: receiver, permissions, caches, observer, cursors, adapters,
        // queued network requests, handler messages, shared lists, layout listener and display
        // listener.
        super.onDestroy();
        unregisterCityReceiver();
        PermissionUtils.unregister();
        WeatherUtils.getInstance().clearCaches();
        PermissionUtils.release();

        if (mInputMethodObserver != null) {
            // Nulling the observer after unregistering it means a second onDestroy would skip this
            // step.
            mActivity.getContentResolver().unregisterContentObserver(mInputMethodObserver);
            mInputMethodObserver = null;
        }
        if (mCityCursor != null) {
            mCityCursor.close();
            mCityCursor = null;
        }
        if (mOnlineSearchCityList != null) mOnlineSearchCityList.clear();
        // clearChosenState nulls the map, so any later isChosen call on this adapter returns
        // false.
        if (mHotCityAdapter != null) mHotCityAdapter.clearChosenState();
        if (mHotCityCursor != null) {
            mHotCityCursor.close();
            mHotCityCursor = null;
        }
        if (mSearchTitleView != null) {
            mSearchTitleView.setSearchTextChanageListener(null);
            mSearchTitleView = null;
        }
        if (mCityList != null) {
            mCityList.setAdapter(null);
            mCityList.setOnTouchListener(null);
        }
        if (mCityGrid != null) {
            mCityGrid.setAdapter(null);
            mCityGrid.setOnTouchListener(null);
        }
        // Cancelling every request tagged "search_city" stops a late response from posting into a
        // handler whose fragment is gone.
        WeatherApplication.getInstance().getRequestQueue().cancelAll("search_city");
        if (mSearchHandler != null) {
            // Passing null removes every pending message and callback, including a delayed
            // MSG_SEARCH that is still waiting.
            mSearchHandler.removeCallbacksAndMessages(null);
        }
        if (null != mSearchCityList) {
            // These lists are static, so clearing them here also empties them for any other live
            // instance.
            mSearchCityList.clear();
        }
        if (null != mSearchCityNameList) {
            mSearchCityNameList.clear();
        }
        removeLayoutListener();

        if (mDisplayManager != null && mDisplayChangeListener != null) {
            mDisplayManager.unregisterDisplayListener(mDisplayChangeListener);
        }
    }

    protected void registerCityReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    WeatherLog.debug(TAG, "onReceiver intent is null, return.");
                    return;
                }
                // Locale, font config and font-size broadcasts each finish the activity.
                // ACTION_CLOSE_SYSTEM_DIALOGS is registered as well but returns without doing
                // anything.
                if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    mActivity.finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        intentFilter.addAction("com.android.settings.font_size_changed");
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mActivity.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        WeatherLog.verbose(TAG, "HotcityAdapter Cursor onCreateLoader");
        return new CursorLoader(mActivity, WeatherUtils.HOT_CITY_URI,
                null, null, null, "show_order ASC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadHotCityCursor(loader, (Cursor) data);
    }

    /**
     * Prepends a one-row location entry to the loaded hot cities, so grid position 0 is always
     * that entry and the loader's rows move up by one position.
     */
    public void loadHotCityCursor(Loader<Cursor> loader, Cursor data) {
        WeatherLog.verbose(TAG, "HotcityAdapter Cursor onLoadFinished ,loader=" + loader);
        if (mHotCityAdapter != null) {
            //Take the location into consideration.
            String[] columns = new String[]{"_id", "area_id", "city", "city_en", "timezone", "show_order"};
            MatrixCursor locationColumnMatrixCursor = new MatrixCursor(columns);
            // The made-up row uses area id "000" and localised location labels. bindView keys on
            // "000" to show the location icon, and on position 0 to call addLocationCity.
            locationColumnMatrixCursor.addRow(new Object[]{"35", "000", mActivity.getResources().getString(R.string.hot_city_location_city), mActivity.getResources().getString(R.string.hot_city_location_city_en), "Asia/Shanghai", "0"});

            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{locationColumnMatrixCursor, data});
            mHotCityAdapter.swapCursor(mergeCursor);
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {
        WeatherLog.verbose(TAG, "HotcityAdapter Cursor onLoaderReset ,loader=" + loader);
        if (mHotCityAdapter != null) {
            mHotCityAdapter.swapCursor(null);
        }
    }

    @Override
    public void onClick(View v) {
        WeatherLog.verbose(TAG, "onClick");
        // A tap on the title's right-hand button, marked by the id set in initViews, closes the
        // screen.
        if (v.getId() == 131072) {
            handleBack2();
        } else if (v instanceof EditText) {
            EditText tempView = (EditText) v;
            if (tempView != null && tempView.getText() != null) {
                String text = tempView.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // All spaces are stripped before searching. Example: "New York" is searched as
                    // "NewYork". Empty text stays empty and brings the hot cities back.
                    text = text.replaceAll(" ", "");
                }
                startSearch(text);
            }
        }
    }


    /**
     * A TitleBarHost parent simply gets onBackPressed. Otherwise the activity is finished after
     * optionally opening the city manager, and may trigger a background save of the city held in
     * mIntent.
     */
    public void handleBack2() {
        Activity a_ = mActivity;
        if (a_ instanceof TitleBarHost) {
            a_.onBackPressed();
        } else {
            WeatherLog.debug(TAG, "handleBack(),mOtherAppSkip:" + isSkipFromOtherApp + ",mIsBack\uff1a" + mIsBack);
            // The city manager is opened only when the screen was reached from another app and
            // mIsBack is not 1.
            if (isSkipFromOtherApp && mIsBack != 1) {
                Intent i = new Intent(mActivity, WeatherCityManagerActivity.class);
                i.putExtra("other_app_skip", true);
                startActivity(i);
            }
            mActivity.finish();
            if (mIsBack == 1) {
                if (mIsDialog != 1) {
                    // The close animations are looked up by name in the android package at run
                    // time.
                    int enterId = getResources().getIdentifier("activity_close_enter", "anim", "android");
                    int exitId = getResources().getIdentifier("activity_close_exit", "anim", "android");
                    mActivity.overridePendingTransition(enterId, exitId);
                } else {
                    if (WeatherUtils.isPad()) {
                        WeatherMain.setFromPadDialog(true);
                    }
                }
                // addCityFromIntent reads back the "city" and "cityId" extras that addCity stored
                // in mIntent, and saves them on the executor after finish has been called.
                addCityFromIntent(mIntent);
            }
            if (mFromSelectActivity) {
                addCityFromIntent(mIntent);
            }
        }
    }

    protected void startSearch(String text) {
        WeatherLog.debug(TAG, "startSearch text:" + text);
        // Any pending search is dropped first, so each text change replaces the previous one.
        // Example: "Ber" and then "Berl" typed within 100 ms searches only "Berl".
        mSearchHandler.removeMessages(MSG_SEARCH);
        if (TextUtils.isEmpty(text)) {
            // Empty text shows the hot-city layout and hides the result list and all no-match
            // views, without touching the network.
            mHotCityLayout.setVisibility(View.VISIBLE);
            mNoMatchView.setVisibility(View.GONE);
            mNoMatchImage.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.GONE);
            mCityList.setVisibility(View.GONE);
        } else {
            Message msg = mSearchHandler.obtainMessage();
            msg.what = MSG_SEARCH;
            msg.obj = text;
            // The 100 ms delay lets a burst of keystrokes collapse into one search.
            mSearchHandler.sendMessageDelayed(msg, 100);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Any touch on the result list or the grid hides the keyboard. Returning false lets
        // scrolling and item clicks carry on as usual.
        hideKeyboard();

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        WeatherLog.debug(TAG, "onItemClick mItemClicked = " + mItemClicked);
        if (mItemClicked) return;
        mItemClicked = true;
        final AdapterView adapterView = parent;
        // Only the result list is handled here; grid cells handle their own taps through the touch
        // listener set in bindView.
        if (adapterView.getId() == R.id.citylist) {
            onCityPicked(position);
        }
    }

    @SuppressLint("NewApi")
    private void removeLayoutListener() {
        // The listener is removed only when the flag says it was added, and the flag is then
        // cleared, so repeated calls do nothing.
        if (mLayoutListenerRegister && mLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListenerRegister = false;
        }
    }


    protected void unregisterCityReceiver() {
        // Undoes registerCityReceiver. It runs only when a receiver was created.
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
        }
    }

    /**
     * addSearchCity fills the city extras first, then count, position and result are added. With a
     * settings fragment, the back stack is popped before the intent is delivered. Otherwise the
     * result is set before handleBack2 finishes the activity.
     */
    protected void onCityPicked(int position) {
        addSearchCity(position);
        mIntent.putExtra("count", 1);
        mIntent.putExtra("pos", position);
        mIntent.putExtra("result", Activity.RESULT_OK);
        if (mSettingsFragment != null) {
            mActivity.onBackPressed();
            mSettingsFragment.onCityAddResult(mIntent);
        } else {
            mActivity.setResult(Activity.RESULT_OK, mIntent);
            handleBack2();
            announceForAccessibility();
        }
    }

    /**
     * Returns false when the city is already saved, after showing a toast. Otherwise it saves the
     * city and records its id under "locationKey". The position must index the adapter's current
     * copy of the results.
     */
    protected boolean addSearchCity(int position) {
        List<OnlineSearchCityEntry> adapterList = mCitySearchAdapter.getCityList();
        String city = adapterList.get(position).getCity();
        String cityId = adapterList.get(position).getAreaId();
        String cityEn = adapterList.get(position).getCityEn();
        // In Chinese the local name is used as the key for both the duplicate check and the save,
        // so the same place is matched by the name the saved rows hold.
        if (WeatherUtils.isChineseLanguage()) {
            cityEn = city;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("addSearchCity city");
        builder.append(cityEn);
        builder.append(", cityId:");
        builder.append(cityId);
        WeatherLog.debug(TAG, builder.toString());

        boolean isAdded = isCityAdded(cityId, cityEn);
        boolean result = true;
        if (isAdded) {
            builder.delete(0, builder.length());
            WeatherLog.debug(TAG, builder.append("isCityAdded cityId").append(cityId).append(",city ").append(cityEn).toString());
            Toast.makeText(mActivity, R.string.cityadd_addagain_toast,
                    Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            // If a saved row has the same area id under a different name, the saved id and name
            // are reused, so the city keeps the name it was stored with.
            String[] fixCity = findCityAlias(cityId, cityEn);
            if (fixCity != null) {
                addCity(fixCity[1] , fixCity[0]);
            } else {
                addCity(cityEn, cityId);
            }

            if (mIntent != null) {
                mIntent.putExtra("locationKey", cityId);
            }

        }

        // The analytics event is reported for both new and duplicate picks.
        Map<String, String> params = new HashMap<>();
        params.put("city", cityEn);
        params.put("cityId", cityId);
        Analytics.getInstance().reportSingleEvent("004|001|01|014", params);
        return result;
    }

    private void notifyInputMethodChanged() {
        // Input-method changes are forwarded only in landscape orientation.
        boolean i = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (null != mSearchHandler && i) {
            Message msg = mSearchHandler.obtainMessage(MSG_PAD_INPUT_METHOD_CHANGED);
            // The pending message is removed before the new one is sent, so several changes in a
            // row are handled once.
            mSearchHandler.removeMessages(MSG_PAD_INPUT_METHOD_CHANGED);
            mSearchHandler.sendMessageDelayed(msg, 0);
        }

    }

    /**
     * Returns true for the first saved row whose added flag is 1 and whose id and name loosely
     * match. Ids match when equal or when either ends with the other; names match when equal or
     * when either contains the other. Example: stored "AB123" and "Springfield(North)" becomes
     * "Springfield" and matches a query of "123" and "Springfield". Any empty value on either side
     * skips the row.
     */
    protected boolean isCityAdded(String areaId, String city) {
        if (mCityCursor != null && mCityCursor.moveToFirst()) {
            do {
                int idCol = mCityCursor.getColumnIndex("area_id");
                int cityIdx = mCityCursor.getColumnIndex("city");
                int addedIdx = mCityCursor.getColumnIndex("added");

                String str1 = mCityCursor.getString(idCol);
                String str2 = mCityCursor.getString(cityIdx);
                // Anything from the first "(" onward is dropped before comparing, so a stored name
                // with a bracketed qualifier still matches the plain search name.
                if (str2.contains("(")) {
                    str2 = str2.substring(0, str2.indexOf("("));
                }

                int isLocalAdded = mCityCursor.getInt(addedIdx);

                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(city)
                        && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str1)) {
                    boolean areaIdFlag = (str1.equals(areaId) || str1.endsWith(areaId) || areaId.endsWith(str1));
                    boolean cityFlag = (str2.equals(city) || city.contains(str2) || str2.contains(city));

                    if (areaIdFlag && cityFlag && isLocalAdded == 1) {

                        return true;
                    }
                }
            } while (mCityCursor.moveToNext());
        }
        return false;
    }

    private void addLocationCity() {
        hideKeyboard();
        // Ignored entirely once a hot city has been saved during this visit.
        if (this.mIsAddingCity) {
            WeatherLog.verbose(TAG, "only add one city at a time.");
            return;
        }

        // When position 0 is already shown as added and this is not the notice flow, only a toast
        // appears, but the screen still closes with RESULT_OK below.
        if (mHotCityAdapter.isChosen(0) && !mIsNotice) {
            Toast.makeText(mActivity, R.string.cityadd_addagain_toast, Toast.LENGTH_SHORT).show();
        } else {
            mOrderCursor = mWeatherUtils.queryCities();
            mLocationMode = mWeatherUtils.getLocalCityType();
            // handleAutoLocation(true) reads the cursor and mode loaded just above, and the cursor
            // is closed right after it returns.
            boolean result = handleAutoLocation(true);
            if (mOrderCursor != null) {
                mOrderCursor.close();
                mOrderCursor = null;
            }
            // A false result, on Android 12 and later with location turned off, opens the location
            // settings dialog and leaves the screen open.
            if (!result) {
                PreferenceUtils.showLocationSettingsDialog(mActivity, false);
                return;
            }
            mIntent.putExtra("addLocationCity", true);
            mIntent.putExtra("result", Activity.RESULT_OK);
        }
        if (mSettingsFragment != null) {
            mActivity.onBackPressed();
            mSettingsFragment.onCityAddResult(mIntent);
        } else {
            mActivity.setResult(Activity.RESULT_OK, mIntent);
            handleBack2();
            announceForAccessibility();
        }

    }

    /**
     * Saves the tapped hot city unless it is already chosen. In the notice flow an already-chosen
     * city is saved again rather than rejected. mIsAddingCity is set only when something was
     * saved.
     */
    private void addHotCity(int poistion, String city, String cityId) {
        hideKeyboard();
        if (this.mIsAddingCity) {
            WeatherLog.verbose(TAG, "only add one city at a time.");
            return;
        }

        if (mHotCityAdapter.isChosen(poistion)) {
            if (!mIsNotice) {
                Toast.makeText(mActivity, R.string.cityadd_addagain_toast, Toast.LENGTH_SHORT).show();
            } else {
                String[] fixCity = findCityAlias(cityId, city);
                if (fixCity != null) {
                    addCity(fixCity[1], fixCity[0]);
                } else {
                    addCity(city, cityId);
                }

                if (mIntent != null) {
                    mIntent.putExtra("locationKey", cityId);
                }
                this.mIsAddingCity = true;
            }
        } else {
            String[] fixCity = findCityAlias(cityId, city);
            if (fixCity != null) {
                addCity(fixCity[1], fixCity[0]);
            } else {
                addCity(city, cityId);
            }

            if (mIntent != null) {
                mIntent.putExtra("locationKey", cityId);
            }
            this.mIsAddingCity = true;
        }

        // These extras and the closing step run on every path, including the duplicate-toast path
        // where nothing was saved.
        mIntent.putExtra("count", 1);
        mIntent.putExtra("pos", poistion);
        mIntent.putExtra("result", Activity.RESULT_OK);
        WeatherLog.verbose(TAG, "addHotCity:" + city + cityId);
        if (mSettingsFragment != null) {
            mActivity.onBackPressed();
            mSettingsFragment.onCityAddResult(mIntent);
        } else {
            mActivity.setResult(Activity.RESULT_OK, mIntent);
            handleBack2();

            announceForAccessibility();
        }
    }

    private void addCityFromIntent(Intent mIntent) {
        // The extras are copied into final locals before the executor runs, so the background task
        // does not read the intent itself.
        if (mIntent != null) {
            final String cityName = mIntent.getStringExtra("city");
            final String cityId = mIntent.getStringExtra("cityId");
            final String timezone = mIntent.getStringExtra("timezone");
            final String countrycode = mIntent.getStringExtra("countrycode");
            final String province = mIntent.getStringExtra("province");
            WeatherApplication.getInstance().getExecutor().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            // With no WeatherUtils instance the save counts as not done. The
                            // add-city and data-change broadcasts are sent either way, and the
                            // alarm broadcast only when the save returned false.
                            boolean isAdded = WeatherUtils.getInstance() != null ?
                                    WeatherUtils.getInstance().addCityToDbAfter2(cityName, cityId) : false;
                            sendAddCityBroadcast();
                            WeatherUtils.sendDataChangeBroadcast();
                            if (!isAdded) {
                                sendCityAlarmIfOnline(cityId, cityName, timezone, countrycode, province);
                            }
                        }
                    });
        }
    }

    private void sendAddCityBroadcast() {
        // Announces the added city, then posts the location message through notifyLocationChanged.
        Intent i = new Intent("com.vivo.weather.ACTION_ADDCITY");
        mActivity.sendBroadcast(i);
        notifyLocationChanged();
    }

    private void sendCityAlarmIfOnline(String cityId, String cityName, String timezone, String countrycode, String province) {
        NetUtils.ConnectionType connectionType = NetUtils.getConnectionType(mActivity);
        // With no network connection the alarm broadcast is skipped.
        if (NetUtils.ConnectionType.NULL == connectionType) {
            return;
        }
        broadcastCityAlarm(cityId, cityName, timezone, countrycode, province);
    }

    private void broadcastCityAlarm(String cityId, String cityName, String timezone, String countrycode, String province) {
        // The intent is sent to the explicit WEATHER_UPDATE_COMPONENT with the city details as
        // extras.
        Intent intent = new Intent("com.vivo.weather.update.ALARM_ALERT").setComponent(WeatherUtils.WEATHER_UPDATE_COMPONENT);
        intent.putExtra("app", true);
        intent.putExtra("cityId", cityId);
        intent.putExtra("city", cityName);
        intent.putExtra("timezone", timezone);
        intent.putExtra("countrycode", countrycode);
        intent.putExtra("province", province);
        mActivity.sendBroadcast(intent);
    }

    private void announceForAccessibility() {
        // Without TalkBack nothing is announced. With it, an announcement event sourced from the
        // hot-city title is sent through that title's parent, and its text is two strings joined
        // by a comma.
        if (!WeatherUtils.isTalkBackEnabled(mActivity)) {
            return;
        }
        TextView view = (TextView) rootView.findViewById(R.id.tv_hot_city);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName(mActivity.getPackageName());
        event.setClassName(view.getClass().getName());
        event.setSource(view);
        event.getText().add(this.getString(R.string.earthquake_contact_tip) + "," + this.getString(R.string.description_citylist));
        view.getParent().requestSendAccessibilityEvent(view, event);
    }

    private void addCity(String cityName, String cityId) {
        // Both values must be non-empty. Otherwise nothing is saved and mIntent keeps whatever
        // city extras it already had.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityId)) {
            WeatherLog.debug(TAG, "addCity cityName or cityId is null,return");
            return;
        }

        mCityName = cityName;
        mCityId = cityId;
        WeatherUtils.addCity(cityName, cityId);

        mIntent.putExtra("city", cityName);
        mIntent.putExtra("cityId", cityId);
    }

    /**
     * Scans every saved row and keeps the last one whose area id equals areaId exactly but whose
     * name differs, returning {storedId, storedName}. The result is null when there is no such row
     * or the cursor is empty. Example: query "X1"/"Old" with a saved row "X1"/"Older" returns
     * {"X1","Older"}. Unlike isCityAdded, the id must match exactly here.
     */
    protected String[] findCityAlias(String areaId, String city) {
        String[] str = null;
        if (mCityCursor != null && mCityCursor.moveToFirst()) {
            do {
                int idCol = mCityCursor.getColumnIndex("area_id");
                int cityIdx = mCityCursor.getColumnIndex("city");
                String str1 = mCityCursor.getString(idCol);
                String str2 = mCityCursor.getString(cityIdx);

                if (str1.equals(areaId) && (!str2.equals(city))) {
                    str = new String[]{str1, str2};
                }
            } while (mCityCursor.moveToNext());
        }
        return str;
    }

    /**
     * Runs on the handler's thread. It switches the result list, hot-city layout and no-match
     * views according to the message and updates the search box's spoken description to match.
     */
    private void handleSearchMessage(Message msg) {
        WeatherLog.debug(TAG, "handleMessage msg.what = " + msg.what);
        if (msg.what == MSG_SEARCH) {
            String city = "";
            if (msg.obj instanceof String) {
                city = (String) msg.obj;
            }
            // Old results are dropped before a new search, so the list never mixes two queries.
            if (null != mOnlineSearchCityList) {
                mOnlineSearchCityList.clear();
            }
            if (!TextUtils.isEmpty(city)) {
                NetUtils.ConnectionType connectionType = NetUtils.getConnectionType(mActivity);
                if (NetUtils.ConnectionType.NULL != connectionType) {
                    WeatherLog.debug(TAG, "handleMessage onlineSearchCity: " + city);
                    final String searchText = city;
                    // The request is built and queued off the handler's thread, with three retries
                    // allowed after network errors.
                    WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onlineSearchCity(searchText, 3);
                        }
                    });
                } else {
                    WeatherLog.debug(TAG, "no local search result and no network");

                    // With no connection the no-match image, text and empty layout are shown, and
                    // the image animation starts if its drawable can animate.
                    mCityList.setVisibility(View.GONE);
                    mNoMatchView.setVisibility(View.VISIBLE);
                    mNoMatchImage.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    if (mEditText.getParent() != null) {
                        ((View) mEditText.getParent()).setContentDescription(getString(R.string.city_search_edittext_no_result_tip, city));
                    }

                    Drawable drawable = mNoMatchImage.getDrawable();
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).start();
                    }
                    if (firstNoResult) {
                        WeatherUtils.showNoNetworkDialog(mActivity);
                        firstNoResult = false;
                    }
                }
            } else {
                if (mEditText.getParent() != null) {
                    ((View) mEditText.getParent()).setContentDescription(getString(R.string.city_edittext_search) + "," + getString(R.string.click_des));
                }
            }
        } else if (msg.what == MSG_SEARCH_RESULT) {
            String city = "";
            if (msg.obj != null) {
                // The map keys "cityText" and "list" match those written in onlineSearchCity's
                // response handler.
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                city = (String) map.get("cityText");
                mOnlineSearchCityList = (ArrayList<OnlineSearchCityEntry>) map.get("list");
            }
            // The shared list is cleared and refilled here. setCityList then clones it, so the
            // adapter's entries survive the next clear.
            if (null != mSearchCityList) {
                mSearchCityList.clear();
            }
            if (mOnlineSearchCityList != null) {
                if (mOnlineSearchCityList.size() > 0) {
                    mNoMatchView.setVisibility(View.GONE);
                    mNoMatchImage.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.GONE);
                    mCityList.setVisibility(View.VISIBLE);
                    if (mSearchCityList != null) {
                        mSearchCityList.addAll(mOnlineSearchCityList);
                    }
                    // The search text is set before the list so getView highlights the query that
                    // produced these results.
                    mCitySearchAdapter.setSearchText(city);
                    mCitySearchAdapter.setCityList(mSearchCityList);
                    mCitySearchAdapter.notifyDataSetChanged();
                    if (mEditText.getParent() != null) {
                        ((View) mEditText.getParent()).setContentDescription(getString(R.string.city_search_edittext_tip, city));
                    }
                } else {
                    WeatherLog.debug(TAG, "mLocaleSearchEntryList.size() == 0");

                    // If the box still holds text, the empty result shows the no-match views. If
                    // the text has been cleared since, the hot cities come back instead.
                    if (null != mEditText && !TextUtils.isEmpty(mEditText.getText().toString())) {
                        mCityList.setVisibility(View.GONE);
                        mNoMatchView.setVisibility(View.VISIBLE);
                        mNoMatchImage.setVisibility(View.VISIBLE);
                        if (mEditText.getParent() != null) {
                            ((View) mEditText.getParent()).setContentDescription(getString(R.string.city_search_edittext_no_result_tip, city));
                        }

                        Drawable drawable = mNoMatchImage.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        mHotCityLayout.setVisibility(View.VISIBLE);
                        mNoMatchView.setVisibility(View.GONE);
                        mNoMatchImage.setVisibility(View.GONE);
                        mEmptyLayout.setVisibility(View.GONE);
                        mCityList.setVisibility(View.GONE);
                    }
                    // A failed-search analytics event is sent whenever the result list is empty. A
                    // NullPointerException here, for example after onDestroy has nulled the title
                    // view, is only logged.
                    try {
                        collectSearchFailEvent(mSearchTitleView.getSearchEditTextView().getText().toString());
                    } catch (NullPointerException e) {
                        WeatherLog.info(TAG, "collectSearchFailEvent exception:" + e.getMessage());
                    }
                }
            }
        } else if (msg.what == MSG_SEARCH_ERROR) {
            PreferenceUtils.showToast(mActivity, R.string.network_err_toast);
        } else if (msg.what == MSG_PAD_INPUT_METHOD_CHANGED) {
            // A setting value of 1 counts as open, and a missing value counts as closed.
            boolean isOpen = Settings.System.getInt(mActivity.getContentResolver(), "input_method_state", 0) == 1;
            // Only a pad's WeatherCityAddPadActivity outside multi-window is told about the
            // change.
            if (WeatherUtils.isPad() && mActivity instanceof WeatherCityAddPadActivity && !WeatherUtils.isInMultiWindow(mActivity)) {
                ((WeatherCityAddPadActivity) mActivity).onInputMethodStateChanged(isOpen);
            }

        } else if (msg.what == MSG_PAD_RELAYOUT) {
            // Recentres the activity window and resets its vertical offset.
            View v = mActivity.getWindow().getDecorView();
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
            p.gravity = Gravity.CENTER;
            p.y = 0;
            mActivity.getWindowManager().updateViewLayout(v, p);
        }
    }

    private void collectSearchFailEvent(String searchWord) {
        // The trace event carries a timestamp 30 seconds ahead of the current time.
        long time = System.currentTimeMillis() + 30000L;
        Map<String, String> params = new HashMap<>();
        params.put("sourword", searchWord);
        params.put("is_suc", getString(R.string.no_result));
        Analytics.getInstance().reportTraceEvent(params, "00121|014", time, 3000);
    }

    private void onlineSearchCity(final String city, final int retryTime) {
        // The default locale is converted by getNetLanguage. An empty language or empty text
        // returns without any request.
        String language = Locale.getDefault().toString();
        language = WeatherUtils.getNetLanguage(language);

        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(language)) {
            WeatherLog.debug(TAG, "onlineSearchCity but text or language is empty,return,text = " + city + ",language = " + language);
            return;
        }
        String urlEn = "/v4/locations/search";
        String url = "https://weatherapi.example" + urlEn;
        // In test mode the base address comes from mSecurity instead. If that throws, the address
        // becomes empty.
        if (WeatherUtils.isWeatherTestMode()) {
            try {
                if (mSecurity != null) {
                    url = mSecurity.b(urlEn);
                }
            } catch (Exception e) {
                WeatherLog.debug(TAG, "searchApi Exception", e);
                url = "";
            }
            WeatherLog.debug(TAG, "searchApi NetUtils is for test");
        }
        // The query string is assembled from the address, language and raw search text, then
        // passed through mSecurity.c, whose result is the request URL. If that step throws,
        // encodeUrl stays empty.
        final String source = url + "?" + "language=" + language + "&text=" + city;
        String encodeUrl = "";
        try {
            mSecurity = WeatherApplication.getInstance().getSecurity();
            encodeUrl = mSecurity.c(source);
            WeatherLog.debug(TAG, "onlineSearchCity encode url = " + encodeUrl.replaceAll(WeatherUtils.SENSITIVE_URL_REGEX, ""));
        } catch (Exception e) {
            WeatherLog.debug(TAG, "onlineSearchCity decode url err," + e.getMessage());
        }
        // Cancelling earlier "search_city" requests before queueing this one means only the latest
        // search can deliver a response.
        WeatherApplication.getInstance().getRequestQueue().cancelAll("search_city");

        StringRequest request = new StringRequest(encodeUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        // Parsing runs on the executor instead of the response thread. Only the
                        // finished list is posted back to the handler.
                        WeatherApplication.getInstance().getExecutor().execute(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            SearchCityOnlineParse parse = new SearchCityOnlineParse(mActivity, mSearchCityNameList);
                                            NetUtils.UpdateResult result = parse.parseOnlineSearchList(response);
                                            WeatherLog.debug(TAG, "onlineSearchRequest result = " + result);
                                            if (result == NetUtils.UpdateResult.SUCCESS) {
                                                ArrayList<OnlineSearchCityEntry> onlineSearchList = parse.getOnlineSearchList();
                                                HashMap<String, Object> map = new HashMap<String, Object>();
                                                map.put("cityText", city);
                                                map.put("list", onlineSearchList);
                                                Message msg = mSearchHandler.obtainMessage();
                                                msg.what = MSG_SEARCH_RESULT;
                                                msg.obj = map;
                                                // An undelivered older result is removed, so the
                                                // handler only sees the newest list.
                                                mSearchHandler.removeMessages(MSG_SEARCH_RESULT);
                                                mSearchHandler.sendMessage(msg);
                                            } else {
                                                mSearchHandler.removeMessages(MSG_SEARCH_ERROR);
                                                mSearchHandler.sendEmptyMessage(MSG_SEARCH_ERROR);
                                            }
                                        } catch (Exception e) {
                                            WeatherLog.debug(TAG, "onlineSearchCity decode response err," + e.getMessage());
                                            mSearchHandler.removeMessages(MSG_SEARCH_ERROR);
                                            mSearchHandler.sendEmptyMessage(MSG_SEARCH_ERROR);
                                        }
                                    }
                                });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (null != error) {
                            WeatherLog.debug(TAG, "onErrorResponse:" + error.getMessage());
                        }
                        // Each network error calls this method again with one fewer retry.
                        // Example: 3, then 2, then 1, then 0, which makes at most four requests
                        // before MSG_SEARCH_ERROR is posted.
                        if (retryTime > 0) {
                            onlineSearchCity(city, retryTime - 1);
                        } else {
                            mSearchHandler.removeMessages(MSG_SEARCH_ERROR);
                            mSearchHandler.sendEmptyMessage(MSG_SEARCH_ERROR);
                        }
                    }
                }) {

            @Override
            public Map<String, String> i() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Connection", "close");
                return params;
            }
        };
        // Volley's policy gives a 7.5 s timeout, one internal retry and a backoff multiplier of
        // 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(7500, 1, 1.0f));
        // This tag is what cancelAll in this method and in onDestroy uses to find the request.
        request.setTag("search_city");
        request.a(false);
        WeatherApplication.getInstance().getRequestQueue().add(request);
    }


    protected boolean hasLocalCity() {
        // True when any saved row has the string "local" in its local column. An empty or null
        // cursor gives false.
        if (mCityCursor != null && mCityCursor.moveToFirst()) {
            do {

                int isLocalIdx = mCityCursor.getColumnIndex("local");
                String str1 = mCityCursor.getString(isLocalIdx);
                if ("local".equals(str1)) {
                    return true;
                }
            } while (mCityCursor.moveToNext());
        }
        return false;
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden only while the search box is attached to a window, because
            // its window token is needed.
            if (mSearchTitleView != null && mSearchTitleView.getSearchEditTextView() != null && mSearchTitleView.getSearchEditTextView().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(mSearchTitleView.getSearchEditTextView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns false only on Android 12 and later with location off. With mWeatherUtils null it
     * returns true and does nothing. Otherwise it sets the location state, reorders the saved
     * cities and broadcasts the change.
     */
    private boolean handleAutoLocation(boolean fromSetting) {
        if (mWeatherUtils == null) {
            WeatherLog.debug(TAG, "handleAutoChange,but mWeatherUtils is null,return");
            return true;
        }
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!locationManager.isLocationEnabled()) {
                WeatherLog.debug(TAG, "handleAutoChange,but location is disable,return");
                return false;
            }
        }

        mWeatherUtils.setLbsState(fromSetting ? 1 : 0);
        updateOrderIds(fromSetting);
        broadcastLocationChange(true);
        WeatherUtils.sendDataChangeBroadcast();

        // Only the false path clears the stored local-city area setting, on the executor, and any
        // exception from the write is logged.
        if (!fromSetting) {
            WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Settings.Global.putString(WeatherApplication.getInstance().getContentResolver(),
                                "weather_local_city_area", "");
                    } catch (Exception e) {
                        WeatherLog.info(TAG, "updateLocationInSettings exception:" + e.getMessage());
                    }
                }
            });
        }

        return true;
    }

    /**
     * Moves the location row, or a recommended row, to the front by giving it a negative orderid.
     * It then re-queries and renumbers every row 1..n in the order returned. It needs mOrderCursor
     * to be non-null, and any exception is logged while the cursor is still closed.
     */
    private void updateOrderIds(boolean fromSetting) {
        Cursor cursor = null;
        try {
            if (mOrderCursor == null || mWeatherUtils == null) return;
            cursor = mWeatherUtils.queryCities(true);
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            boolean hasLocalAdded = false;
            int manualPos = 0, autoPos = 0;
            do {
                // Stops at the first row whose local column equals "local", recording its position
                // and whether its added flag is 1. With no such row, manualPos stays 0 and
                // hasLocalAdded stays false.
                boolean isLocation = TextUtils.equals(cursor.getString(cursor.getColumnIndex("local")), "local");
                if (isLocation) {
                    hasLocalAdded = cursor.getInt(cursor.getColumnIndex("added")) == 1;
                    manualPos = cursor.getPosition();
                    break;
                }

            } while (cursor.moveToNext());
            if (fromSetting) {
                // A location row already at position 0 is left alone. Any later position gets
                // orderid -1, which places it below every positive ordinal.
                if (manualPos > 0) {
                    ContentValues values = new ContentValues();
                    values.put("orderid", -1);
                    mActivity.getContentResolver().update(Weather.City.DEFAULT_URI,
                            values,
                            "local=?", new String[]{"local"});

                }
            } else {
                // In auto location mode, look for the manually and automatically recommended cities.
                boolean isOrdered = false;
                // In mode 1 the rows are rescanned. A "recommend_manual" row wins and stops the
                // scan; otherwise the last "recommend_auto" row's position is kept.
                if (mLocationMode == 1 && cursor.moveToFirst()) {
                    do {
                        String recommend = cursor.getString(cursor.getColumnIndex("recommend"));
                        if ("recommend_manual".equals(recommend)) {
                            isOrdered = true;
                            manualPos = cursor.getPosition();
                            break;
                        } else if ("recommend_auto".equals(recommend)) {
                            autoPos = cursor.getPosition();
                        }
                    } while (cursor.moveToNext());
                }

                ContentValues values = new ContentValues();
                if (isOrdered) {
                    if (manualPos > 0) {
                        values.put("orderid", -1);
                        mActivity.getContentResolver().update(Weather.City.DEFAULT_URI,
                                values, "recommend=?",
                                new String[]{"recommend_manual"});
                    }

                } else {
                    if (autoPos > 0) {
                        values.put("orderid", -1);
                        mActivity.getContentResolver().update(Weather.City.DEFAULT_URI,
                                values, "recommend=?",
                                new String[]{"recommend_auto"});
                    }
                }

                // If the location row is missing or not marked as added, every row with local =
                // "local" gets orderid -2, below even the -1 given above.
                if (!hasLocalAdded) {
                    values = new ContentValues();
                    values.put("orderid", -2);
                    mActivity
                            .getContentResolver()
                            .update(Weather.City.DEFAULT_URI, values,
                                    "local = ?",
                                    new String[]{"local"});
                }
            }
            // The first cursor is closed before the re-query, so the renumbering reads the rows as
            // just updated.
            cursor.close();
            cursor = mWeatherUtils.queryCities(true);

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int idCol;
                ContentValues values;
                do {
                    idCol = cursor.getInt(cursor.getColumnIndex("_id"));
                    values = new ContentValues();
                    // orderid becomes the row's position plus 1. Example: rows returned as A(-2),
                    // B(-1), C(5) become 1, 2 and 3.
                    values.put("orderid", cursor.getPosition() + 1);
                    mActivity
                            .getContentResolver()
                            .update(Weather.City.DEFAULT_URI, values, "_id=" + idCol, null);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            WeatherLog.debug(TAG, "updateOrderIdIfNeeded Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    private void broadcastLocationChange(boolean openLocation) {
        // The location switch and the "manual" extra are used only where SUPPORT_LOCATION_SWITCH
        // is true; the broadcast itself is always sent.
        if (WeatherUtils.SUPPORT_LOCATION_SWITCH && mWeatherUtils != null) {
            mWeatherUtils.updateLocationSwitch(mActivity, openLocation);
        }

        Intent intent = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
        if (WeatherUtils.SUPPORT_LOCATION_SWITCH) {
            intent.putExtra("manual", openLocation);
        }
        mActivity.sendBroadcast(intent);
        notifyLocationChanged();
    }

    private void notifyLocationChanged() {
        // Only in location mode 1 is message 30004 posted, with any pending copy removed first.
        if (mLocationMode == 1 && null != mSearchHandler) {
            mSearchHandler.removeMessages(30004);
            mSearchHandler.sendEmptyMessage(30004);
        }
    }

    public void setSettingsFragment(WeatherSettingsFragment fragment) {
        // Once set, each pick pops the back stack and calls onCityAddResult on this fragment
        // instead of setting an activity result.
        this.mSettingsFragment = fragment;
    }

    /**
     * Holds its own copy of the results plus the text to highlight. getItem returns null, so
     * callers read entries through getCityList.
     */
    private class SearchCityAdapter extends BaseAdapter {
        private String text = "";
        private List<OnlineSearchCityEntry> mEntries = new ArrayList<>();

        SearchCityAdapter(Context context) {

        }

        public void setSearchText(String text) {
            this.text = text;
        }

        public void setCityList(ArrayList<OnlineSearchCityEntry> onlineSearchCityList) {
            if (onlineSearchCityList != null) {
                // The list is cloned shallowly, so clearing the shared list later leaves these
                // entries intact. A null argument keeps the previous entries.
                mEntries = (ArrayList<OnlineSearchCityEntry>) onlineSearchCityList.clone();
            }
        }

        public List<OnlineSearchCityEntry> getCityList() {
            return mEntries;
        }

        @Override
        public int getCount() {
            if (mEntries != null) {
                return mEntries.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.citysearch_listitem, null);
            }
            if (mEntries.size() <= 0) {
                return null;
            }

            if (mOnlineSearchCityList == null) {
                return null;
            }

            TextView cityNameView = (TextView) view.findViewById(R.id.city_province);
            ImageView iconView = (ImageView) view.findViewById(R.id.addflag_img);
            cityNameView.setTextColor(mTextcolor);

            int paddingRight = mActivity.getResources().getDimensionPixelSize(R.dimen.citysearch_listitem_city_padding_right);
            int paddingAddRight = mActivity.getResources().getDimensionPixelSize(R.dimen.citysearch_listitem_city_padding_add_right);

            OnlineSearchCityEntry cityEntry = mEntries.get(position);
            // Saved entries get the larger end padding, which leaves room for the flag icon shown
            // further down.
            Boolean isCityAdded = isCityAdded(cityEntry.getAreaId(), cityEntry.getCity());
            if (isCityAdded) {
                cityNameView.setPaddingRelative(0, 0, paddingAddRight, 0);
            } else {
                cityNameView.setPaddingRelative(0, 0, paddingRight, 0);
            }

            StringBuilder sb = new StringBuilder();
            String parentCity = cityEntry.getParentCity();
            // The label is city, then parent city unless empty or equal to the city, then
            // province, then country, joined by "-". Example: "Springfield", "Springfield",
            // "Illinois", "USA" gives "Springfield-Illinois-USA".
            if (!TextUtils.isEmpty(parentCity) && !cityEntry.getCity().equals(parentCity)) {
                parentCity = "-" + parentCity;
            } else {
                parentCity = "";
            }
            String province = cityEntry.getProvince();
            if (!TextUtils.isEmpty(province)) {
                province = "-" + province;
            } else {
                province = "";
            }
            String country = cityEntry.getCountryName();
            if (!TextUtils.isEmpty(country)) {
                country = "-" + country;
            } else {
                country = "";
            }
            sb.append(cityEntry.getCity()).append(parentCity).append(province).append(country);
            String citySearchName = sb.toString();

            if (!TextUtils.isEmpty(citySearchName)) {
                if (!TextUtils.isEmpty(text)) {
                    SpannableString textSpan = new SpannableString(citySearchName);
                    // The query is quoted, so regex characters in it match literally. Only the
                    // first case-insensitive match is coloured. Example: "spr" in
                    // "Springfield-Illinois" colours characters 0 to 3.
                    String patternStr = Pattern.quote(text);
                    Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(textSpan);
                    if (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        ForegroundColorSpan span = new ForegroundColorSpan(mHighlightcolor);
                        textSpan.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    cityNameView.setText(textSpan);
                } else {
                    cityNameView.setText(citySearchName);
                }
            }

            if (cityNameView.getText() != null && !TextUtils.isEmpty(cityNameView.getText().toString())) {
                // The spoken description is the shown label followed by the "in list" string.
                cityNameView.setContentDescription(cityNameView.getText().toString() + "," + getString(R.string.in_list));
            }

            if (isCityAdded) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Keeps the fragment only through a weak reference, so queued messages do not keep it alive.
     * Once it is collected, messages are silently dropped.
     */
    private static class SearchHandler extends Handler {
        private WeakReference<WeatherCityAddFragment> mRef = null;

        SearchHandler(WeatherCityAddFragment fragment) {
            mRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if ((mRef != null) && (mRef.get() != null)) {
                mRef.get().handleSearchMessage(msg);
            }
        }
    }

    /**
     * chosenMap records, per grid position, whether the last bind showed that city as added.
     * local4Chinese is fixed at construction and picks the Chinese or English name column.
     */
    private class HotCityAdapter extends CursorAdapter {
        private HashMap<Integer, Boolean> chosenMap = new HashMap<>();
        String language = Locale.getDefault().getLanguage();
        String countryCode = Locale.getDefault().getCountry();
        boolean local4Chinese = "CN".equalsIgnoreCase(countryCode) || "zh".equalsIgnoreCase(language);

        HotCityAdapter(Context context, Cursor cur) {
            super(context, cur);
            WeatherLog.verbose(TAG, "HotcityAdapter CONSTRUCTOR");
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return mLayoutInflater.inflate(R.layout.citysearch_griditem, null);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView textView = (TextView) view.findViewById(R.id.cityname_view);
            ImageView iconView = (ImageView) view.findViewById(R.id.location_img);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.location_bg);
            int highlightcolor = context.getResources()
                    .getColor(R.color.hotcity_chosen_color);

            textView.setTextColor(mTextcolor);
            WeatherUtils.applyItemStyle(view);
            // Position 0 is the made-up location row added in loadHotCityCursor; every other
            // position is a real hot city.
            final int index = cursor.getPosition();
            int cityIdCol = cursor.getColumnIndex("area_id");
            int cityNameCol = cursor.getColumnIndex("city");
            int cityNameEnCol = cursor
                    .getColumnIndex("city_en");
            final String cityId = cursor.getString(cityIdCol);
            String cityName;
            if (local4Chinese) {
                cityName = cursor.getString(cityNameCol);
            } else {
                cityName = cursor.getString(cityNameEnCol);
            }

            final String city = cityName;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down dims the cell to 0.3 alpha. Up restores it and adds the city, using the
                    // location flow at position 0 and the hot-city flow otherwise. Cancel only
                    // restores it. Returning true consumes the touch, so the grid never sees an
                    // item click.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setAlpha(0.3f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setAlpha(1.0f);
                        if (index == 0) {
                            addLocationCity();
                        } else {
                            addHotCity(index, city, cityId);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setAlpha(1.0f);
                    }
                    return true;
                }
            });

            String hotCityName = cityName;
            int nameLength = cityName.length();

            // For Chinese locales, a name containing the city-suffix string, other than the
            // location label, loses its last character when it is longer than two characters.
            // Example: a three-character name becomes two, while a two-character name stays
            // unchanged.
            if (local4Chinese && cityName.contains(mActivity.getResources()
                    .getString(R.string.city_suffix))
                    && !cityName.equals(mActivity
                    .getResources()
                    .getString(
                            R.string.hot_city_location_city))) {
                if (nameLength > 2) {
                    hotCityName = cityName.substring(0, nameLength - 1);
                }
            } else if ("Taipei City".equalsIgnoreCase(cityName)) {
                hotCityName = "Taipei";
            } else {
                // A name equal to the English location label, ignoring case, is replaced by the
                // resource's own spelling.
                if (mActivity
                        .getResources()
                        .getString(
                                R.string.hot_city_location_city_en)
                        .equalsIgnoreCase(cityName)) {
                    hotCityName = mActivity
                            .getResources()
                            .getString(
                                    R.string.hot_city_location_city_en);
                }
            }

            // The location row drops every "*" from its label and shows the location icon; other
            // rows hide the icon.
            if ("000".equals(cityId)) {
                textView.setText(hotCityName.replace("*", ""));
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
                textView.setText(hotCityName);
            }

            // The location cell also counts as added when location service is on and a saved local
            // city exists.
            final boolean isAdded = (isCityAdded(cityId, cityName)) || ((index == 0) &&
                    (mWeatherUtils.isLbsEnabled() && hasLocalCity()));
            String cityContentDescription = textView.getText().toString();
            if (isAdded) {
                chosenMap.put(index, true);
                textView.setTextColor(highlightcolor);
                if (WeatherUtils.isPad()) {
                    view.setBackgroundResource(R.drawable.vivo_hotcity_item_chosen_bg);
                } else {
                    layout.setBackground(createChipBackground(true));
                }
                // The accessibility description passes the added state, the one-based position and
                // the total row count, including the location row.
                layout.setContentDescription(
                        AccessibilityUtils.buildGridItemDescription(mActivity, true, index + 1, cursor.getCount(),
                                cityContentDescription));

            } else {
                chosenMap.put(index, false);
                textView.setTextColor(mTextcolor);
                if (WeatherUtils.isPad()) {
                    view.setBackgroundResource(R.drawable.vivo_hotcity_item_normal_bg);
                } else {
                    layout.setBackground(createChipBackground(false));
                }
                layout.setContentDescription(
                        AccessibilityUtils.buildGridItemDescription(mActivity, false, index + 1, cursor.getCount(),
                                cityContentDescription));
            }
        }

        private Drawable createChipBackground(boolean chosen) {
            int color = chosen ? R.color.grid_button_chosen : R.color.grid_button_not_chosen;
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            // A rectangle with a 20dp corner radius, filled with the chosen or not-chosen colour.
            background.setCornerRadius(WeatherUtils.dpToPx(getContext(), 20.0f));
            background.setColor(ContextCompat.getColor(mActivity, color));
            return background;
        }

        public boolean isChosen(int position) {
            // Positions never bound, or any position after clearChosenState has nulled the map,
            // give false.
            if (chosenMap != null) {
                Boolean chosen = chosenMap.get(position);
                return (chosen != null) ? chosen : false;
            }
            return false;
        }

        public void clearChosenState() {
            if (chosenMap != null) {
                chosenMap.clear();
                chosenMap = null;
            }
        }
    }

    /**
     * Holds the fragment weakly. Each setting change calls notifyInputMethodChanged only while the
     * fragment is still reachable.
     */
    private static class InputMethodObserver extends ContentObserver {
        private WeakReference<WeatherCityAddFragment> mRef = null;

        InputMethodObserver(Handler handler, WeatherCityAddFragment fragment) {
            super(handler);
            mRef = new WeakReference<>(fragment);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if ((mRef != null) && (mRef.get() != null)) {
                mRef.get().notifyInputMethodChanged();
            }
        }
    }
}
