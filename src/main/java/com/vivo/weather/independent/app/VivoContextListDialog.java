/*
 * Shows a bottom-anchored, cancelable dialog that lists strings in a GridView, either all in one
 * row (one column per item) or stacked in a single column. Both constructors store the items and
 * options and then call initVivoContextListDialog, which builds the window and content and
 * attaches the inner adapter. The adapter turns each string into a cell, using an icon layout or a
 * plain text layout with a divider. The title panel stays hidden until setTitle is called. Item
 * clicks reach only a listener passed to setOnItemClickListener after construction.
 */
package com.vivo.weather.independent.app;

import android.app.Dialog;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.weather.R;
import com.vivo.weather.independent.utils.ReflectionUtils;
import vivo.util.VivoThemeUtil;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import java.util.ArrayList;

public class VivoContextListDialog extends Dialog {
    private static final String TAG = "VivoContextListDialog";
    private ArrayList<String> mItems;
    /**
     * Positions whose cells are made clickable in getView, so the GridView's item click listener
     * does not fire for them.
     */
    private ArrayList<Integer> mDisableItems;
    private GridView mListView;
    private ContextListAdapter mListAdapter;
    private boolean mHasImg;
    private TextView mTitleView;
    private FrameLayout mTitleRoot;
    private Context mContext;
    LayoutInflater mInflater;
    AdapterView.OnItemClickListener mOnItemClickListener;
    private float mDensity;
    /**
     * Chooses row or column arrangement; it is read in initVivoContextListDialog for the column
     * count, so it must be set before that call.
     */
    private boolean mOrientationHorizonal = true;
    private String mLocalFlag;

    public VivoContextListDialog(Context context, ArrayList<String> items, boolean hasImg, String flag) {
        super(context, obtainDialogSlideTheme());
        mDisableItems = new ArrayList<Integer>();
        mItems = items;
        mHasImg = hasImg;
        mContext = context;
        mDensity = mContext.getResources().getDisplayMetrics().density;
        mLocalFlag = flag;
        initVivoContextListDialog(context);
    }

    /**
     * Same as the other constructor, but style sets the arrangement: true puts all items in one
     * row, false stacks them in one column.
     */
    public VivoContextListDialog(Context context, ArrayList<String> items, boolean hasImg, String flag, boolean style) {
        super(context, obtainDialogSlideTheme());
        mDisableItems = new ArrayList<Integer>();
        mItems = items;
        mHasImg = hasImg;
        mContext = context;
        mDensity = mContext.getResources().getDisplayMetrics().density;
        mLocalFlag = flag;
        // Assigned before initVivoContextListDialog, because that method fixes the column count
        // from this flag.
        mOrientationHorizonal = style;
        initVivoContextListDialog(context);
    }

    private static int obtainDialogSlideTheme() {
        return VivoThemeUtil.getSystemThemeStyle(VivoThemeUtil.ThemeType.CONTEXT_MENU_DIALOG);
    }

    public void initVivoContextListDialog(Context context) {
        Window window = getWindow();
        // Android requires requestFeature before any content is set, so this must come before
        // setContentView below.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TypedValue dimValue = new TypedValue();
        // The true argument resolves resource references, so the dim amount can point to another
        // resource and still yield a float.
        mContext.getResources().getValue(R.dimen.vigour_dialog_dim_amount, dimValue, true);
        window.setDimAmount(dimValue.getFloat());

        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = mInflater.inflate(R.layout.vigour_context_list_dialog, null);
        mTitleView = (TextView)content.findViewById(R.id.context_list_title);
        mTitleRoot = (FrameLayout)content.findViewById(R.id.context_list_panel);
        mListView = (GridView)content.findViewById(R.id.context_list);
        // The title panel starts hidden; setTitle is the only shown code that makes it visible.
        mTitleRoot.setVisibility(View.GONE);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(content,
                new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListAdapter = new ContextListAdapter();
        // In row mode each item gets its own column, e.g. three items give three columns in one
        // row; in column mode one column holds every item.
        mListView.setNumColumns(mOrientationHorizonal ? mItems.size() : 1);
        mListView.setAdapter(mListAdapter);
        // This runs from the constructor, so mOnItemClickListener is still null here; a listener
        // takes effect only through setOnItemClickListener.
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    private class ContextListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mItems != null) {
                return mItems.size();
            }
            return 0;
        }

