/*
 * Adapter for a two-row choice list whose rows each show a radio button, title, subtitle, icon and
 * rounded card, with a mode fixed by the constructor picking the string and drawable resources.
 * The one-argument constructor reads the checked row from a stored preference, and the
 * two-argument one derives it from its hourlyType argument. onCreateViewHolder inflates one
 * layout, caches its views in a DisplayFormViewHolder and styles the card once. onBindViewHolder
 * then writes texts, checked state, spoken description, click listener, icon and card background
 * for the holder's position. Icon choice depends on the Activity's orientation, split-screen state
 * and darkMode, and the card radius follows the theme's fillet level.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ActionClickListener;

import com.google.common.reflect.DefaultCallbackSet;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.listitem.VComponentProxy;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;

import outline.ThemeRadiusUtil;

/**
 * Mode 0, from the one-argument constructor, binds DisplayFormViewHolder rows. Mode 1 binds
 * DisplayFormViewHolder rows. Both modes always show exactly two rows, and selectedIndex marks the
 * checked one.
 */
public final class ForecastSettingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for every string, colour and dimension lookup and, when it is an Activity, for the
     * window-state checks that pick the row icons.
     */
    public final Context context;
    /**
     * Row whose radio button onBindViewHolder checks, by comparing it with each holder's adapter
     * position; a value other than 0 or 1 leaves both rows unchecked.
     */
    public int selectedIndex = 0;
    /**
     * 0 from the one-argument constructor and 1 from the two-argument one; both switches in this
     * class send every value except 0 down the same branch as 1.
     */
    public final int mode;
    /**
     * Chooses the dark member of each icon pair in onBindViewHolder; it is read once at
     * construction from WeatherUtils.isNightMode(), so it does not follow a later night-mode
     * change unless reassigned.
     */
    public boolean darkMode = false;

    /**
     * Builds the mode 0 adapter, whose checked row is the int stored under
     * "daily_forecast_display_form", with 0 passed as the lookup's default.
     */
    public ForecastSettingListAdapter(Context context) {
        this.mode = 0;
        this.context = context;
        this.selectedIndex = PreferenceUtils.getInt2("daily_forecast_display_form", 0);
        if (WeatherUtils.overseas) {
            this.darkMode = WeatherUtils.isNightMode();
        } else {
            this.darkMode = WeatherUtils.isNightMode();
        }
    }

    /**
     * Builds the mode 1 adapter; hourlyType 2 checks row 0, and any other value, for example 0 or
     * 1, checks row 1.
     */
    public ForecastSettingListAdapter(Context context, int hourlyType) {
        this.mode = 1;
        this.context = context;
        this.selectedIndex = hourlyType == 2 ? 0 : 1;
        if (WeatherUtils.overseas) {
            this.darkMode = WeatherUtils.isNightMode();
        } else {
            this.darkMode = WeatherUtils.isNightMode();
        }
    }

    /**
     * Always two rows: the switch has only a default case, so mode does not change the count, and
     * onBindViewHolder fills text only for positions 0 and 1.
     */
    @Override
    public final int getItemCount() {
        switch (this.mode) {
            default:
                return 2;
        }
    }

    /**
     * Rewrites the row on every call because RecyclerView reuses holders, so margin, texts,
     * checked state, listener, description, icon and background are written again for the holder's
     * current position. The two branches run the same steps with different string and drawable
     * ids, except that the hourly branch first calls WeatherUtils.initWithContext.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every mode other than 0 takes the hourly branch and casts to DisplayFormViewHolder. This
        // must stay in step with the default branch of onCreateViewHolder.
        switch (this.mode) {
            case 0: {
                DisplayFormViewHolder displayFormViewHolder = (DisplayFormViewHolder) viewHolder;
                // The position comes from the holder, not the position argument; a value other
                // than 0 or 1 leaves texts and icon as they were while the checked state and
                // listener are still set.
                int adapterPosition = displayFormViewHolder.getAdapterPosition();
                androidx.fragment.app.LogStringUtils.s("Display-trace, onBindViewHolder,position=", adapterPosition, "DisplayFormListAdapter");
                TextView textView = displayFormViewHolder.subtitleView;
                TextView textView2 = displayFormViewHolder.titleView;
                RadioButton radioButton = displayFormViewHolder.radioButton;
                ViewGroup.LayoutParams layoutParams = displayFormViewHolder.itemView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    // Only row 0 gets a 12 dp top margin; the explicit 0 for other rows clears a
                    // margin left on a recycled holder that was once row 0.
                    marginLayoutParams.topMargin = adapterPosition == 0 ? PreferenceUtils.dpToPx(12.0f, this.context) : 0;
                    displayFormViewHolder.itemView.setLayoutParams(marginLayoutParams);
                }
                // Title, subtitle and radio-button description use three string resources per row;
                // the same title and subtitle ids are repeated in the description builder below,
                // so a change in one place needs the other changed too.
                if (adapterPosition == 0) {
                    textView2.setText(this.context.getString(2131690534));
                    textView.setText(this.context.getString(2131690209));
                    radioButton.setContentDescription(this.context.getString(2131689777));
                } else if (adapterPosition == 1) {
                    textView2.setText(this.context.getString(2131690206));
                    textView.setText(this.context.getString(2131690205));
                    radioButton.setContentDescription(this.context.getString(2131689776));
                }
                // The checked state is set before isChecked() is read below, so the spoken
                // description reflects this bind's selectedIndex.
                radioButton.setChecked(this.selectedIndex == adapterPosition);
                // A new listener replaces any earlier one on the recycled item view; it receives
                // this adapter, the holder, the position read above and 2, where the hourly branch
                // passes 3.
                displayFormViewHolder.itemView.setOnClickListener(new ActionClickListener(this, displayFormViewHolder, adapterPosition, 2));
                boolean checked = radioButton.isChecked();
                View itemView = displayFormViewHolder.itemView;
                // Builds the item's spoken description; a checked row 0 gives "<checked
                // text>,<title>,<subtitle>", while an unchecked row 1 gives
                // ",<title>,<subtitle>,<extra text>", the extra text being one more string
                // resource.
                String string = checked ? this.context.getString(2131689750) : "";
                Context context = this.context;
                StringBuilder stringBuilder = new StringBuilder();
                if (adapterPosition == 0) {
                    stringBuilder.append(string);
                    stringBuilder.append(",");
                    stringBuilder.append(context.getString(2131690534));
                    stringBuilder.append(",");
                    stringBuilder.append(context.getString(2131690209));
                } else if (adapterPosition == 1) {
                    stringBuilder.append(string);
                    stringBuilder.append(",");
                    stringBuilder.append(context.getString(2131690206));
                    stringBuilder.append(",");
                    stringBuilder.append(context.getString(2131690205));
                }
                if (!checked) {
                    stringBuilder.append(string);
                    stringBuilder.append(",");
                    stringBuilder.append(context.getString(2131689723));
                }
                WeatherUtils.setButtonAccessibility(itemView);
                itemView.setContentDescription(stringBuilder.toString());
                Context context2 = this.context;
                // Icons are chosen only when the context is an Activity, since the split-screen
                // and window-state calls take one; otherwise the icon keeps whatever the layout or
                // an earlier bind left.
                if (context2 instanceof Activity) {
                    Activity activity = (Activity) context2;
                    WeatherUtils.applyActivityTheme(activity);
                    boolean isLandscape = WeatherUtils.isLandscape(this.context);
                    boolean isInSplitScreenMode = ActivityWindowUtils.isInSplitScreenMode(activity);
                    boolean isDocked = ActivityWindowUtils.isDockedRightOrBottom(activity);
                    ImageView imageView = displayFormViewHolder.iconView;
                    // Each row has a light pair (landscapeRes, portraitRes) and a dark pair
                    // (landscapeDarkRes and a literal id), and darkMode picks the pair. Outside
                    // split screen isLandscape alone picks the member; in split screen the
                    // landscape ids are used only when landscape and docked, or portrait, not
                    // docked and in HORIZONTAL_TWO_THIRDS, and every other split case uses the
                    // portrait ids. Example: split screen, landscape, not docked, light mode gives
                    // portraitRes.
                    if (adapterPosition == 0) {
                        int landscapeRes = 2131231901;
                        int landscapeDarkRes = 2131231900;
                        int portraitRes = 2131231899;
                        if (isInSplitScreenMode) {
                            if (isLandscape) {
                                if (isDocked) {
                                    imageView.setImageResource(this.darkMode ? 2131231900 : landscapeRes);
                                } else {
                                    imageView.setImageResource(this.darkMode ? 2131231898 : portraitRes);
                                }
                            } else if (isDocked) {
                                imageView.setImageResource(this.darkMode ? 2131231898 : portraitRes);
                            } else if (ActivityWindowUtils.getWindowState(activity)
                                    != ActivityWindowUtils.ActivityWindowState.HORIZONTAL_TWO_THIRDS) {
                                imageView.setImageResource(this.darkMode ? 2131231898 : portraitRes);
                            } else {
                                imageView.setImageResource(this.darkMode ? 2131231900 : landscapeRes);
                            }
                        } else if (this.darkMode) {
                            imageView.setImageResource(!isLandscape ? 2131231898 : landscapeDarkRes);
                        } else {
                            imageView.setImageResource(!isLandscape ? 2131231899 : landscapeRes);
                        }
                    } else if (adapterPosition == 1) {
                        int landscapeRes = 2131231897;
                        int landscapeDarkRes = 2131231896;
                        int portraitRes = 2131231895;
                        if (isInSplitScreenMode) {
                            if (isLandscape) {
                                if (isDocked) {
                                    imageView.setImageResource(this.darkMode ? 2131231896 : landscapeRes);
                                } else {
                                    imageView.setImageResource(this.darkMode ? 2131231894 : portraitRes);
                                }
                            } else if (isDocked) {
                                imageView.setImageResource(this.darkMode ? 2131231894 : portraitRes);
                            } else if (ActivityWindowUtils.getWindowState(activity)
                                    != ActivityWindowUtils.ActivityWindowState.HORIZONTAL_TWO_THIRDS) {
                                imageView.setImageResource(this.darkMode ? 2131231894 : portraitRes);
                            } else {
                                imageView.setImageResource(this.darkMode ? 2131231896 : landscapeRes);
                            }
                        } else if (this.darkMode) {
                            imageView.setImageResource(!isLandscape ? 2131231894 : landscapeDarkRes);
                        } else {
                            imageView.setImageResource(!isLandscape ? 2131231895 : landscapeRes);
                        }
                    }
                }
                // The theme outline goes on cardLayout whatever the ROM check below decides; the
                // rounded background after it goes on the whole item view instead.
                ThemeRadiusUtil themeRadiusUtil = ThemeRadiusUtil.getInstance();
                Context context3 = this.context;
                FrameLayout frameLayout = displayFormViewHolder.cardLayout;
                DefaultCallbackSet outlineCallback = new DefaultCallbackSet();
                themeRadiusUtil.applyOutline(context3, frameLayout, outlineCallback);
                // On supported ROMs the item background made in onCreateViewHolder is rebuilt at
                // each bind, so its colour can follow the case below; other ROMs keep the
                // backgrounds set at creation.
                if (OsUtils.isRomVersionSupported()) {
                    int a;
                    // When WeatherUtils.overseas is set, gesture navigation is on and night mode
                    // is off, a fixed colour resource is used; every other case takes the
                    // component library's card background colour.
                    if (WeatherUtils.overseas && WeatherUtils.isGestureNavigation(this.context) && !WeatherUtils.isNightMode(this.context)) {
                        a = ContextCompat.getColor(this.context, 2131099868);
                    } else {
                        a = VResUtils.getColor(this.context, VComponentProxy.getCardBgColorResId());
                    }
                    // From here on adapterPosition holds the fillet level and then the radius, so
                    // nothing after this line may treat it as the row position.
                    adapterPosition = ThemeRadiusUtil.getInstance().getFilletLevel();
                    // Maps the fillet level to a radius in dp: -1 gives 18, other levels index
                    // this table modulo 4, so level 2 gives 25 and level 5 gives 18.
                    int[] iArr = new int[]{6, 18, 25, 35};
                    if (adapterPosition == -1) {
                        adapterPosition = 18;
                    } else {
                        adapterPosition = iArr[adapterPosition % 4];
                    }
                    adapterPosition = PreferenceUtils.dpToPx((float) adapterPosition, this.context);
                    VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable((float) adapterPosition, a);
                    vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
                    displayFormViewHolder.itemView.setBackground(vRoundedCornerDrawable);
                }
                return;
            }
            default: {
                // Same sequence as the mode 0 branch with its own string and drawable ids; it also
                // calls WeatherUtils.initWithContext before touching any view.
                DisplayFormViewHolder hourlySetViewHolder = (DisplayFormViewHolder) viewHolder;
                int adapterPosition = hourlySetViewHolder.getAdapterPosition();
                androidx.fragment.app.LogStringUtils.s("HourlySetting-trace, onBindViewHolder,position=", adapterPosition, "HourlySetListAdapter");
                WeatherUtils.initWithContext(this.context);
                TextView textView = hourlySetViewHolder.subtitleView;
                TextView textView2 = hourlySetViewHolder.titleView;
                RadioButton radioButton = hourlySetViewHolder.radioButton;
                ViewGroup.LayoutParams layoutParams = hourlySetViewHolder.itemView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    // As in mode 0, only row 0 keeps a 12 dp top margin, and a recycled holder in
                    // row 1 is reset to 0.
                    marginLayoutParams.topMargin = adapterPosition == 0 ? PreferenceUtils.dpToPx(12.0f, this.context) : 0;
                    hourlySetViewHolder.itemView.setLayoutParams(marginLayoutParams);
                }
                // These three string ids per row are repeated in the description builder further
                // down, so keep both places in step.
                if (adapterPosition == 0) {
                    textView2.setText(this.context.getString(2131690035));
                    textView.setText(this.context.getString(2131690036));
                    radioButton.setContentDescription(this.context.getString(2131689779));
                } else if (adapterPosition == 1) {
                    textView2.setText(this.context.getString(2131690033));
                    textView.setText(this.context.getString(2131690034));
                    radioButton.setContentDescription(this.context.getString(2131689778));
                }
                radioButton.setChecked(this.selectedIndex == adapterPosition);
                // Passes 3 as the last listener argument where mode 0 passes 2; the adapter,
                // holder and position arguments match mode 0.
                hourlySetViewHolder.itemView.setOnClickListener(new ActionClickListener(this, hourlySetViewHolder, adapterPosition, 3));
                boolean checked = radioButton.isChecked();
                View itemView = hourlySetViewHolder.itemView;
                // Example: an unchecked row 0 gives ",<title>,<subtitle>,<extra text>", while a
                // checked row begins with the checked-text resource and has no trailing part.
                String string = checked ? this.context.getString(2131689750) : "";
                Context context = this.context;
                StringBuilder stringBuilder = new StringBuilder();
                if (adapterPosition == 0) {
                    stringBuilder.append(string);
                    stringBuilder.append(",");
                    stringBuilder.append(context.getString(2131690035));
                    stringBuilder.append(",");
                    stringBuilder.append(context.getString(2131690036));
                } else if (adapterPosition == 1) {
                    stringBuilder.append(string);
                    stringBuilder.append(",");
                    stringBuilder.append(context.getString(2131690033));
                    stringBuilder.append(",");
                    stringBuilder.append(context.getString(2131690034));
                }
                if (!checked) {
                    stringBuilder.append(string);
                    stringBuilder.append(",");
                    stringBuilder.append(context.getString(2131689723));
                }
                WeatherUtils.setButtonAccessibility(itemView);
                itemView.setContentDescription(stringBuilder.toString());
                Context context2 = this.context;
                // Icon choice needs an Activity for the window checks; with any other context the
                // icon is left as set before.
                if (context2 instanceof Activity) {
                    Activity activity = (Activity) context2;
                    WeatherUtils.applyActivityTheme(activity);
                    boolean isLandscape = WeatherUtils.isLandscape(this.context);
                    boolean isInSplitScreenMode = ActivityWindowUtils.isInSplitScreenMode(activity);
                    boolean isDocked = ActivityWindowUtils.isDockedRightOrBottom(activity);
                    ImageView imageView = hourlySetViewHolder.iconView;
                    // Same split-screen and orientation tree as mode 0 with this mode's ids; for
                    // example split screen, portrait, docked and dark mode gives 2131231906 for
                    // row 0.
                    if (adapterPosition == 0) {
                        int landscapeRes = 2131231909;
                        int landscapeDarkRes = 2131231908;
                        int portraitRes = 2131231907;
                        if (isInSplitScreenMode) {
                            if (isLandscape) {
                                if (isDocked) {
                                    imageView.setImageResource(this.darkMode ? 2131231908 : landscapeRes);
                                } else {
                                    imageView.setImageResource(this.darkMode ? 2131231906 : portraitRes);
                                }
                            } else if (isDocked) {
                                imageView.setImageResource(this.darkMode ? 2131231906 : portraitRes);
                            } else if (ActivityWindowUtils.getWindowState(activity)
                                    != ActivityWindowUtils.ActivityWindowState.HORIZONTAL_TWO_THIRDS) {
                                imageView.setImageResource(this.darkMode ? 2131231906 : portraitRes);
                            } else {
                                imageView.setImageResource(this.darkMode ? 2131231908 : landscapeRes);
                            }
                        } else if (this.darkMode) {
                            imageView.setImageResource(!isLandscape ? 2131231906 : landscapeDarkRes);
                        } else {
                            imageView.setImageResource(!isLandscape ? 2131231907 : landscapeRes);
                        }
                    } else if (adapterPosition == 1) {
                        int landscapeRes = 2131231905;
                        int landscapeDarkRes = 2131231904;
                        int portraitRes = 2131231903;
                        if (isInSplitScreenMode) {
                            if (isLandscape) {
                                if (isDocked) {
                                    imageView.setImageResource(this.darkMode ? 2131231904 : landscapeRes);
                                } else {
                                    imageView.setImageResource(this.darkMode ? 2131231902 : portraitRes);
                                }
                            } else if (isDocked) {
                                imageView.setImageResource(this.darkMode ? 2131231902 : portraitRes);
                            } else if (ActivityWindowUtils.getWindowState(activity)
                                    != ActivityWindowUtils.ActivityWindowState.HORIZONTAL_TWO_THIRDS) {
                                imageView.setImageResource(this.darkMode ? 2131231902 : portraitRes);
                            } else {
                                imageView.setImageResource(this.darkMode ? 2131231904 : landscapeRes);
                            }
                        } else if (this.darkMode) {
                            imageView.setImageResource(!isLandscape ? 2131231902 : landscapeDarkRes);
                        } else {
                            imageView.setImageResource(!isLandscape ? 2131231903 : landscapeRes);
                        }
                    }
                }
                // Outline on the card frame, then on supported ROMs a rebuilt item background,
                // with the same colour and radius rules as mode 0.
                ThemeRadiusUtil themeRadiusUtil = ThemeRadiusUtil.getInstance();
                Context context3 = this.context;
                FrameLayout frameLayout = hourlySetViewHolder.cardLayout;
                DefaultCallbackSet outlineCallback = new DefaultCallbackSet();
                themeRadiusUtil.applyOutline(context3, frameLayout, outlineCallback);
                if (OsUtils.isRomVersionSupported()) {
                    int a;
                    if (WeatherUtils.overseas && WeatherUtils.isGestureNavigation(this.context) && !WeatherUtils.isNightMode(this.context)) {
                        a = ContextCompat.getColor(this.context, 2131099868);
                    } else {
                        a = VResUtils.getColor(this.context, VComponentProxy.getCardBgColorResId());
                    }
                    // adapterPosition now holds the fillet level and then the radius, no longer
                    // the row.
                    adapterPosition = ThemeRadiusUtil.getInstance().getFilletLevel();
                    // Level -1 gives 18 dp; level 3 gives 35 dp, and so does level 7 since 7 % 4
                    // is 3.
                    int[] iArr = new int[]{6, 18, 25, 35};
                    if (adapterPosition == -1) {
                        adapterPosition = 18;
                    } else {
                        adapterPosition = iArr[adapterPosition % 4];
                    }
                    adapterPosition = PreferenceUtils.dpToPx((float) adapterPosition, this.context);
                    VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable((float) adapterPosition, a);
                    vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
                    hourlySetViewHolder.itemView.setBackground(vRoundedCornerDrawable);
                }
                return;
            }
        }
    }

    /**
     * Inflates the shared row layout, stores its views on a new DisplayFormViewHolder and styles
     * the card once per holder, leaving per-row content to onBindViewHolder. viewType is ignored,
     * and the two mode branches differ only in mode 0's extra card-frame spacing step.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0: {
                // attachToRoot is false because RecyclerView attaches the item view itself; the
                // parent is still passed so the layout's params are resolved against it.
                View inflate = LayoutInflater.from(this.context).inflate(2131492960, viewGroup, false);
                DisplayFormViewHolder displayFormViewHolder = new DisplayFormViewHolder(inflate);
                final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(2131297276);
                final RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(2131297727);
                displayFormViewHolder.radioButton = (RadioButton) inflate.findViewById(2131297662);
                displayFormViewHolder.titleView = (TextView) inflate.findViewById(2131298132);
                displayFormViewHolder.subtitleView = (TextView) inflate.findViewById(2131298121);
                // The subtitle colour is set only here; binding does not touch it.
                displayFormViewHolder.subtitleView.setTextColor(OsUtils.getSubtitleColor(this.context));
                displayFormViewHolder.iconView = (ImageView) inflate.findViewById(2131297011);
                displayFormViewHolder.cardLayout = (FrameLayout) inflate.findViewById(2131296846);
                final VDivider vDivider = (VDivider) inflate.findViewById(2131296710);
                // Font weights 600 and 550 go on the title and subtitle only when
                // WeatherUtils.overseas is false; the same flag picks the spacing and padding
                // resources below.
                boolean overseas = WeatherUtils.overseas;
                if (!overseas) {
                    WeatherUtils.applyFont(displayFormViewHolder.titleView, FontPaths.FONT_PATH, 600);
                    WeatherUtils.applyFont(displayFormViewHolder.subtitleView, FontPaths.FONT_PATH, 550);
                }
                ReflectionUtils.setNightMode(displayFormViewHolder.iconView, 0);
                // Overseas, the card frame gets top and bottom padding; otherwise the same top
                // dimension and a different bottom dimension go to its margins, a step skipped
                // when the frame has no layout params.
                if (overseas) {
                    displayFormViewHolder.cardLayout.setPadding(0, this.context.getResources().getDimensionPixelSize(2131165621), 0, this.context.getResources().getDimensionPixelSize(2131165620));
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) displayFormViewHolder.cardLayout.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.topMargin = this.context.getResources().getDimensionPixelSize(2131165621);
                        layoutParams.bottomMargin = this.context.getResources().getDimensionPixelSize(2131165619);
                        displayFormViewHolder.cardLayout.setLayoutParams(layoutParams);
                    }
                }
                // Supported ROMs get side padding on the RelativeLayout chosen by the overseas
                // flag and a themed rounded background on the whole item view, then return early
                // so the fallback styling below does not run.
                if (OsUtils.isRomVersionSupported()) {
                    if (overseas) {
                        relativeLayout.setPadding(this.context.getResources().getDimensionPixelSize(2131165648), 0, this.context.getResources().getDimensionPixelSize(2131165655), 0);
                    } else {
                        relativeLayout.setPadding(this.context.getResources().getDimensionPixelSize(2131165622), 0, this.context.getResources().getDimensionPixelSize(2131165623), 0);
                    }
                    ReflectionUtils.setNightMode(vDivider, 0);
                    int cardBgColor = VResUtils.getColor(this.context, VComponentProxy.getCardBgColorResId());
                    // Same fillet mapping as binding: -1 gives 18 dp and other levels take {6, 18,
                    // 25, 35}[level % 4], so level 0 gives 6 dp.
                    int radius = ThemeRadiusUtil.getInstance().getFilletLevel();
                    int[] radiusLevels = new int[]{6, 18, 25, 35};
                    if (radius == -1) {
                        radius = 18;
                    } else {
                        radius = radiusLevels[radius % 4];
                    }
                    radius = PreferenceUtils.dpToPx((float) radius, this.context);
                    VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable((float) radius, cardBgColor);
                    vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
                    inflate.setBackground(vRoundedCornerDrawable);
                    return displayFormViewHolder;
                }
                // Fallback for other ROMs: the divider is hidden but keeps its space (INVISIBLE,
                // not GONE), row padding is cleared, the card frame gets a 16 dp rounded
                // background and the item view a 12 dp one, each with its own colour resource.
                vDivider.setVisibility(View.INVISIBLE);
                relativeLayout.setPadding(0, 0, 0, 0);
                int radius = PreferenceUtils.dpToPx(16.0f, this.context);
                int cardColor = this.context.getColor(2131099855);
                displayFormViewHolder.cardLayout.setBackground(new VRoundedCornerDrawable((float) radius, cardColor));
                radius = PreferenceUtils.dpToPx(12.0f, this.context);
                int color = this.context.getColor(2131101478);
                inflate.setBackground(new VRoundedCornerDrawable((float) radius, color));
                return displayFormViewHolder;
            }
            default: {
                // Same inflation and view lookups as mode 0; this branch has no card-frame padding
                // or margin step, so the frame keeps the layout's own spacing.
                View inflate = LayoutInflater.from(this.context).inflate(2131492960, viewGroup, false);
                DisplayFormViewHolder hourlySetViewHolder = new DisplayFormViewHolder(inflate);
                final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(2131297276);
                final RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(2131297727);
                hourlySetViewHolder.radioButton = (RadioButton) inflate.findViewById(2131297662);
                hourlySetViewHolder.titleView = (TextView) inflate.findViewById(2131298132);
                hourlySetViewHolder.subtitleView = (TextView) inflate.findViewById(2131298121);
                hourlySetViewHolder.subtitleView.setTextColor(OsUtils.getSubtitleColor(this.context));
                hourlySetViewHolder.iconView = (ImageView) inflate.findViewById(2131297011);
                hourlySetViewHolder.cardLayout = (FrameLayout) inflate.findViewById(2131296846);
                final VDivider vDivider = (VDivider) inflate.findViewById(2131296710);
                boolean overseas = WeatherUtils.overseas;
                if (!overseas) {
                    WeatherUtils.applyFont(hourlySetViewHolder.titleView, FontPaths.FONT_PATH, 600);
                    WeatherUtils.applyFont(hourlySetViewHolder.subtitleView, FontPaths.FONT_PATH, 550);
                }
                ReflectionUtils.setNightMode(hourlySetViewHolder.iconView, 0);
                // Supported ROMs return here with the themed rounded item background, as in mode
                // 0.
                if (OsUtils.isRomVersionSupported()) {
                    if (overseas) {
                        relativeLayout.setPadding(this.context.getResources().getDimensionPixelSize(2131165648), 0, this.context.getResources().getDimensionPixelSize(2131165655), 0);
                    } else {
                        relativeLayout.setPadding(this.context.getResources().getDimensionPixelSize(2131165622), 0, this.context.getResources().getDimensionPixelSize(2131165623), 0);
                    }
                    ReflectionUtils.setNightMode(vDivider, 0);
                    int cardBgColor = VResUtils.getColor(this.context, VComponentProxy.getCardBgColorResId());
                    int radius = ThemeRadiusUtil.getInstance().getFilletLevel();
                    int[] radiusLevels = new int[]{6, 18, 25, 35};
                    if (radius == -1) {
                        radius = 18;
                    } else {
                        radius = radiusLevels[radius % 4];
                    }
                    radius = PreferenceUtils.dpToPx((float) radius, this.context);
                    VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable((float) radius, cardBgColor);
                    vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
                    inflate.setBackground(vRoundedCornerDrawable);
                    return hourlySetViewHolder;
                }
                // Other ROMs get the same hidden divider, zero padding and 16 dp and 12 dp rounded
                // backgrounds as mode 0.
                vDivider.setVisibility(View.INVISIBLE);
                relativeLayout.setPadding(0, 0, 0, 0);
                int radius = PreferenceUtils.dpToPx(16.0f, this.context);
                int cardColor = this.context.getColor(2131099855);
                hourlySetViewHolder.cardLayout.setBackground(new VRoundedCornerDrawable((float) radius, cardColor));
                radius = PreferenceUtils.dpToPx(12.0f, this.context);
                int color = this.context.getColor(2131101478);
                inflate.setBackground(new VRoundedCornerDrawable((float) radius, color));
                return hourlySetViewHolder;
            }
        }
    }
}
