/*
 * Click handler for the theme list screen, with its action fixed by the type given to the
 * constructor. 0 closes the activity, and any other value scrolls the list back to the top.
 */
package app.theme;

import android.view.View;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.weather.theme.ThemeListActivity;

public final class ThemeListClickListener implements View.OnClickListener {
    public final int actionType;
    public final ThemeListActivity activity;

    public ThemeListClickListener(ThemeListActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ThemeListActivity activity;
        int type;
        type = this.actionType;
        activity = this.activity;
        switch (type){
            case 0 :
                activity.finish();
                break;
            default:
                VRecyclerView vrecyclerview = activity.mRecyclerView;
                // The list may not exist yet, so the scroll is skipped when it is null.
                if (vrecyclerview != null){
                    vrecyclerview.scrollBackToTop();
                }
                break;
        }
    }
}
