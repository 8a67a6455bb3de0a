/*
 * Adapts the shared upgrade flow of UpgradeModeBase to a silent mode that reports itself as type
 * 7. When showDialogBeforeDownload runs, it checks storage permission and then either reports a
 * canceled state or starts the download without asking. The prepare and progress callbacks only
 * log. Low-disk, network-failure and cancel callbacks all hand off to the base class's
 * checkSilentDownloadCanceled. A dialog appears only when a downloaded package is already on disk;
 * it offers install now or install on exit, or an overseas layout.
 */
package com.vivo.upgradelibrary.upmode.modeladapter;

import android.content.Context;

import com.vivo.upgradelibrary.log.LogPrinter;
import com.vivo.upgradelibrary.upmode.UpGradeState;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.upmode.appdialog.UpgradeDialog;

public class UpgradeModeSlientDownloadExitSetup extends UpgradeModeBase
{

    /**
     * Static state shared by every instance of this mode and exposed read-only through
     * getSilentFlag and getSilentTag; silentTag starts null.
     */
    public static boolean silentFlag;
    public static String silentTag = null;

    public static boolean getSilentFlag()
    {
        return silentFlag;
    }

    public static String getSilentTag()
    {
        return silentTag;
    }

    /**
     * silentNumMode goes straight to UpgradeModeBase; this constructor only adds a log line.
     */
    public UpgradeModeSlientDownloadExitSetup(Context context, AppUpdateInfo updateInfo, int silentNumMode)
    {
        super(context, updateInfo, silentNumMode);
        LogPrinter.print("UpgradeModeSlientDownloadExitSetup", "UpgradeModeSlientDownloadExitSetup constructor");
    }

    @Override
    public final void onDownloadTaskPrepare()
    {
        LogPrinter.print("UpgradeModeSlientDownloadExitSetup", "onDownloadTaskPrepare() do nothing");
    }

    @Override
    public final void onDownloadTaskLowDisk(long size)
    {
        LogPrinter.print("UpgradeModeSlientDownloadExitSetup", "onDownloadTaskLowDisk() size: ", size);
        // All three failure callbacks defer to the same base check, so a low-disk stop is handled
        // exactly like a network failure or a cancel.
        checkSilentDownloadCanceled();
    }

    @Override
    public final void onDownloadTaskNetWorkFailed(int trynums)
    {
        LogPrinter.print("UpgradeModeSlientDownloadExitSetup", "onDownloadTaskNetWorkFailed() trynums: ", trynums);
        checkSilentDownloadCanceled();
    }

    @Override
    public final void onDownloadTaskCanceled()
    {
        LogPrinter.print("UpgradeModeSlientDownloadExitSetup", "onDownloadTaskCanceled()");
        checkSilentDownloadCanceled();
    }

    @Override
    public final void onDownloadTaskProgressUpdate(float progress)
    {
        LogPrinter.print("UpgradeModeSlientDownloadExitSetup", "onDownloadTaskProgressUpdate() do nothing, progress: ", progress);
    }

    @Override
    protected final void showDialogAfterDownload(String title, String msg)
    {
        LogPrinter.print("UpgradeModeSlientDownloadExitSetup", "showDialogAfterDownload do nothing");
    }

    @Override
    protected final void showDialogBeforeDownload(boolean isCheckFailed)
    {
        LogPrinter.print("UpgradeModeSlientDownloadExitSetup", "showDialogBeforeDownload");
        // The download is refused only when the platform version needs storage permission and the
        // context lacks it. In that case listeners get
        // CANCELED_WITH_WRITE_STORAGE_PERMISSION_DENIED. Otherwise the base class's downloadInfo
        // is handed to startDownload.
        if (com.vivo.upgradelibrary.utils.VersionUtils.requiresStoragePermission()
                && !com.vivo.upgradelibrary.utils.PermissionUtils.hasStoragePermission(context))
        {
            LogPrinter.print("UpgradeModeSlientDownloadExitSetup", "UpgradeModeSlientDownloadExitSetup silent download, no storage permission, abort download.");
            notifyUpgradeState(UpGradeState.CANCELED_WITH_WRITE_STORAGE_PERMISSION_DENIED);
        }
        else
        {
            startDownload(downloadInfo);
        }
    }

    @Override
    protected final void showDialogFileAlreadyExistsAfterCheck(String filePath)
    {
        LogPrinter.print("UpgradeModeSlientDownloadExitSetup", "showDialogFileAlreadyExistsAfterCheck", filePath);
        // Text ids 8 and 6 are filled with localized strings before the branch, so both layouts
        // share them.
        final UpgradeDialog dialog = createDialog(true);
        dialog.setText(8, getLocalizedString("本地新版本"));
        String aheadContent = getLocalizedString("本地检测到新版本");
        dialog.setText(6, aheadContent);
        // In the overseas branch, setupOverseaDialog configures the dialog first; text id 1 is
        // then overwritten and button 3 hidden.
        if (com.vivo.upgradelibrary.utils.OverseaUtils.isOversea())
        {
            setupOverseaDialog(dialog, filePath);
            dialog.setText(1, getLocalizedString("立即安装"));
            dialog.hideButton(3);
        }
        else
        {
            dialog.setText(1, getLocalizedString("立即安装"));
            dialog.setText(2, getLocalizedString("退出时安装"));
            // Each listener gets its action, the mode type 7, and a per-button number: 1 for
            // install now, 6 for install on exit.
            dialog.setButtonListener(1, new DialogButtonListener(new InstallNowAction(this, filePath), 7, 1));
            dialog.setButtonListener(2, new DialogButtonListener(new InstallOnExitAction(this, filePath), 7, 6));
            // prepare runs after every text and listener is set and before showDialog.
            dialog.prepare();
            showDialog(dialog);
        }
    }

    @Override
    protected final int getUpgradeModeType()
    {
        // Matches the 7 passed to the dialog button listeners above.
        return 7;
    }

    @Override
    protected final boolean installDownloadedFile(String filePath)
    {
        // The base class's work runs first; its return value is ignored and the result comes from
        // InstallUtils.install.
        super.installDownloadedFile(filePath);
        return com.vivo.upgradelibrary.utils.InstallUtils.install(context, filePath);
    }
}
