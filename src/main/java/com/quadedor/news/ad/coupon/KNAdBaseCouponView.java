/*
 * Base for coupon ad cards. The constructor inflates the layout that a subclass names in
 * getLayoutId into this view, applies night mode and looks up six text views by id. It then fills
 * the title, button and disclaimer texts from the shared ad config in AdTagCache and finally calls
 * setupStyle. Subclasses only choose a layout and a style. applyFontWeights is the shared styling
 * step they can call from setupStyle.
 */
package com.quadedor.news.ad.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ad.AdConfigCache;

import app.ad.AdTagCache;
import app.font.VivoFontUtils;

import com.quadedor.news.ad.config.KNAdConfigMapOutput;
import com.quadedor.news.base.font.KNFontTypeFaceUtils;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.view.KNRelativeLayout;
import com.quadedor.news.bundle.R;

public abstract class KNAdBaseCouponView extends KNRelativeLayout {
    
    /**
     * Each of these is null when the subclass layout has no view with the matching id; the
     * constructor checks each one before setting its text.
     */
    public final TextView titleAppText;
    public final TextView titleContentText;
    public final TextView amountText;
    public final TextView buttonContentText;
    public final TextView descText;
    public final TextView couponTipsText;
    
    public KNAdBaseCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KNAdBaseCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as root, inflate attaches the layout's children here and returns this.
        // getLayoutId runs during base construction, before subclass field initializers, so it
        // must not depend on subclass fields.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        KNNightModeUtil.setNightMode(view);
        
        titleAppText = (TextView) findViewById(R.id.kxk_ad_coupon_view_title_app);
        titleContentText = (TextView) findViewById(R.id.kxk_ad_coupon_view_title_content);
        amountText = (TextView) findViewById(R.id.kxk_ad_coupon_view_amount);
        buttonContentText = (TextView) findViewById(R.id.kxk_ad_coupon_view_button_content);
        descText = (TextView) findViewById(R.id.kxk_ad_coupon_view_desc);
        couponTipsText = (TextView) findViewById(R.id.kxk_ad_coupon_view_coupon_tips);
        if (titleContentText != null) {
            // AdTagCache.tagCache must already be set when any coupon view is built; only its configMapOutput
            // value may be null. A null config, or a null or empty configured text, falls back to
            // the bundled string resource.
            AdConfigCache configHolder = AdTagCache.tagCache;
            KNAdConfigMapOutput config = configHolder.configMapOutput;
            String content = config == null ? KNResourceUtils.getString(R.string.kn_ad_string_double_column_third_ad_coupon_dy_content) :
                    KNStringUtils.isNullOrEmpty(config.doubleColumnCouponCardTitleContent) ? KNResourceUtils.getString(R.string.kn_ad_string_double_column_third_ad_coupon_dy_content) :
                            configHolder.configMapOutput.doubleColumnCouponCardTitleContent;
            titleContentText.setText(content);
        }
        // Same fallback rule as the title, using the get-coupon string.
        if (buttonContentText != null) {
            AdConfigCache configHolder = AdTagCache.tagCache;
            KNAdConfigMapOutput config = configHolder.configMapOutput;
            String content = config == null ? KNResourceUtils.getString(R.string.kn_ad_string_get_coupon) :
                    KNStringUtils.isNullOrEmpty(config.couponCardButtonContent) ? KNResourceUtils.getString(R.string.kn_ad_string_get_coupon)
                            : configHolder.configMapOutput.couponCardButtonContent;
            buttonContentText.setText(content);
        }
        // Same rule again for the disclaimer tips text.
        if (couponTipsText != null) {
            AdConfigCache configHolder = AdTagCache.tagCache;
            KNAdConfigMapOutput config = configHolder.configMapOutput;
            String content = config == null ? KNResourceUtils.getString(R.string.kn_ad_string_third_ad_coupon_tips) :
                    KNStringUtils.isNullOrEmpty(config.couponCardDisclaimerContent) ? KNResourceUtils.getString(R.string.kn_ad_string_third_ad_coupon_tips)
                            : configHolder.configMapOutput.couponCardDisclaimerContent;
            couponTipsText.setText(content);
        }
        
        // Called last, so subclasses style views whose texts are already set.
        setupStyle();
    }
    
    /**
     * Runs once from the base constructor, at a point where subclass fields are not yet
     * initialized.
     */
    public abstract void setupStyle();

    /**
     * Fixes the button width to BUTTON_WIDTH, skipping this when the button has no layout params
     * yet, then sets a font weight on each of the six text fields.
     */
    public final void applyFontWeights() {
        if (buttonContentText != null) {
            ViewGroup.LayoutParams layoutParams = buttonContentText.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = BUTTON_WIDTH;
                buttonContentText.setLayoutParams(layoutParams);
            }
        }

        VivoFontUtils.applyFontWeight(titleAppText, KNFontTypeFaceUtils.FontWeight.SEMI_BOLD_600);
        VivoFontUtils.applyFontWeight(titleContentText, KNFontTypeFaceUtils.FontWeight.SEMI_BOLD_600);
        VivoFontUtils.applyFontWeight(amountText, KNFontTypeFaceUtils.FontWeight.EXTRA_BOLD_800);
        VivoFontUtils.applyFontWeight(buttonContentText, KNFontTypeFaceUtils.FontWeight.SEMI_BOLD_600);
        VivoFontUtils.applyFontWeight(couponTipsText, KNFontTypeFaceUtils.FontWeight.MEDIUM_500);
        VivoFontUtils.applyFontWeight(descText, KNFontTypeFaceUtils.FontWeight.MEDIUM_500);
    }
    
    /**
     * Layout resource inflated into this view; it should contain the ids that the constructor
     * looks up.
     */
    public abstract int getLayoutId();

    /**
     * 106 dp is converted to pixels once, when the class is initialized.
     */
    public static final int BUTTON_WIDTH = KNResourceUtils.dp2pxAsDefault(106.0F);
}
