/*
 * RecyclerView adapter with two modes fixed by the constructor: mode 0 lists online city search
 * results for a CityAddFragment, and mode 1 lists share targets for an activity. The three untyped
 * fields change meaning with the mode, so each of the four overridden methods switches on
 * adapterType before casting them. In mode 0, binding decides whether a row is checked (selected
 * or already added), highlights the first match of the query in the row text, and attaches a
 * CityItemClickListener carrying that state. In mode 1, rows show a ShareInfo title and icon with
 * edge-aware padding and a ShareClickListener.
 */
package cityadd;

import com.vivo.weather.utils.PreferenceUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.CallbackTargetHolder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.selection.VRadioButton;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;
import com.vivo.adsdk.R;
import com.vivo.weather.dataentry.OnlineSearchCityEntry;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import app.weather.share.ShareClickListener;
import app.weather.share.ShareInfo;
import app.weather.share.ShareViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CityListAdapter extends RecyclerView.Adapter {
    // 0: online city search results, 1: share targets
    public final int adapterType;
    /**
     * Mode 0: the list of OnlineSearchCityEntry results. Mode 1: the FragmentActivity used for dp
     * conversion.
     */
    public Object items;
    /**
     * Mode 0: the owning CityAddFragment. setHost can replace it with a dialog holder, which the
     * mode 0 casts would then reject.
     */
    public Object host;
    /**
     * Mode 0: the query string, starting as "" and used as the fallback highlight. Mode 1: the
     * ShareInfo list.
     */
    public Serializable payload;

    /**
     * Share mode leaves payload null, so setPayload must run before the list is counted or bound.
     */
    public CityListAdapter(FragmentActivity fragmentActivity) {
        this.adapterType = 1;
        this.items = fragmentActivity;
    }

    public CityListAdapter(CityAddFragment cityAddFragment) {
        this.adapterType = 0;
        this.host = cityAddFragment;
        this.payload = "";
        this.items = new ArrayList();
    }

    public final void setPayload(ArrayList arrayList) {
        this.payload = arrayList;
        notifyDataSetChanged();
    }

    public final void setHost(CallbackTargetHolder dialog) {
        this.host = dialog;
    }

    @Override
    public final int getItemCount() {
        switch (this.adapterType) {
            case 0: {
                List list = (List) this.items;
                // A null list counts as zero rows.
                return list != null ? list.size() : 0;
            }
            default:
                return ((ArrayList) this.payload).size();
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.adapterType) {
            case 0:
                // Search rows use their position as id; share rows return -1, the value of
                // RecyclerView.NO_ID.
                return position;
            default:
                return -1L;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.adapterType) {
            case 0: {
                CityItemViewHolder holder = (CityItemViewHolder) viewHolder;
                // Nothing is bound when the list is empty or the fragment has no cityList, so a
                // recycled holder keeps its previous content.
                if (!((List) this.items).isEmpty() && ((CityAddFragment) this.host).cityList != null) {
                    // The holder's adapter position, not the position parameter, selects the
                    // entry, and the click listener captures that same index.
                    int adapterPosition = holder.getAdapterPosition();
                    OnlineSearchCityEntry entry = (OnlineSearchCityEntry) ((List) this.items).get(adapterPosition);
                    WeatherLog.i("WeatherCityAddFragment",
                            "onBindViewHolder city: " + entry.getCity() + ", cityId: " + entry.getLocationKey());
                    holder.nameView.setTextColor(((CityAddFragment) this.host).primaryTextColor);
                    int normalPaddingEnd = ((CityAddFragment) this.host).activity.getResources().getDimensionPixelSize(2131165481);
                    int checkedPaddingEnd = ((CityAddFragment) this.host).activity.getResources().getDimensionPixelSize(2131165480);
                    CityAddFragment fragment = (CityAddFragment) this.host;
                    boolean checked;
                    // Checked rule: in select mode the row must match both the fragment's current
                    // city id and current city name; otherwise isCityAdded is asked with the
                    // overseas or domestic field pair.
                    if (fragment.selectedCityFlag) {
                        checked = TextUtils.equals(fragment.currentCityId, entry.getLocationKey())
                                && TextUtils.equals(((CityAddFragment) this.host).currentCityName, entry.getCity());
                    } else if (WeatherUtils.overseas) {
                        checked = fragment.isCityAdded(entry.getAreaId(), entry.getCityInfo());
                    } else {
                        checked = fragment.isCityAdded(entry.getLocationKey(), entry.getCity());
                    }
                    if (checked) {
                        holder.nameView.setPaddingRelative(0, 0, checkedPaddingEnd, 0);
                    } else {
                        holder.nameView.setPaddingRelative(0, 0, normalPaddingEnd, 0);
                    }
                    // Overseas rows show the entry's combined city info instead of its plain text;
                    // an empty text leaves the view's previous text.
                    String text = entry.getText();
                    boolean locating = WeatherUtils.overseas;
                    if (locating) {
                        text = entry.showCityInfo();
                    }
                    if (!TextUtils.isEmpty(text)) {
                        // The entry's own highlight wins; the adapter's query text is the
                        // fallback.
                        String highLight = entry.getHighLight();
                        if (TextUtils.isEmpty(highLight)) {
                            highLight = (String) this.payload;
                        }
                        if (!TextUtils.isEmpty(highLight)) {
                            try {
                                SpannableString spannable = new SpannableString(text);
                                // Pattern.quote makes the highlight literal and flag 2
                                // (CASE_INSENSITIVE) ignores case; only the first match is
                                // colored, for example text "San Jose" with query "jo" colors
                                // characters 4 to 6.
                                Matcher matcher = Pattern.compile(Pattern.quote(highLight), 2).matcher(spannable);
                                if (matcher.find()) {
                                    int start = matcher.start();
                                    int end = matcher.end();
                                    if (locating && WeatherUtils.isNightMode(((CityAddFragment) this.host).getContext())) {
                                        Context context = ((CityAddFragment) this.host).getContext();
                                        int color = ContextCompat.getColor(context, 2131101461);
                                        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
                                        // edge of the span is not colored.
                                        spannable.setSpan(new ForegroundColorSpan(color), start, end, 33);
                                    } else {
                                        int color = com.bumptech.glide.FloatAccessorUtils.getThemeColor(2131099873, ((CityAddFragment) this.host).getContext());
                                        spannable.setSpan(new ForegroundColorSpan(color), start, end, 33);
                                    }
                                }
                                holder.nameView.setText(spannable);
                            } catch (Exception e) {
                                WeatherLog.e("WeatherCityAddFragment", "set text error!");
                            }
                        } else {
                            holder.nameView.setText(text);
                        }
                    }
                    // The accessibility description is the shown text followed by a comma and a
                    // string from the fragment.
                    if (holder.nameView.getText() != null && !TextUtils.isEmpty(holder.nameView.getText().toString())) {
                        holder.nameView.setContentDescription(holder.nameView.getText().toString() + ","
                                + ((CityAddFragment) this.host).getString(2131690027));
                    }
                    // Overseas rows mark a checked city with the flag icon, whose drawable depends
                    // on night mode; domestic rows use the radio button instead.
                    if (WeatherUtils.overseas) {
                        if (checked) {
                            holder.flagIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.flagIcon.setVisibility(View.GONE);
                        }
                        Context context = ((CityAddFragment) this.host).appContext;
                        if (WeatherUtils.isNightMode(context)) {
                            holder.flagIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131232793));
                        } else {
                            holder.flagIcon.setImageDrawable(ContextCompat.getDrawable(context, 2131232794));
                        }
                    } else if (checked) {
                        holder.radio.setVisibility(View.VISIBLE);
                    } else {
                        holder.radio.setVisibility(View.GONE);
                    }
                    // A new listener is attached on every bind so that it carries the current
                    // checked state and entry.
                    holder.itemView.setOnClickListener(new CityItemClickListener(this, adapterPosition, checked, entry));
                    // The divider is hidden only under the last row.
                    if (adapterPosition == ((List) this.items).size() - 1) {
                        holder.divider.setVisibility(View.GONE);
                    } else {
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default: {
                // Share rows use a Roboto font overseas and the app font otherwise, at different
                // weights.
                ShareViewHolder holder = (ShareViewHolder) viewHolder;
                ShareInfo info = (ShareInfo) ((ArrayList) this.payload).get(position);
                boolean locating = WeatherUtils.overseas;
                if (locating) {
                    WeatherUtils.applyFont(holder.mTitle, "system/fonts/Roboto-Regular.ttf", 400);
                } else {
                    WeatherUtils.applyFont(holder.mTitle, FontPaths.FONT_PATH, 550);
                }
                holder.mTitle.setText(info.shareKey);
                holder.imageView.setImageDrawable(info.icon);
                // Outside overseas mode the ends get 23dp and inner sides 9dp: the first item gets
                // 23 left and 9 right, the last 9 left and 23 right; a single item counts as
                // first. Overseas rows keep their layout padding.
                if (!locating) {
                    String deviceType = DeviceUtils.getDeviceType();
                    int outerPadding = PreferenceUtils.dpToPx(23.0F, (Activity) this.items);
                    int innerPadding = PreferenceUtils.dpToPx(9.0F, (Activity) this.items);
                    View container = holder.mContainer;
                    if (position == 0) {
                        container.setPadding(outerPadding, 0, innerPadding, 0);
                    } else if (position == ((ArrayList) this.payload).size() - 1) {
                        container.setPadding(innerPadding, 0, outerPadding, 0);
                    } else {
                        container.setPadding(innerPadding, 0, innerPadding, 0);
                    }
                }
                holder.itemView.setOnClickListener(new ShareClickListener(this, info));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.adapterType) {
            case 0: {
                // Search rows inflate through the fragment's inflater without attaching to the
                // parent, as RecyclerView requires, and get a click-feedback background.
                View view = ((CityAddFragment) this.host).inflater.inflate(2131492935, parent, false);
                CityItemViewHolder holder = new CityItemViewHolder(view);
                holder.nameView = (TextView) view.findViewById(2131296570);
                holder.radio = (VRadioButton) view.findViewById(2131296396);
                holder.flagIcon = (ImageView) view.findViewById(2131296397);
                holder.divider = (VDivider) view.findViewById(2131296708);
                view.setBackground(new ClickSelectorDrawable(view.getContext()));
                String deviceType = DeviceUtils.getDeviceType();
                return holder;
            }
            default: {
                // Share rows inflate from the parent's context, since this mode has no fragment.
                View view = LayoutInflater.from(parent.getContext()).inflate(2131492919, parent, false);
                ShareViewHolder holder = new ShareViewHolder(view);
                holder.mContainer = (ConstraintLayout) view.findViewById(2131296606);
                holder.mTitle = (TextView) view.findViewById(2131297416);
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                return holder;
            }
        }
    }
}
