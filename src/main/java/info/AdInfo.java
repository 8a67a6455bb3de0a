package info;

/**
 * One playable rendition of a video (KNPlayerBean.playInfos / mLastSelectedPlayInfo). Nothing in
 * the tree fills or reads its values yet, so it carries none.
 */
public final class AdInfo {
}
