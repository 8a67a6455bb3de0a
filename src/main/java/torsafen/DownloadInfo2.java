/*
 * Plain record of one app download: package, URL, name, path, size.
 */
package torsafen;

public final class DownloadInfo2 {
    public String packageName;
    public String url;
    public String appName;
    public String filePath;
    public long totalSize;
}
