package transition;

/**
 * What the city manager's exit animation hands to the page it returns to: the manager activity,
 * the intent that reopens the main screen, the page's fragment, its background and time period,
 * and the animator set to start.
 */
public final class CacheDataHolder {
    public Object activity;
    public Object intent;
    public Object fragment;
    public int background;
    public int timePeriod;
    public Object animatorSet;
}
