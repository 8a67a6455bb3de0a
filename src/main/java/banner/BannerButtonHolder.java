/*
 * Holds the banner button of an item view, looked up once when the holder is created, and leaves
 * its click and accessibility settings unchanged.
 */
package banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.button.VButton;
import com.vivo.weather.R;

public final class BannerButtonHolder extends RecyclerView.ViewHolder {

    public final VButton button;

    public BannerButtonHolder(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.banner_button);
    }
}
