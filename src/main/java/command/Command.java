/*
 * Builds a parameter bundle for a request to the command service and sends it through the shared
 * CommandServiceManager. The caller sets packageName and, if it wants, params, then calls
 * createCommand to assign an id and fill the bundle, then calls execute to send it. If sending
 * fails, the command goes into the manager's pending queue and a bind is started.
 * CommandServiceConnection later re-runs queued commands once the service connects.
 */
package command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

import java.util.concurrent.atomic.AtomicLong;

public final class Command {
    /**
     * Shared by all instances and starting at 1. Because getAndIncrement is atomic, each
     * createCommand call gets a distinct number, even across threads.
     */
    public static final AtomicLong idSequence = new AtomicLong(1);
    public String commandId;
    public final String commandType;
    public final String duration;
    public final String eventId;
    public String packageName;
    public Bundle params;
    public final Bundle singleParams;
    public final String startTime;
    public final String tag;

    /**
     * Fixes the type, the event id and a zero duration. packageName and params stay unset until
     * the caller assigns them, and createCommand must run before execute so that the bundle
     * carries commandID.
     */
    public Command(String startTime, Bundle bundle) {
        this.tag = Command.class.getSimpleName();
        this.commandType = "reporterHelper";
        this.eventId = "10122|011";
        this.startTime = startTime;
        this.duration = "0";
        this.singleParams = bundle;
    }

    public final void createCommand() {
        String tag = this.tag;
        ResponsiveDisplayUtils.logDebug(tag, "Command createCommand");
        AtomicLong atomicLong = idSequence;
        // Example: packageName "p" with sequence value 5 gives "p_command_5". A null packageName
        // becomes "null_command_5" through string concatenation.
        this.commandId = this.packageName + "_command_" + atomicLong.getAndIncrement();
        // Keeps any params the caller supplied and only adds keys to them, overwriting keys with
        // the same names.
        if (this.params == null) {
            this.params = new Bundle();
        }
        this.params.putString("commandID", this.commandId);
        this.params.putString("commandType", this.commandType);
        ResponsiveDisplayUtils.logDebug(tag, "createCommand commandID :" + this.commandId + ", commandType :" + this.commandType);
        Bundle bundle = this.params;
        ResponsiveDisplayUtils.logInfo(tag, "appendParams");
        bundle.putString("eventId", this.eventId);
        bundle.putString("startTime", this.startTime);
        bundle.putString("duration", this.duration);
        // singleParams is nested as a sub-bundle under "singleParams" rather than merged into the
        // top level.
        bundle.putBundle("singleParams", this.singleParams);
    }

    /**
     * On any failure, including no bound service, the current command is queued and a bind is
     * requested. The command is always removed from the command manager (DelegateHolder) afterwards, whether it was sent
     * or not.
     */
    public final void execute() {
        CommandServiceManager commandServiceManager = CommandServiceManager.getInstance();
        String packageName = this.packageName;
        Bundle bundle = this.params;
        commandServiceManager.getClass();
        ResponsiveDisplayUtils.logDebug("CommandServiceManager", "doCommand packageName : " + packageName);
        try {
            // If service is null, because it is not bound yet or has disconnected, this line
            // throws a NullPointerException, which the catch handles like any remote failure.
            commandServiceManager.service.doCommand(packageName, bundle);
        } catch (Exception e) {
            // Service not available: queue the current command and bind again.
            ResponsiveDisplayUtils.logError("CommandServiceManager", "do command error");
            commandServiceManager.pendingCommands.add(this);
            commandServiceManager.currentCommand = null;
            Context appContext = com.bumptech.glide.CommonUtils.requireAppContext();
            Intent intent = new Intent("com.evmerel.account.commandService");
            intent.setPackage("com.evmerel.account");
            // The bind result is only logged. The queued command is re-sent from
            // onServiceConnected once the bind succeeds.
            ResponsiveDisplayUtils.logDebug("CommandServiceManager", "bindServiceEnd = " + appContext.bindService(intent, commandServiceManager.connection, Context.BIND_AUTO_CREATE));
        }
        String tag = this.tag;
        ResponsiveDisplayUtils.logDebug(tag, "Command cancel CommandID : " + this.commandId + ", CommandType : " + this.commandType);
        // Runs on both paths, so a queued command is out of DelegateHolder until
        // onServiceConnected adds it back before re-executing it.
        DelegateHolder.getInstance().removeCommand(this);
    }
}
