/*
 * Shows the city list as radio rows, one CityEntry per row. Binding reads each entry's selected
 * and checked flags, records the checked row in selectedPosition, and attaches an
 * ActionClickListener built with this adapter, the row's adapter position and the holder. Holder
 * creation wires the row views and sets padding, divider and radio margin by region and ROM
 * version. On ROMs passing isRomVersionAtLeast85, binding then adds the first-row top margin,
 * theme-based rounded corners, a matching press selector and per-position dividers, overriding the
 * divider visibility set at creation.
 */
package app.adapter;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.selection.VRadioButton;
import com.vivo.weather.CityEntry;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.List;

import app.dialog.ActionClickListener;
import symbol.ImageLoader;
import symbol.ImageRequest;
import outline.ThemeRadiusUtil;

public final class SelectCityAdapter extends RecyclerView.Adapter {
    /**
     * Holds CityEntry objects; getItemCount treats null as an empty list.
     */
    public List cities;
    public boolean immersive;
    public String pageTag;
    public String dataTag;
    public boolean locateEnabled;
    /**
     * Updated only while binding a checked entry. It keeps its old value when no bound row is
     * checked, and if several rows are checked, the last one bound wins.
     */
    public int selectedPosition;

    @Override
    public final int getItemCount() {
        if (this.cities != null) {
            return this.cities.size();
        }
        return 0;
    }

