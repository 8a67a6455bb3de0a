package media;

/**
 * Listener of a native ad's video (NativeVideoView keeps none: no ad video plays here).
 */
public interface NativeMediaListener {
}
