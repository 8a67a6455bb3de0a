/*
 * Toggles one dislike reason when its row is tapped. It then recomputes the adapter's selected
 * count from the full list, skipping null entries, instead of adjusting it by one.
 */
package app.adapter;

import android.view.View;

import com.vivo.weather.json.SpecialArea;

import java.util.List;

public final class DislikeClickListener2 implements View.OnClickListener {
    public final DislikeAdapter adapter;
    public final SpecialArea.Data.Card.AdInfo.Dislikes dislike;

    public DislikeClickListener2(DislikeAdapter adapter, SpecialArea.Data.Card.AdInfo.Dislikes dislike) {
        this.adapter = adapter;
        this.dislike = dislike;
    }

    @Override
    public final void onClick(View v) {
        dislike.setSelected(!dislike.isSelected());
        adapter.selectedCount = 0;
        for (SpecialArea.Data.Card.AdInfo.Dislikes dislikes : (List<SpecialArea.Data.Card.AdInfo.Dislikes>) adapter.dislikes) {
            if (dislikes != null && dislikes.isSelected())
                adapter.selectedCount++;
        }
        // A full refresh is needed because the header and footer text depend on the new count, not
        // only the tapped row.
        adapter.notifyDataSetChanged();
    }
}
