package hotrank;

import com.quadedor.news.base.data.CarouselInfoBO;

import adapters.MultiItemTypeAdapter;
import news.feed.FeedItemListener;

/**
 * Adapter of the hot-rank card's list (news KNNewsHotRankCardView): the multi-type adapter plus
 * the card's carousel entry, its position and channel, the news source type and the feed listener
 * that its clicks are reported to (adapters/CardClickListener).
 */
public class HotRankAdapter extends MultiItemTypeAdapter {
    public CarouselInfoBO carouselInfo;
    public int position;
    public int channelId;
    public FeedItemListener listener;
    public int sourceType;
}
