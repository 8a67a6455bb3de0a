/*
 * Receives a palace image bitmap from Glide and shows it in one row's ImageView as a state list.
 * The pressed state draws the bitmap faded, and the unpressed state draws it at full opacity.
 */
package app.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vivo.weather.utils.WeatherUtils;

public final class PalaceImageTarget extends SimpleTarget<Bitmap> {

    public final IndexPalacesAdapter adapter;
    public final ImageView imageView;

    public PalaceImageTarget(IndexPalacesAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap image = resource;

        ImageView view = imageView;

        // The plain bitmap is set first and then replaced by the state list built below.
        view.setImageBitmap(image);

        Context context = adapter.context;
        ContentResolver resolver = WeatherUtils.contentResolver;
        StateListDrawable drawable = new StateListDrawable();
        BitmapDrawable ninePathDrawable = new BitmapDrawable(context.getResources(), image);

        BitmapDrawable selectedMaskDrawable = new BitmapDrawable(context.getResources(), image);
        // 255 * 0.7 is 178.5, which the cast truncates to 178, so the pressed image is drawn at
        // about 70% opacity.
        int alpha = (int) (255 * 0.7);
        ninePathDrawable.setAlpha(alpha);
        // The pressed entry is added first; the negated attribute in the next entry matches
        // whenever the view is not pressed.
        drawable.addState(new int[]{android.R.attr.state_pressed}, ninePathDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, selectedMaskDrawable);
        view.setImageDrawable(drawable);
    }
}
