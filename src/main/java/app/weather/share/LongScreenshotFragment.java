/*
 * Shows a saved long screenshot inside a nested-scroll container, with a scroll hint until the
 * user has scrolled. onCreate takes the image path from the fragment arguments. onCreateView
 * decodes that file, rounds the container corners, attaches the scroll callback and builds the
 * accessibility text. The hint's arrow animation is held in arrowAnim, which is cancelled before a
 * new view is built and again in onDestroy.
 */
package app.weather.share;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.weather.ui2.NestedScrollCallback;

import com.torviria.core.utils.G2CornerUtil;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;

public class LongScreenshotFragment extends Fragment {
    public ObjectAnimator arrowAnim;
    public ImageView mHintImage;
    public ImageView mHintImageArrow;
    public TextView mHintText;
    /**
     * Stays empty when there are no arguments. With arguments it takes the
     * "longScreenshotFilePath" value, which is null if that key is absent.
     */
    public String screenshotPath = "";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.screenshotPath = arguments.getString("longScreenshotFilePath");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131493001, viewGroup, false);
        ReflectionUtils.setNightMode(inflate, 0);
        View findViewById = inflate.findViewById(R.id.share_long_screenshot_bg);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.long_screenshot_image_view);
        // decodeFile returns null for a missing or undecodable file, which leaves the image view
        // empty instead of failing the inflate.
        Bitmap decodeFile = BitmapFactory.decodeFile(this.screenshotPath);
        if (decodeFile != null) {
            imageView.setImageBitmap(decodeFile);
        }
        this.mHintImage = (ImageView) inflate.findViewById(R.id.share_hint_logo);
        this.mHintImageArrow = (ImageView) inflate.findViewById(R.id.share_hint_arrow);
        this.mHintText = (TextView) inflate.findViewById(R.id.share_hint_text);
        WeatherUtils.applyFont(this.mHintText, FontPaths.FONT_PATH, 700);
        NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) inflate.findViewById(R.id.long_screen_shot_nestedScrollLayout);
        G2CornerUtil.setViewOutLineG2RoundRect(nestedScrollLayout, PreferenceUtils.dpToPx(4.0f, getContext()));
        nestedScrollLayout.setNestedListener(new NestedScrollCallback(this, 1));
        // Stops an animator left from an earlier view creation before a new one may be assigned
        // below.
        if (this.arrowAnim != null) {
            this.arrowAnim.cancel();
        }
        // Once the "sp_key_share_scrolled" preference is true, all three hint views are hidden and
        // no animator is created.
        if (PreferenceUtils.getBoolean2("sp_key_share_scrolled", false)) {
            this.mHintImage.setVisibility(View.GONE);
            this.mHintImageArrow.setVisibility(View.GONE);
            this.mHintText.setVisibility(View.GONE);
        } else {
            // Moves the arrow from its current translation to -70 over 1.5 s and repeats without
            // end, since a repeat count of -1 means infinite. It stops only when cancelled here on
            // a later onCreateView or in onDestroy.
            this.arrowAnim = ObjectAnimator.ofFloat(this.mHintImageArrow, View.TRANSLATION_Y, new float[]{this.mHintImageArrow.getTranslationY(), -70.0f});
            this.arrowAnim.setDuration(1500);
            this.arrowAnim.setRepeatCount(-1);
            this.arrowAnim.start();
        }
        // The text is a resource string and a comma, then the last announcement and a comma if one
        // exists, then a string formatted with 3 and 3. The same text is set on the root, the
        // background and the image.
        Context context = getContext();
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(2131690815));
        sb.append(",");
        if (!TextUtils.isEmpty(DescriptionUtils.lastAnnouncement)) {
            sb.append(DescriptionUtils.lastAnnouncement);
            sb.append(",");
        }
        sb.append(context.getString(2131690198, new Object[]{3, 3}));
        String sb2 = sb.toString();
        inflate.setContentDescription(sb2);
        findViewById.setContentDescription(sb2);
        WeatherUtils.applyImageAccessibility(imageView);
        imageView.setContentDescription(sb2);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        // Cancels the endless animator so it does not keep running after the fragment is
        // destroyed.
        super.onDestroy();
        ObjectAnimator objectAnimator = this.arrowAnim;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }
}
