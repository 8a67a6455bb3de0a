/*
 * RecyclerView adapter that shows a list of SpecialArea cards in two layouts. View types 1 and 2
 * get an item row (CardItemHolder) that binds either an app ad (card type 1) or an info card (card
 * type 2), choosing texts, icons and a button style and attaching click listeners built from those
 * choices. Every other view type gets a cover card (CardHolder), whose view may be taken from
 * ClassHeaderSupplier's cache. The cards list drives count, view type and binding, and cardsCopy
 * is kept index-aligned with it on removal. Cover binding reads coverHeight, coverSize,
 * useDayIcon, shrinkTitle and weatherController, which callers set before binding.
 */
package app.adapter;

import android.util.TypedValue;
import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import uf.BlurUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.WeatherFragmentCallbacks;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.HeaderInflater;
import com.vivo.weather.utils.ClassHeaderSupplier;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.TranslationUtils;
import com.vivo.weather.utils.WeatherLog;
import outline.ThemeRadiusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CpdCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList cards;
    public Context context;
    /**
     * Title size in pixels, captured the first time the font level had to be capped; 0 means not
     * yet captured, and binding restores this size when shrinkTitle is off.
     */
    public float defaultTextSize;
    public boolean hasHeader;
    /**
     * Parallel to cards: removeItem deletes the same index from both lists, so the two must stay
     * the same length.
     */
    public ArrayList cardsCopy;
    public CardClickCallback listener;
    public ArrayList pendingItems;
    /**
     * When true, cover titles are set to font level 4 instead of the restored default size.
     */
    public boolean shrinkTitle;
    /**
     * Pixel height written into each cover card view's layout params.
     */
    public int coverHeight;
    /**
     * Side length in pixels for the square cover thumbnail.
     */
    public int coverSize;
    public String label;
    public String tag;
    public String title;
    /**
     * Selects the card's day icon when true and its night icon otherwise.
     */
    public boolean useDayIcon;
    /**
     * When set, cover cards get the blur effect tied to its fragment, unless that fragment is
     * animating.
     */
    public WeatherFragmentCallbacks weatherController;

    /**
     * Removes the card at index i and animates it out. The caller must pass an index valid in both
     * cards and cardsCopy, since ArrayList.remove throws IndexOutOfBoundsException otherwise. A
     * null or empty cards list makes this a no-op after the log line.
     */
    public final void removeItem(int i) {
        WeatherLog.error("CpdAdapter", "removeItemAt " + i);
        ArrayList arrayList = this.cards;
        if (arrayList != null && arrayList.size() > 0) {
            this.cards.remove(i);
            this.cardsCopy.remove(i);
            // Notified only after both lists shrink, so getItemCount already reports the new size
            // when RecyclerView asks.
            notifyItemRemoved(i);
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        ArrayList arrayList = this.cards;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The card's own view type picks the layout in onCreateViewHolder. A null card takes an
        // item holder, which binding hides.
        SpecialArea.Data.Card card = (SpecialArea.Data.Card) this.cards.get(position);
        return card != null ? card.getViewType() : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding branches on holder type rather than card type. The card may be null, which hides
        // an item row and leaves a cover card with only its listeners and blur.
        SpecialArea.Data.Card card = (SpecialArea.Data.Card) this.cards.get(position);
        Context context = this.context;
        if (viewHolder instanceof CardItemHolder) {
            if (card != null) {
                // Card type 1 is an app ad and 2 an info card. Other types change nothing here
                // except the close-icon listener set at the end.
                int cardType = card.getCardType();
                if (cardType == 1) {
                    SpecialArea.Data.Card.AdInfo adInfo = card.getAdInfo();
                    // An ad with a position id but no tag is logged and sent to VcdcTracker as a
                    // failed exposure; the material id falls back to an empty string when
                    // materials are missing.
                    if (adInfo != null && adInfo.getPositionId() != null && adInfo.getTag() == null) {
                        DcReporter.getInstance();
                        HashMap hashMap = new HashMap();
                        hashMap.put("ad_loc_id", adInfo.getPositionId());
                        hashMap.put("ad_id", adInfo.getAdUuid());
                        hashMap.put("wl_id", adInfo.getMaterials() != null ? adInfo.getMaterials().getUuid() : "");
                        hashMap.put("ad_token", adInfo.getToken());
                        WeatherLog.debug("CPDMTA", CommonUtils.putAndBuild(hashMap, "false_reason", "1",
                                "reportCPDCardExposureFail, ").append(hashMap.toString()).toString());
                        VcdcTracker.getInstance().sendSingleEvent("001|018|252|014", System.currentTimeMillis(), 3000L, hashMap);
                    }
                    // The row is shown only for subcode 1, ad type 1 and present materials; any
                    // other ad hides the whole row.
                    if (adInfo != null && adInfo.getSubcode() == 1 && adInfo.getAdType() == 1
                            && adInfo.getMaterials() != null) {
                        CardItemHolder cardItemHolder = (CardItemHolder) viewHolder;
                        cardItemHolder.root.setVisibility(View.VISIBLE);
                        SpecialArea.Data.Card.AdInfo.AppInfo appInfo = adInfo.getAppInfo();
                        SpecialArea.Data.Card.AdInfo.Materials materials = adInfo.getMaterials();
                        if (appInfo != null) {
                            cardItemHolder.titleLeft.setText(appInfo.getName());
                            Glide.with(context).load(appInfo.getIconUrl()).into(cardItemHolder.iconLeft);
                            // Subtitle priority is the promote slogan, then the materials summary,
                            // then a string resource; the content description is the app name, a
                            // comma and that same subtitle.
                            if (!TextUtils.isEmpty(appInfo.getPromoteSlogan())) {
                                cardItemHolder.subtitle.setText(appInfo.getPromoteSlogan());
                                cardItemHolder.root.setContentDescription(appInfo.getName().concat(",")
                                        .concat(appInfo.getPromoteSlogan()));
                            } else if (materials != null && !TextUtils.isEmpty(materials.getSummary())) {
                                cardItemHolder.subtitle.setText(materials.getSummary());
                                cardItemHolder.root.setContentDescription(appInfo.getName().concat(",")
                                        .concat(materials.getSummary()));
                            } else {
                                cardItemHolder.subtitle.setText(context.getString(2131689826));
                                cardItemHolder.root.setContentDescription(appInfo.getName().concat(",")
                                        .concat(context.getString(2131689826)));
                            }
                        }
                        // The ad tag appears as the right-hand label only when it is non-empty.
                        if (TextUtils.isEmpty(adInfo.getTag())) {
                            cardItemHolder.textRight.setVisibility(View.GONE);
                        } else {
                            cardItemHolder.textRight.setText(adInfo.getTag());
                            cardItemHolder.textRight.setVisibility(View.VISIBLE);
                        }
                        cardItemHolder.iconMiddle.setVisibility(View.VISIBLE);
                        int adStyle = adInfo.getAdStyle();
                        String linkUrl = adInfo.getLinkUrl();
                        SpecialArea.Data.Card.AdInfo.DeepLink deepLink = adInfo.getDeepLink();
                        String deepLinkUrl = deepLink == null ? "" : deepLink.getUrl();
                        int webviewType = adInfo.getWebviewType();
                        String appPackage = appInfo == null ? "" : appInfo.getAppPackage();
                        SpecialArea.Data.Card.CardStyle cardStyle = card.getCardStyle();
                        // A version code of -1 from WeatherUtils is taken to mean the package is
                        // not installed; a missing appInfo gives an empty package name.
                        boolean installed = WeatherUtils.getAppVersionCode(context, appPackage) != -1;
                        // buttonStyle records the chosen button form, "0" for an icon and "1" for
                        // text, and is passed to both click listeners. There are four cases:
                        // installed or not, and in each an open or install style equal to 2
                        // selects text. Example: installed, deep link present, openStyle 2 and an
                        // empty viewValue put the fallback string in textMiddle and give "1".
                        String buttonStyle;
                        if (installed) {
                            if (cardStyle == null || cardStyle.getOpenStyle() != 2) {
                                cardItemHolder.textMiddle.setVisibility(View.GONE);
                                cardItemHolder.iconRight.setVisibility(View.VISIBLE);
                                // Installed with an icon button: a deep link picks the style's
                                // view image, otherwise its open image is used, with the same
                                // default drawable for both.
                                if (TextUtils.isEmpty(deepLinkUrl)) {
                                    if (cardStyle != null && !TextUtils.isEmpty(cardStyle.getOpenValue())) {
                                        Glide.with(context).load(cardStyle.getOpenValue()).into(cardItemHolder.iconRight);
                                    } else {
                                        cardItemHolder.iconRight.setImageResource(2131231786);
                                    }
                                } else if (cardStyle != null && !TextUtils.isEmpty(cardStyle.getViewValue())) {
                                    Glide.with(context).load(cardStyle.getViewValue()).into(cardItemHolder.iconRight);
                                } else {
                                    cardItemHolder.iconRight.setImageResource(2131231786);
                                }
                                buttonStyle = "0";
                            } else {
                                // cardStyle is non-null here, since this branch runs only when
                                // getOpenStyle() returned 2.
                                if (TextUtils.isEmpty(deepLinkUrl)) {
                                    if (!TextUtils.isEmpty(cardStyle.getOpenValue())) {
                                        cardItemHolder.textMiddle.setText(cardStyle.getOpenValue());
                                    } else {
                                        cardItemHolder.textMiddle.setText(2131689505);
                                    }
                                } else if (!TextUtils.isEmpty(cardStyle.getViewValue())) {
                                    cardItemHolder.textMiddle.setText(cardStyle.getViewValue());
                                } else {
                                    cardItemHolder.textMiddle.setText(2131689826);
                                }
                                cardItemHolder.textMiddle.setVisibility(View.VISIBLE);
                                cardItemHolder.iconRight.setVisibility(View.GONE);
                                buttonStyle = "1";
                            }
                        } else if (cardStyle == null || cardStyle.getInstallStyle() != 2) {
                            cardItemHolder.textMiddle.setVisibility(View.GONE);
                            cardItemHolder.iconRight.setVisibility(View.VISIBLE);
                            if (cardStyle != null && !TextUtils.isEmpty(cardStyle.getInstallValue())) {
                                Glide.with(context).load(cardStyle.getInstallValue()).into(cardItemHolder.iconRight);
                            } else {
                                cardItemHolder.iconRight.setImageResource(2131231755);
                            }
                            buttonStyle = "0";
                        } else {
                            // cardStyle is non-null here for the same reason as in the installed
                            // branch.
                            if (!TextUtils.isEmpty(cardStyle.getInstallValue())) {
                                cardItemHolder.textMiddle.setText(cardStyle.getInstallValue());
                            } else {
                                cardItemHolder.textMiddle.setText(2131689504);
                            }
                            cardItemHolder.textMiddle.setVisibility(View.VISIBLE);
                            cardItemHolder.iconRight.setVisibility(View.GONE);
                            buttonStyle = "1";
                        }
                        // Both listeners capture the values decided above, so each rebind replaces
                        // them with the current card's choices.
                        cardItemHolder.footer.setOnClickListener(new CpdCardClickListener(this, viewHolder, installed,
                                deepLinkUrl, appPackage, buttonStyle, adInfo, cardStyle, adStyle, linkUrl, webviewType));
                        cardItemHolder.dividerLine.setOnClickListener(new CpdAppInstallClickListener(this, viewHolder, installed,
                                deepLinkUrl, appPackage, buttonStyle, adInfo, linkUrl, webviewType));
                    } else {
                        ((CardItemHolder) viewHolder).root.setVisibility(View.GONE);
                    }
                } else if (cardType == 2) {
                    // Info card: the right label is hidden first and shown again only when
                    // showLogo is 1 and the logo content is non-empty.
                    CardItemHolder cardItemHolder = (CardItemHolder) viewHolder;
                    cardItemHolder.textRight.setVisibility(View.GONE);
                    SpecialArea.Data.Card.CardInfo cardInfo = card.getCardInfo();
                    if (cardInfo != null) {
                        // iconMiddle is hidden when showCloseButton is 0 and shown for any other
                        // value.
                        if (cardInfo.getShowCloseButton() == 0) {
                            cardItemHolder.iconMiddle.setVisibility(View.GONE);
                        } else {
                            cardItemHolder.iconMiddle.setVisibility(View.VISIBLE);
                        }
                        cardItemHolder.root.setVisibility(View.VISIBLE);
                        cardItemHolder.titleLeft.setText(cardInfo.getTitle());
                        cardItemHolder.subtitle.setText(cardInfo.getDescription());
                        if (!TextUtils.isEmpty(cardInfo.getTitle())) {
                            // The description is the title alone, or the title, a comma and the
                            // description when a description exists; an empty title leaves it
                            // unset.
                            cardItemHolder.root.setContentDescription(TextUtils.isEmpty(cardInfo.getDescription())
                                    ? cardInfo.getTitle() : cardInfo.getTitle().concat(",").concat(cardInfo.getDescription()));
                        }
                        if (cardInfo.getShowLogo() == 1 && !TextUtils.isEmpty(cardInfo.getLogoContent())) {
                            cardItemHolder.textRight.setVisibility(View.VISIBLE);
                            cardItemHolder.textRight.setText(cardInfo.getLogoContent());
                        } else {
                            cardItemHolder.textRight.setVisibility(View.GONE);
                        }
                        Glide.with(context).load(cardInfo.getIcon()).into(cardItemHolder.iconLeft);
                        // This visibility is provisional. The card style below overrides it except
                        // when viewStyle is 2 with a non-empty viewValue, and a missing style
                        // hides the divider line.
                        if (cardInfo.getShowInstallButton() == 0) {
                            cardItemHolder.dividerLine.setVisibility(View.GONE);
                        } else {
                            cardItemHolder.dividerLine.setVisibility(View.VISIBLE);
                        }
                        SpecialArea.Data.Card.CardStyle cardStyle2 = card.getCardStyle();
                        if (cardStyle2 != null) {
                            int viewStyle = cardStyle2.getViewStyle();
                            // viewStyle 1 forces the icon button, loading viewValue or a default
                            // drawable; viewStyle 2 shows viewValue as text; anything else hides
                            // dividerLine.
                            if (viewStyle == 1) {
                                cardItemHolder.dividerLine.setVisibility(View.VISIBLE);
                                cardItemHolder.textMiddle.setVisibility(View.GONE);
                                cardItemHolder.iconRight.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(cardStyle2.getViewValue())) {
                                    Glide.with(context).load(cardStyle2.getViewValue()).into(cardItemHolder.iconRight);
                                } else {
                                    cardItemHolder.iconRight.setImageResource(2131231786);
                                }
                            } else if (viewStyle == 2 && !TextUtils.isEmpty(cardStyle2.getViewValue())) {
                                cardItemHolder.textMiddle.setVisibility(View.VISIBLE);
                                cardItemHolder.textMiddle.setText(cardStyle2.getViewValue());
                                cardItemHolder.iconRight.setVisibility(View.GONE);
                            } else {
                                cardItemHolder.dividerLine.setVisibility(View.GONE);
                            }
                        } else {
                            cardItemHolder.dividerLine.setVisibility(View.GONE);
                        }
                        // The divider line and the footer get separate listeners, each given the
                        // card info and the card.
                        cardItemHolder.dividerLine.setOnClickListener(new CardClickOne(this, viewHolder, cardInfo, card));
                        cardItemHolder.footer.setOnClickListener(new CardClickTwo(this, viewHolder, cardInfo, card));
                    } else {
                        cardItemHolder.root.setVisibility(View.GONE);
                    }
                }
            } else {
                ((CardItemHolder) viewHolder).root.setVisibility(View.GONE);
            }
            ((CardItemHolder) viewHolder).iconMiddle.setOnClickListener(new PopupAdapter(this, card, viewHolder));
        } else if (viewHolder instanceof CardHolder) {
            // Cover card: the title, sizes and icon are bound only when the card and its card info
            // exist.
            CardHolder cardHolder = (CardHolder) viewHolder;
            if (card != null && card.getCardInfo() != null) {
                // An empty title clears the text and skips sizing and the icon's accessibility
                // setup.
                if (TextUtils.isEmpty(card.getCardInfo().getTitle())) {
                    cardHolder.titleView.setText("");
                } else {
                    // The base size is reset from a dimension on every bind, chosen by screen
                    // size, before any capping below.
                    if (WeatherUtils.isLargeScreen()) {
                        cardHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131168611));
                    } else {
                        cardHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131168609));
                    }
                    // Font levels above 5 are capped at 5; the first capped size is stored in
                    // defaultTextSize and kept for later binds.
                    if (TextSizeUtils.getFontSizeLevel(context) > 5) {
                        TextSizeUtils.limitFontSizeLevel(context, cardHolder.titleView, 5);
                        if (this.defaultTextSize == 0.0f) {
                            this.defaultTextSize = cardHolder.titleView.getTextSize();
                        }
                    }
                    // With shrinkTitle off and no stored size, the dimension size set above stays
                    // in effect.
                    if (this.shrinkTitle) {
                        TextSizeUtils.setFontSizeLevel(context, cardHolder.titleView, 4);
                    } else {
                        float defaultTextSize = this.defaultTextSize;
                        if (defaultTextSize > 0.0f) {
                            cardHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                        }
                    }
                    cardHolder.titleView.setText(TranslationUtils.getInstance().getTranslatedString(context, card.getCardInfo().getTitle()));
                    if (!(card.getCardInfo() == null || TextUtils.isEmpty(card.getCardInfo().getTitle()))) {
                        // The icon is announced as a Button, with the card title as its
                        // description.
                        String name = Button.class.getName();
                        ImageView imageView2 = cardHolder.iconView;
                        WeatherUtils.setAccessibilityClassName(imageView2, name);
                        imageView2.setContentDescription(card.getCardInfo().getTitle());
                    }
                }
                // Sizes are written into the existing layout params objects from the adapter's
                // coverHeight and coverSize.
                cardHolder.cardView.getLayoutParams().height = this.coverHeight;
                ViewGroup.LayoutParams layoutParams = cardHolder.thumbView.getLayoutParams();
                layoutParams.height = layoutParams.width = this.coverSize;
                // Corner radius in dp is 18 by default, or is taken from {6, 18, 25, 35} by fillet
                // level modulo 4; level 2 gives 25 and level 5 wraps to 18.
                int radiusDp = 18;
                int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
                if (filletLevel != -1) {
                    int[] iArr = {6, 18, 25, 35};
                    radiusDp = iArr[filletLevel % 4];
                }
                float radius = PreferenceUtils.dpToPx(radiusDp, context);
                String icon = this.useDayIcon ? card.getCardInfo().getIcon() : card.getCardInfo().getNightIcon();
                // The Glide options cache both source and transformed images on disk. They
                // center-crop and then round the corners, in that order, so the rounding applies
                // to the cropped bitmap. One drawable serves as placeholder, error and fallback,
                // the fallback being shown when the icon URL is null.
                BaseRequestOptions baseOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
                BitmapTransformation[] transformations = {new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) radius)};
                RequestOptions requestOptions = ((RequestOptions) baseOptions.transform(
                        new MultiTransformation(transformations))).placeholder(2131232940).error(2131232940).fallback(2131232940);
                Glide.with(context).load(icon).apply(requestOptions).into(cardHolder.iconView);
            }
            // The listener is attached even when the card is null, and is set again on each bind.
            cardHolder.iconView.setOnClickListener(new CardVideoClickListener(this, card));
            // The card blur runs only with a controller, a card view, and a fragment that is not
            // animating.
            WeatherFragmentCallbacks weatherFragmentCallbacks = this.weatherController;
            if (weatherFragmentCallbacks != null) {
                CardView cardView = cardHolder.cardView;
                if (cardView != null) {
                    WeatherFragment fragment = weatherFragmentCallbacks.fragment;
                    if (!fragment.isAnimFragment) {
                        FragmentActivity activity = fragment.activity;
                        fragment.isDay();
                        BlurUtils.applyCardBlurEffect(cardView, activity, WeatherFragment.defaultTopOffset, 0);
                    }
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View types 1 and 2 use the item row layout, and each child view is looked up once here
        // and kept in the holder; every other type gets a cover card.
        if (viewType == 1 || viewType == 2) {
            // Inflated with a null parent, so the root's layout_ attributes from the XML are not
            // applied.
            View inflate = LayoutInflater.from(this.context).inflate(2131493016, null);
            CardItemHolder cardItemHolder = new CardItemHolder(inflate);
            cardItemHolder.root = inflate.findViewById(2131296530);
            cardItemHolder.iconLeft = (ImageView) inflate.findViewById(R.id.icon);
            cardItemHolder.titleLeft = (TextView) inflate.findViewById(com.airbnb.lottie.R.id.title);
            cardItemHolder.subtitle = (TextView) inflate.findViewById(2131297893);
            cardItemHolder.iconMiddle = (ImageView) inflate.findViewById(2131296697);
            cardItemHolder.textMiddle = (TextView) inflate.findViewById(2131296381);
            cardItemHolder.iconRight = (ImageView) inflate.findViewById(2131296367);
            cardItemHolder.textRight = (TextView) inflate.findViewById(2131296378);
            cardItemHolder.dividerLine = inflate.findViewById(2131296504);
            cardItemHolder.footer = inflate.findViewById(2131297344);
            return cardItemHolder;
        }
        ClassHeaderSupplier instance = ClassHeaderSupplier.getInstance();
        // reuse a cached view that is not attached to a parent
        View view = null;
        // The first unattached view is reused and stays in the cache list; views already in a
        // parent are skipped, since a view can have only one parent.
        if (((List) instance.cache) != null) {
            Iterator it = ((List) instance.cache).iterator();
            while (it.hasNext()) {
                View cached = (View) it.next();
                if (cached != null && cached.getParent() == null) {
                    WeatherLog.debug("CpdVideoViewCache", "cache hit");
                    view = cached;
                    break;
                }
            }
        }
        // With no cache or no free view, the supplier's inflater builds a fresh cover layout.
        if (view == null) {
            WeatherLog.debug("CpdVideoViewCache", "cache not hit");
            view = ((HeaderInflater) instance.provider).inflate(2131493020, null);
        }
        CardHolder cardHolder = new CardHolder(view);
        // Child views are looked up on every create, so a cached view gets the same holder setup
        // as a new one.
        cardHolder.iconView = (ImageView) view.findViewById(R.id.image);
        TextView textView = (TextView) view.findViewById(2131298132);
        cardHolder.titleView = textView;
        cardHolder.cardView = (CardView) view.findViewById(2131296524);
        cardHolder.thumbView = (ImageView) view.findViewById(2131297043);
        // The title font is set here once per holder, not on each bind.
        WeatherUtils.applyFont(textView, "system/fonts/DroidSansFallbackMonster.ttf", 850);
        return cardHolder;
    }
}
