/*
 * A preference row that inflates its own layout, clears the text view, and loads an image into the
 * image view with Glide. The placeholder, fallback and error drawable are all the same, so the
 * image view shows the hand-guide drawable whenever the load gives nothing.
 */
package com.vivo.weather.earthquake;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.weather.R;

import app.image.DefaultRequestOptions;

public class PicturePreference extends Preference {
    public TextView text;
    public ImageView image;
    public final int tintColor;

    public PicturePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicturePreference(Context context, AttributeSet attrs,
                             int defStyle) {
        // The layout set here is the same one onCreateView inflates directly.
        super(context, attrs, defStyle, 0);
        tintColor = -1;
        setLayoutResource(R.layout.earthquake_picture_preference);
    }

    @Override
    public final View onCreateView(ViewGroup parent) {
        LayoutInflater inflator = LayoutInflater.from(getContext());
        return inflator.inflate(R.layout.earthquake_picture_preference, parent, false);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        text = (TextView) view.findViewById(R.id.text);
        // Views are looked up again on every bind, because preference rows may be recycled.
        image = (ImageView) view.findViewById(R.id.image);

        text.setText(null);
        if (tintColor != -1) {
            text.setTextColor(tintColor);
        }

        // Placeholder, fallback and error share one drawable, so a null model or a failed load
        // gives the same picture.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.earthquake_hand_guide)
                .fallback(R.drawable.earthquake_hand_guide)
                .error(R.drawable.earthquake_hand_guide);
        Glide.with(getContext())
                .load((String) null)
                .apply(options)
                .transition(DefaultRequestOptions.createDefault())
                .into(image);
    }

    @Override
    public final CharSequence getTitle() {
        // Returns null, so the framework's title view gets no title text for this preference.
        return null;
    }
}
