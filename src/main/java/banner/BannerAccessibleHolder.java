/*
 * Holds the banner item's button and hides the button's inner views from accessibility services,
 * so a screen reader treats the item view as one element rather than reading each part of the
 * button.
 */
package banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.button.VButton;
import com.vivo.weather.R;

public final class BannerAccessibleHolder extends RecyclerView.ViewHolder {

    public final VButton button;

    public BannerAccessibleHolder(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.banner_button);
        // The item view takes the tap (BannerAdapter's listener); the button only shows the banner.
        button.setClickable(false);

        // Walks two levels deep: each direct child of the button, and each child of a child that
        // is a ViewGroup, gets importance 2 (no). Views nested deeper keep their own setting.
        int childCount = button.getChildCount();
        for (int i = 0; i < childCount; i++) {

            View child = button.getChildAt(i);
            if (child != null && child instanceof ViewGroup) {

                int childCount2 = ((ViewGroup) child).getChildCount();
                for (int j = 0; j < childCount2; j++) {

                    View child2 = ((ViewGroup) child).getChildAt(j);
                    ViewCompat.setImportantForAccessibility(child2, 2);
                }
            }
            if (child != null) {
                ViewCompat.setImportantForAccessibility(child, 2);
            }
        }
    }
}
