/*
 * Shows an ad's dislike reasons in a RecyclerView as a header row, one row per reason, and a
 * footer row, so adapter positions are one ahead of list indices. The header shows a count-based
 * message when any reason is selected. The footer switches its text on the same condition and
 * carries an ActionClickListener. Each reason row toggles through DislikeClickListener2, which
 * recounts selectedCount and calls notifyDataSetChanged so all rows rebind together. A null
 * dislikes list yields no rows at all. Context must be set whenever the list is non-null, because
 * inflation and binding read it directly.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.adsdk.R;
import com.vivo.weather.DislikeSubmitListener;
import com.vivo.weather.json.SpecialArea;

import java.util.List;

public final class DislikeAdapter extends RecyclerView.Adapter {

    /**
     * A raw list whose elements are cast to Dislikes both when bound here and when recounted by
     * DislikeClickListener2.
     */
    public List dislikes;
    public Context context;
    public DislikeSubmitListener submitListener;
    /**
     * The number of selected reasons, maintained by DislikeClickListener2; zero switches the
     * header and footer to their default text.
     */
    public int selectedCount;
    public String dislikeUrl;

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        if (position == dislikes.size() + 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            if (selectedCount > 0) {
                // The header string is formatted with the count as text, so two selected reasons
                // pass "2".
                String replace = context.getString(2131689960, String.valueOf(selectedCount));
                ((HeaderViewHolder) holder).textView.setText(replace);

            } else {
                ((HeaderViewHolder) holder).textView.setText(2131690501);
            }

        } else if (holder instanceof FooterViewHolder) {

            if (selectedCount > 0) {
                ((FooterViewHolder) holder).textView.setText(2131689676);
            } else {
                ((FooterViewHolder) holder).textView.setText(2131689958);
            }

            ((FooterViewHolder) holder).textView.setOnClickListener(new ActionClickListener(this, 0));
        } else if (holder instanceof DislikeItemViewHolder) {

            // Subtracts one for the header row, so adapter position 1 reads list index 0.
            int index = holder.getAdapterPosition() - 1;
            SpecialArea.Data.Card.AdInfo.Dislikes dislike = (SpecialArea.Data.Card.AdInfo.Dislikes) this.dislikes.get(index);
            ((DislikeItemViewHolder) holder).textView.setText(dislike.getName());
            // Background and text colour are set on every bind in both cases, so a recycled row
            // never keeps the selection look of an earlier reason.
            if (dislike.isSelected()) {
                ((DislikeItemViewHolder) holder).textView.setBackgroundResource(2131231686);
                ((DislikeItemViewHolder) holder).textView.setTextColor(context.getResources().getColor(2131099884, null));
            } else {
                ((DislikeItemViewHolder) holder).textView.setBackgroundResource(2131231687);
                ((DislikeItemViewHolder) holder).textView.setTextColor(context.getResources().getColor(2131100153, null));
            }

            ((DislikeItemViewHolder) holder).textView.setOnClickListener(new DislikeClickListener2(this, dislike));
        }
    }

    @Override
    public final int getItemCount() {
        // Adds two rows for the header and footer; a null list returns 0, so not even the header
        // appears.
        return dislikes == null ? 0 : dislikes.size() + 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout. The header binds R.id.title, while the footer
        // and reason rows bind R.id.text.
        if (viewType == 0) {
            View inflate = LayoutInflater.from(context).inflate(2131493018, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder(inflate);
            holder.textView = inflate.findViewById(R.id.title);
            return holder;
        } else if (viewType == 2) {
            View inflate = LayoutInflater.from(context).inflate(2131493017, parent, false);
            FooterViewHolder holder = new FooterViewHolder(inflate);
            holder.textView = inflate.findViewById(R.id.text);
            return holder;
        } else {
            View inflate = LayoutInflater.from(context).inflate(2131493019, parent, false);
            DislikeItemViewHolder holder = new DislikeItemViewHolder(inflate);
            holder.textView = inflate.findViewById(R.id.text);
            return holder;
        }
    }
}
