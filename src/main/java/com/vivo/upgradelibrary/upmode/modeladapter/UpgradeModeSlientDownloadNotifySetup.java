/*
 * Runs a silent download mode of type 2 and uses the static notifyFlag so that only one silent run
 * proceeds at a time across all instances. doCheckBeforeDownload goes ahead only while notifyFlag
 * is true, and clears it when it does. Every end path sets the flag back to true: low disk,
 * network failure, cancel, reaching the after-download step, a permission denial or a canceled
 * check. The overridden checkSilentDownloadCanceled also sets it to true, so the next check can
 * start. When a package is already on disk, a dialog offers install or dismiss unless the silent
 * mode was canceled.
 */
package com.vivo.upgradelibrary.upmode.modeladapter;

import android.content.Context;

import com.vivo.upgradelibrary.log.LogPrinter;
import com.vivo.upgradelibrary.upmode.UpGradeState;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.upmode.appdialog.UpgradeDialog;

public class UpgradeModeSlientDownloadNotifySetup extends UpgradeModeBase
{

    /**
     * Starts true. True means a new silent check may begin; false means one is in progress.
     * resetNotifyFlag forces it back to true from outside.
     */
    private static boolean notifyFlag = true;

    public static void resetNotifyFlag()
    {
        notifyFlag = true;
    }

    public static boolean getNotifyFlag()
    {
        return notifyFlag;
    }

    public UpgradeModeSlientDownloadNotifySetup(Context context, AppUpdateInfo updateInfo, int silentNumMode)
    {
        super(context, updateInfo, silentNumMode);
        LogPrinter.print("UpgradeModeSlientDownloadNotifySetup", "UpgradeModeSlientDownloadNotifySetup constructor");
    }

    @Override
    public final void onDownloadTaskPrepare()
    {
    }

    @Override
    public final void onDownloadTaskLowDisk(long size)
    {
        notifyFlag = true;
        // Calls super directly and so bypasses this class's override; the flag was already
        // released on the line before.
        super.checkSilentDownloadCanceled();
    }

    @Override
    public final void onDownloadTaskNetWorkFailed(int trynums)
    {
        notifyFlag = true;
        super.checkSilentDownloadCanceled();
    }

    @Override
    public final void onDownloadTaskCanceled()
    {
        notifyFlag = true;
        super.checkSilentDownloadCanceled();
    }

    @Override
    public final void onDownloadTaskProgressUpdate(float progress)
    {
    }

    @Override
    protected final void showDialogAfterDownload(String title, String msg)
    {
        // Reaching the after-download step ends the silent run, so the flag is released and no
        // dialog is shown.
        notifyFlag = true;
        super.checkSilentDownloadCanceled();
    }

    @Override
    protected final void showDialogBeforeDownload(boolean isCheckFailed)
    {
        // If the base class reports the silent mode as canceled, nothing downloads and the flag is
        // released so a later check can run.
        if (super.checkSilentDownloadCanceled())
        {
            notifyFlag = true;
            LogPrinter.print("UpgradeModeSlientDownloadNotifySetup", "showDialogBeforeDownload", "slient download mode has been canceled");
            return;
        }
        // Same permission gate as the exit-time mode, but here the flag is also released so a
        // refused run does not block later checks.
        if (com.vivo.upgradelibrary.utils.VersionUtils.requiresStoragePermission()
                && !com.vivo.upgradelibrary.utils.PermissionUtils.hasStoragePermission(context))
        {
            LogPrinter.print("UpgradeModeSlientDownloadNotifySetup", "silent download, no storage permission, abort download.");
            notifyUpgradeState(UpGradeState.CANCELED_WITH_WRITE_STORAGE_PERMISSION_DENIED);
            notifyFlag = true;
            return;
        }
        startDownload(downloadInfo);
    }

    @Override
    protected final void showDialogFileAlreadyExistsAfterCheck(String filePath)
    {
        LogPrinter.print("UpgradeModeSlientDownloadNotifySetup", "showDialogFileAlreadyExistsAfterCheck", filePath);
        if (super.checkSilentDownloadCanceled())
        {
            notifyFlag = true;
            LogPrinter.print("UpgradeModeSlientDownloadNotifySetup", "showDialogFileAlreadyExistsAfterCheck", "slient download mode has been canceled");
            return;
        }
        // Reached only when the mode was not canceled; text ids 8 and 6 get localized strings
        // shared by both branches.
        final UpgradeDialog dialog = createDialog(true);
        dialog.setText(8, getLocalizedString("本地新版本"));
        String aheadContent = getLocalizedString("本地检测到新版本");
        dialog.setText(6, aheadContent);
        if (com.vivo.upgradelibrary.utils.OverseaUtils.isOversea())
        {
            LogPrinter.print("UpgradeModeSlientDownloadNotifySetup", "OverSea ");
            setupOverseaDialog(dialog, filePath);
        }
        else
        {
            dialog.setText(1, getLocalizedString("安装"));
            dialog.setText(3, getLocalizedString("下次再说"));
            // Listeners carry mode type 2, plus the number 1 for install and 5 for dismiss.
            dialog.setButtonListener(1, new DialogButtonListener(new NotifyInstallAction(this, filePath), 2, 1));
            dialog.setButtonListener(3, new DialogButtonListener(new NotifyDismissAction(this), 2, 5));
        }
        // Shown in both branches, after either setupOverseaDialog or the local button wiring.
        showDialog(dialog);
    }

    @Override
    protected final boolean installDownloadedFile(String filePath)
    {
        super.installDownloadedFile(filePath);
        return com.vivo.upgradelibrary.utils.InstallUtils.install(context, filePath);
    }

    /**
     * Any caller that goes through this override releases the flag before the base check, whatever
     * that check returns.
     */
    @Override
    protected final boolean checkSilentDownloadCanceled()
    {
        notifyFlag = true;
        return super.checkSilentDownloadCanceled();
    }

    @Override
    protected final void doCheckBeforeDownload()
    {
        // Example: the first call sees true, sets it to false and runs the base check. A second
        // call made before any end path resets the flag logs and returns without checking.
        if (!notifyFlag)
        {
            LogPrinter.print("UpgradeModeSlientDownloadNotifySetup", "doCheckBeforeDownload", "former slient progress is still going, return");
            return;
        }
        notifyFlag = false;
        super.doCheckBeforeDownload();
    }

    @Override
    protected final int getUpgradeModeType()
    {
        // Matches the 2 passed to the dialog button listeners.
        return 2;
    }
}
