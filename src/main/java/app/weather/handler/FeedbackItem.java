package app.weather.handler;

import java.util.List;

/**
 * One menu entry. A null or empty subItems marks a leaf, and an iconRes of 0 means no icon.
 */
public final class FeedbackItem {
    
    public final String title;
    public boolean selected;
    public int iconRes;
    public List subItems;
    public PopupTarget listener;
    
    public FeedbackItem(String title) {
        this.title = title;
    }
}
