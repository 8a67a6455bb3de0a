package app.weather.attr;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One queued change of CityCardAnimator: the old and new holders (either is cleared once its side
 * has ended) and the positions between them.
 */
public final class ChangeInfo {
    public RecyclerView.ViewHolder oldHolder;
    public RecyclerView.ViewHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
