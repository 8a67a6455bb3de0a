package app.ad.binding;

/**
 * Extra data an ad card binding carries for its click handler (AdNotifyBinding.adExtra); for video
 * ads it is an ad.viewholder.AdVideoPayload.
 */
public interface AdClickPayload {
}
