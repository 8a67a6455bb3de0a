package com.vivo.weather.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.f.z;

import com.vivo.common.BbkTitleView;
import com.vivo.weather.R;
import com.vivo.weather.TitleBarHost;
import com.vivo.weather.common.BaseOriginalFragment;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.PermissionUtils;

public class WeatherAboutFragment extends BaseOriginalFragment {
    private TextView versionText = null;
    private ImageView appIcon = null;
    private TextView copyrightText = null;
    private RelativeLayout infoLayout = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_about;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof TitleBarHost) {
            ((TitleBarHost) getActivity()).setTitle(getString(R.string.weather_about));
            ((TitleBarHost) getActivity()).setTitleMode(0);
        }
    }

    @Override
    protected void initView() {

        BbkTitleView titleView = (BbkTitleView) this.findView(R.id.bbk_titleview);
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }

        infoLayout = (RelativeLayout) this.findView(R.id.rel_weather_info);
        versionText = (TextView) this.findView(R.id.weather_version_code);
        appIcon = (ImageView) this.findView(R.id.weather_icon);
        copyrightText = (TextView) this.findView(R.id.about_copy_right);
        copyrightText.setText(this.getString(R.string.copy_right, getString(R.string.copy_right_prefix), getString(R.string.copy_right_postfix)));
        // The label is followed by "V" and the version name, so a version name of 4.0.1 displays
        // as the label then "V4.0.1".
        versionText.setText(this.getString(R.string.current_version) + "V" + WeatherUtils.getVersionName(getActivity().getApplicationContext()));
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            // The returned icon is discarded; the call only checks that the package is found. The
            // bundled launcher drawable is set instead, and NameNotFoundException leaves the
            // layout's icon in place.
            packageManager.getApplicationIcon("com.vivo.weather");
            appIcon.setImageResource(R.drawable.ic_launcher_weather);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        z.c(infoLayout, 1);
        // Built after the version text has been set, so the description reads app name, a comma,
        // then the full version line.
        infoLayout.setContentDescription(getString(R.string.app_name) + ',' + versionText.getText().toString());
        processLinkTextSpannable();
        if (WeatherUtils.isSmallScreen()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) appIcon.getLayoutParams();
            // On small screens the icon's top margin becomes 36dp converted to pixels for this
            // activity.
            params.topMargin = WeatherUtils.dpToPx(getActivity(), 36f);
            appIcon.setLayoutParams(params);
        }
    }

    private void processLinkTextSpannable() {
        TextView tvAgreement = (TextView) findView(R.id.tv_agreement);
        TextView tvPolicy = (TextView) findView(R.id.tv_policy);
        TextView tvAnd = (TextView) findView(R.id.tv_and);
        LinearLayout llPolicy = (LinearLayout) findView(R.id.ll_policy);
        String legelPolicyDesc = getString(R.string.weather_about_policy_desc);
        // Formatting with two empty strings keeps only the fixed text of the description, shown
        // between the two links.
        tvAnd.setText(String.format(legelPolicyDesc, "", ""));
        z.c(tvAnd, 2);
        // The full sentence, with both link names filled in, becomes the accessibility description
        // of the whole links row.
        String policyDesc = String.format(legelPolicyDesc, getString(R.string.agreement_desc), getString(R.string.policy_desc));
        llPolicy.setContentDescription(policyDesc);
        tvPolicy.setLinkTextColor(ContextCompat.getColor(context, R.color.text_button));
        tvAgreement.setLinkTextColor(ContextCompat.getColor(context, R.color.text_button));
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        String policyLink = tvPolicy.getText().toString();
        SpannableString policySpanableString = new SpannableString(tvPolicy.getText());
        // The span covers the whole text from index 0 to its length; true marks it as the privacy
        // policy link.
        policySpanableString.setSpan(new PolicyClickableSpan(true), 0, policyLink.length(), 33);
        tvPolicy.setText(policySpanableString);
        String agreementLink = tvAgreement.getText().toString();
        SpannableString agreementSpanableString = new SpannableString(tvAgreement.getText());
        agreementSpanableString.setSpan(new PolicyClickableSpan(false), 0, agreementLink.length(), 33);
        tvAgreement.setText(agreementSpanableString);
        String clickDescription = getString(R.string.click_des);
        // Appends the click hint after a comma so accessibility services announce the link text
        // followed by that hint.
        tvAgreement.setContentDescription(tvAgreement.getText().toString() + ',' + clickDescription);
        tvPolicy.setContentDescription(tvPolicy.getText().toString() + ',' + clickDescription);

        PermissionUtils.setupLinkTextView(tvPolicy);
        PermissionUtils.setupLinkTextView(tvAgreement);
    }

    /**
     * Inner (non-static) so onClick can reach the enclosing fragment's activity.
     */
    class PolicyClickableSpan extends ClickableSpan {
        private boolean isPolicy = false;

        PolicyClickableSpan(boolean isPolicy) {
            this.isPolicy = isPolicy;
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_is_policy", isPolicy);
            DomesticPolicyFragment frg = new DomesticPolicyFragment();
            frg.setArguments(bundle);
            if (WeatherAboutFragment.this.getActivity() instanceof TitleBarHost) {
                ((TitleBarHost) WeatherAboutFragment.this.getActivity()).showFragment(frg);
            }
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the default link drawing, including the color set through setLinkTextColor,
            // but removes the underline.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
