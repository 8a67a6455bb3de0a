/*
 * Implements several unrelated callback interfaces in one class, and its methods share no state.
 * They build a grid holder from a dp value and item spec, summarize a text preference, and return
 * fixed docking values. They also tell Glide how to encode and cache-key data, write GIF drawable
 * bytes to a file, and log uncaught Glide errors and push service status.
 */
package shape2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.fragment.app.LogStringUtils;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.R;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.torviria.core.utils.VPixelUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.weather.utils.WindowInfoProvider;

import brivoza.AdSdkHelper;
import app.fragment.GridSystem;
import app.factory.ViewHolderFactory;
import gridop.ItemSpec;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

public class RoundedCornerTreatment implements Preference.SummaryProvider, com.bumptech.glide.load.ResourceEncoder, com.bumptech.glide.load.Option.CacheKeyUpdater, ViewHolderFactory, WindowInfoProvider, IPushActionListener, com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy {
    public static RoundedCornerTreatment instance = null;

    @Override
    public GridSystem createHolder(int i, ItemSpec itemSpec) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float density = displayMetrics.density;
        StringBuilder sb = new StringBuilder();
        sb.append(density);
        float valueDp = i;
        sb.append(",value=" + i + "," + VPixelUtils.dp2Px(valueDp));
        StringBuilder append = sb.append(",getMargin=");
        append.append(itemSpec.margin);
        append.append(",getGutter=");
        append.append(itemSpec.gutter);
        append.append(",getColumn=");
        append.append(itemSpec.column);
        append.append(",");
        append.append(itemSpec.margin);
        AdSdkHelper.logDebug("SpringLayoutAdapter", append.toString());
        return new GridSystem(VPixelUtils.dp2Px(valueDp), itemSpec.type, VPixelUtils.dp2Px(valueDp), itemSpec.column, itemSpec.gutter, itemSpec.margin, itemSpec.indent);
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        if (!TextUtils.isEmpty(editTextPreference.getText())) {
            return editTextPreference.getText();
        }
        Context context = editTextPreference.getContext();
        int i = R.string.not_set;
        return context.getString(i);
    }

    @Override
    public int getDockedPosition() {
        return 18;
    }

    @Override
    public int[] getRegionRects() {
        return new int[]{4, 18, 18, 18};
    }

    @Override
    public EncodeStrategy getEncodeStrategy(com.bumptech.glide.load.Options options) {
        // SOURCE makes Glide write the original, untransformed data to its disk cache.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }

    @Override
    public void handle(Throwable th) {
        // The throwable is only logged, and only when the GlideExecutor tag is enabled at ERROR
        // level; it is never rethrown.
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", th);
        }
    }

    @Override
    public boolean encode(Object data, File file, com.bumptech.glide.load.Options options) {
        com.bumptech.glide.load.resource.gif.GifDrawable webpDrawable = (com.bumptech.glide.load.resource.gif.GifDrawable) ((Resource) data).get();
        try {
            com.bumptech.glide.util.ByteBufferUtil.toFile(webpDrawable.getBuffer().asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("WebpEncoder", Log.WARN)) {
                Log.w("WebpEncoder", "Failed to encode WebP drawable data", e);
            }
            return false;
        }
    }

    @Override
    public void onStateChanged(int i) {
        LogStringUtils.s("startPushService,status:", i, "FlavorPushClientManager");
    }
}
