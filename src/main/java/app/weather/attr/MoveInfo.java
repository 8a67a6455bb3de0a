package app.weather.attr;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One queued move of CityCardAnimator: the holder and the positions it moves between.
 */
public final class MoveInfo {
    public RecyclerView.ViewHolder holder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
