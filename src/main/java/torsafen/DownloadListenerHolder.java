/*
 * Exposes one static DownloadLifeListenerManager shared by every caller.
 */
package torsafen;

public abstract class DownloadListenerHolder {
    public final static DownloadLifeListenerManager manager = new DownloadLifeListenerManager();
}