    /**
     * Every row reports id 0, so ids do not distinguish rows.
     */
    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        int adapterPosition;
        boolean show;
        boolean isChecked;
        Context context;
        int filletLevel;
        boolean singleCell;
        CityItemHolder cityItemHolder = (CityItemHolder) baseViewHolder;
        // The entry is looked up by the holder's adapter position, while selectedPosition below
        // takes the position argument.
        adapterPosition = cityItemHolder.getAdapterPosition();
        CityEntry cityEntry = (CityEntry) this.cities.get(adapterPosition);
        String cityName = cityEntry.name;
        StringBuilder sb = new StringBuilder();
        sb.append("getView:");
        sb.append(cityName);
        sb.append(",");
        show = cityEntry.selected;
        cityItemHolder.cityName.setText(cityName);
        int defaultVisibility = View.GONE;
        int visibility = defaultVisibility;
        // The location icon shows only for an entry marked selected while
        // WeatherUtils.isLbsEnabled returns true; otherwise it is hidden.
        if (show) {
            WeatherUtils.getInstance();
            if (WeatherUtils.isLbsEnabled()) {
                visibility = View.VISIBLE;
            }
        }
        cityItemHolder.icon.setVisibility(visibility);
        boolean cityChecked = cityEntry.checked;
        sb.append(cityChecked);
        WeatherLog.debug("SelectCityAdapter", sb.toString());
        isChecked = cityEntry.checked;
        cityItemHolder.radioButton.setChecked(isChecked);
        if (cityEntry.checked) {
            this.selectedPosition = position;
        }
        final ActionClickListener clickListener = new ActionClickListener(this, adapterPosition, cityItemHolder, 4);
        cityItemHolder.container.setOnClickListener(clickListener);
        context = cityItemHolder.itemView.getContext();
        // Margins, corners, selector and divider below apply only when isRomVersionAtLeast85 is
        // true and the list is non-empty. Otherwise the row keeps what onCreateViewHolder set.
        if (!OsUtils.isRomVersionAtLeast85() || getItemCount() <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = cityItemHolder.itemView.getLayoutParams();
        if ((layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Only the first row gets a top margin. Setting zero for the other rows clears it from
            // recycled holders.
            marginLayoutParams.topMargin = adapterPosition == 0 ? context.getResources().getDimensionPixelSize(2131165642) : 0;
            cityItemHolder.itemView.setLayoutParams(marginLayoutParams);
        }
        filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
        int dpValue = 12;
        // A fillet level of -1 keeps the 12 dp default. Other levels index the table modulo its
        // length, so level 2 gives 17 dp and level 5 gives 12 dp.
        if (filletLevel != -1) {
            int[] circleRadius = {4, 12, 17, 24};
            dpValue = circleRadius[filletLevel % circleRadius.length];
        }
        float dpToPx = PreferenceUtils.dpToPx(dpValue, context);
        // selector corner style: 1 all, 2 top, 3 bottom, 4 none
        int cornerStyle = 4;
        // The corner flags and cornerStyle are chosen together so the outline and the press
        // selector agree. For example, in a two-row list row 0 gets style 2 and row 1 gets style
        // 3.
        if (adapterPosition == 0) {
            singleCell = getItemCount() == 1;
            G2CornerUtil.setViewG2Corner(cityItemHolder.itemView, dpToPx, true, true, singleCell, singleCell);
            cornerStyle = singleCell ? 1 : 2;
        } else if (adapterPosition == getItemCount() - 1) {
            G2CornerUtil.setViewG2Corner(cityItemHolder.itemView, dpToPx, false, false, true, true);
            cornerStyle = 3;
        } else {
            G2CornerUtil.setViewG2Corner(cityItemHolder.itemView, dpToPx, false, false, false, false);
        }
        com.torviria.widget.vclickdrawable.ClickSelectorDrawable clickSelectorDrawable = new com.torviria.widget.vclickdrawable.ClickSelectorDrawable(context, cornerStyle, true);
        cityItemHolder.itemView.setBackground(clickSelectorDrawable);
        // Hidden for a lone row and for the last row, and shown on every other row.
        if (getItemCount() <= 1) {
            cityItemHolder.divider.setVisibility(View.GONE);
        } else if (adapterPosition != getItemCount() - 1) {
            cityItemHolder.divider.setVisibility(View.VISIBLE);
        } else {
            cityItemHolder.divider.setVisibility(View.GONE);
        }
    }


    /**
     * Inflated against the parent without attaching, so the row gets RecyclerView layout params,
     * which are margin params, for the top-margin step in binding.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(2131493262, viewGroup, false);
        CityItemHolder holder = new CityItemHolder(inflatedView);
        Context context = inflatedView.getContext();
        holder.container = (RelativeLayout) inflatedView.findViewById(2131296562);
        holder.cityName = (TextView) inflatedView.findViewById(2131296568);
        holder.icon = (ImageView) inflatedView.findViewById(2131297308);
        // With the symbol engine enabled, the location icon is drawn as a sized, tinted symbol.
        // Any Throwable is logged and the icon keeps its layout drawable.
        if (PreferenceUtils.isSymbolEngineEnabled()) {
            try {
                ImageLoader imageLoader = ImageLoader.getInstance();
                ImageRequest request = new ImageRequest();
                request.symbolCode = 1048769;
                request.size = context.getResources().getDimensionPixelSize(2131168608);
                request.setColor(ContextCompat.getColor(context, 2131101392));
                request.weight = 400;
                request.enabled = true;
                request.fallbackResId = 2131232567;
                imageLoader.load(holder.icon, request);
            } catch (Throwable e) {
                WeatherLog.logThrowable("SelectCityAdapter", "localImg symbol set error!", e);
            }
        }
        holder.radioButton = (VRadioButton) inflatedView.findViewById(2131297783);
        holder.divider = inflatedView.findViewById(2131296711);
        // Default press selector; binding replaces it with a corner-aware one on ROMs passing
        // isRomVersionAtLeast85.
        com.torviria.widget.vclickdrawable.ClickSelectorDrawable clickSelectorDrawable = new com.torviria.widget.vclickdrawable.ClickSelectorDrawable(inflatedView.getContext());
        inflatedView.setBackground(clickSelectorDrawable);
        // Overseas builds branch on isRomVersionAtLeast7 and others on isRomVersionAtLeast15. The
        // newer-ROM branches pad only the start edge (right in RTL, left otherwise), zero the end
        // edge and show the divider.
        if (WeatherUtils.overseas) {
            if (OsUtils.isRomVersionAtLeast7()) {
                if (WeatherUtils.isRtlLayout()) {
                    inflatedView.setPadding(0, inflatedView.getPaddingTop(), context.getResources().getDimensionPixelSize(2131168529), inflatedView.getPaddingBottom());
                } else {
                    inflatedView.setPadding(context.getResources().getDimensionPixelSize(2131168529), inflatedView.getPaddingTop(), 0, inflatedView.getPaddingBottom());
                }
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                // Older overseas ROMs hide the divider, pad the start edge while keeping the other
                // side, and give the radio button an end-side margin of the same size.
                holder.divider.setVisibility(View.GONE);
                int paddingDimen = context.getResources().getDimensionPixelSize(2131165669);
                if (WeatherUtils.isRtlLayout()) {
                    inflatedView.setPadding(inflatedView.getPaddingLeft(), inflatedView.getPaddingTop(), paddingDimen, inflatedView.getPaddingBottom());
                } else {
                    inflatedView.setPadding(paddingDimen, inflatedView.getPaddingTop(), inflatedView.getPaddingRight(), inflatedView.getPaddingBottom());
                }
                VRadioButton radioButton = holder.radioButton;
                ViewGroup.LayoutParams layoutParams = radioButton.getLayoutParams();
                if ((layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                    ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    if (WeatherUtils.isRtlLayout()) {
                        mParams.leftMargin = paddingDimen;
                    } else {
                        mParams.rightMargin = paddingDimen;
                    }
                    radioButton.setLayoutParams(mParams);
                }
            }
        } else {
            if (OsUtils.isRomVersionAtLeast15()) {
                if (WeatherUtils.isRtlLayout()) {
                    inflatedView.setPadding(0, inflatedView.getPaddingTop(), context.getResources().getDimensionPixelSize(2131168529), inflatedView.getPaddingBottom());
                } else {
                    inflatedView.setPadding(context.getResources().getDimensionPixelSize(2131168529), inflatedView.getPaddingTop(), 0, inflatedView.getPaddingBottom());
                }
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                // Older domestic ROMs set fixed left and right padding from two dimensions without
                // an RTL check, and hide the divider.
                int dimensionPixelSize = context.getResources().getDimensionPixelSize(2131165663);
                int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(2131165637);
                inflatedView.setPadding(dimensionPixelSize, inflatedView.getPaddingTop(), dimensionPixelSize2, inflatedView.getPaddingBottom());
                holder.divider.setVisibility(View.GONE);
            }
        }
        return holder;
    }

}
