package earthquake.history;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Tells the history list which records stayed: the same event id is the same item, and a record
 * that equals the old one needs no rebind.
 */
public final class EarthquakeHistoryDiffCallback extends DiffUtil.ItemCallback<EarthquakeHistoryRecord> {
    @Override
    public final boolean areItemsTheSame(EarthquakeHistoryRecord oldItem, EarthquakeHistoryRecord newItem) {
        return oldItem.getEventId() == newItem.getEventId();
    }

    @Override
    public final boolean areContentsTheSame(EarthquakeHistoryRecord oldItem, EarthquakeHistoryRecord newItem) {
        return oldItem.equals(newItem);
    }
}
