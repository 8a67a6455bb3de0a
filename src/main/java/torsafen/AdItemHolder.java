/*
 * Holds an ad id, its KNAdsItem and a selected flag.
 */
package torsafen;

import com.quadedor.news.base.ad.KNAdsItem;

public final class AdItemHolder {
    public boolean selected;
    public String adId;
    public KNAdsItem adItem;
}
