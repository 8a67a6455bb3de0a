package hotrank;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the hot rank card's rows out in the given orientation (1 = vertical).
 */
public class HotRankLayoutManager extends LinearLayoutManager {
    public HotRankLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
