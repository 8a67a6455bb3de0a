/*
 * Callbacks that report a package event by package name, by name plus transInfo, or as an event
 * with its DownloadPackageData.
 */
package listeners;

import com.evmerel.appstore.openinterface.DownloadPackageData;

public interface PackageStatusListener {

    void syncPackageStatus(String packageName, int event);


    void syncPackageStatusBrowser(String packageName, int event, String transInfo);

    /**
     * 修改安装卸载状态
     */
    void onPackageStatusChange(int event, DownloadPackageData packageData);
}
