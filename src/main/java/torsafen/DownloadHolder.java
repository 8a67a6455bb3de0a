package torsafen;

/**
 * The ad SDK's download directory: worked out once by brivoza.AdSdkHelper and kept here.
 */
public abstract class DownloadHolder {
    public static String downloadDirPath;
}