        @Override
        public String getItem(int pos) {
            return mItems.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            try {
                ImageView iconView = null;
                TextView tv = null;
                View driverView = null;
            // A row is inflated only when none is recycled. The icon, title and divider are
            // looked up on every call, so a recycled row is bound to this item too.
            if (v == null) {
                if (mHasImg) {
                    v = mInflater.inflate(R.layout.vigour_context_list_item_layout, parent, false);
                } else {
                    v = mInflater.inflate(R.layout.context_list_item_after_layout, parent, false);
                }
            }
                iconView = (ImageView)v.findViewById(R.id.context_dialog_icon);
                tv = (TextView)v.findViewById(R.id.title);
                driverView = v.findViewById(R.id.driver_view);
                if (mHasImg && iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    ReflectionUtils.setNightMode(iconView, 0);
                    if(mTitleView != null) {
                        mTitleView.setTextSize(17);
                    }
                    // Only the second item (position 1) gets a specific icon. With an empty flag
                    // it shows the group icon. Otherwise it shows the local icon and pressed text
                    // color when location service is enabled, and the group icon when it is not.
                    if (position == 1) {
                        if (TextUtils.isEmpty(mLocalFlag)) {
                            iconView.setImageResource(R.drawable.group_context_menu);
                        } else {
                            if (WeatherUtils.getInstance().isLbsEnabled()) {
                                tv.setTextColor(mContext.getResources().getColor(R.color.contextmenu_item_text_pressed_light));
                                iconView.setImageResource(R.drawable.group_context_menu_local);
                            } else {
                                iconView.setImageResource(R.drawable.group_context_menu);
                            }
                        }
                    }

                } else if (tv != null) {
                    // Row mode centers the title text and shows the divider without changing the
                    // divider's layout.
                    if (mOrientationHorizonal) {
                        tv.setTextSize(17);
                        driverView.setVisibility(View.VISIBLE);
                        ReflectionUtils.setNightMode(driverView, 0);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (tv.getLayoutParams());
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(driverView.getLayoutParams());
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.height = 2;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        driverView.setVisibility(View.VISIBLE);
                        ReflectionUtils.setNightMode(driverView, 0);
                        driverView.setLayoutParams(layoutParams);
                        tv.setTextSize(17);
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) (tv.getLayoutParams());
                        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                        tv.setLayoutParams(layoutParams2);
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.alert_title_text_color));
                    }
                }
                // Hides the divider of the last cell so no line follows the final item; with three
                // items, that is position 2. An empty list maps the comparison to 0.
                if (driverView != null && position == (mItems.size() == 0 ? 0 : mItems.size() - 1)) {
                    driverView.setVisibility(View.GONE);
                }
            // A disabled item consumes its own clicks, so the list's item click listener is not fired for it
            if (mDisableItems.contains(position)) {
                // Making the cell itself clickable lets it take the touch, which is how a disabled
                // position is kept from the list's listener.
                v.setFocusable(true);
                v.setClickable(true);
            } else {
                v.setFocusable(false);
                v.setClickable(false);
            }
            if (tv != null) {
                tv.setText(getItem(position));
            }
            return v;
            } catch (Exception e) {
                WeatherLog.error(TAG,"getView Exception",e);
                return v;
            }
        }
    }

    /**
     * A String argument resolves to this overload rather than Dialog's CharSequence version. It
     * fills the title view inside the content layout, since the window was created without a title
     * feature.
     */
    public void setTitle(String title) {
        mTitleRoot.setVisibility(View.VISIBLE);
        mTitleView.setText(title);
    }

    /**
     * The listener is both stored and applied to the GridView at once, so calling this at any time
     * after construction replaces whatever listener the list had.
     */
    public void setOnItemClickListener(
            AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        mListView.setOnItemClickListener(mOnItemClickListener);
    }
}
