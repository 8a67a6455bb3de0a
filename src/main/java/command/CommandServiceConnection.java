/*
 * Receives the bind callbacks for the command service and updates the shared
 * CommandServiceManager. On connect it stores the interface, registers the manager's callback,
 * re-sends each queued command, then clears the queue and marks the manager bound. On disconnect
 * it clears the service and the bound flag and removes every command tracked by DelegateHolder.
 */
package command;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.evmerel.account.aidl.CommandServiceAIDL;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CommandServiceConnection implements ServiceConnection {
    public final CommandServiceManager manager;

    public CommandServiceConnection(CommandServiceManager manager) {
        this.manager = manager;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ResponsiveDisplayUtils.logDebug("CommandServiceManager", "onServiceConnected");
        // asInterface wraps the binder, so later doCommand calls go through this interface to the
        // bound service.
        CommandServiceAIDL asInterface = CommandServiceAIDL.Stub.asInterface(iBinder);
        CommandServiceManager commandServiceManager = this.manager;
        commandServiceManager.service = asInterface;
        try {
            // If registration throws, the catch skips the replay below, so pending commands stay
            // queued and bound stays false.
            commandServiceManager.service.registerCommandCallBack(com.bumptech.glide.AppEnvironmentUtils.s(com.bumptech.glide.CommonUtils.requireAppContext()), commandServiceManager.callback);
            // Run the commands that were queued while the service was not bound.
            for (Command command : (CopyOnWriteArrayList<Command>) commandServiceManager.pendingCommands) {
                if (command != null) {
                    DelegateHolder commandManager = DelegateHolder.getInstance();
                    commandManager.getClass();
                    ResponsiveDisplayUtils.logDebug("CommandManager", "addCommand commandID : " + command.commandId);
                    ((CopyOnWriteArrayList) commandManager.delegate).add(command);
                    ResponsiveDisplayUtils.logDebug(command.tag, "Command operation");
                    command.execute();
                }
            }
            commandServiceManager.pendingCommands.clear();
            // bound becomes true only after every queued command has been replayed and the queue
            // cleared.
            commandServiceManager.bound = true;
        } catch (Exception e) {
            ResponsiveDisplayUtils.logException("CommandServiceManager", "", e);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        ResponsiveDisplayUtils.logDebug("CommandServiceManager", "onServiceDisconnected");
        CommandServiceManager commandServiceManager = this.manager;
        commandServiceManager.service = null;
        commandServiceManager.bound = false;
        DelegateHolder commandManager = DelegateHolder.getInstance();
        commandManager.getClass();
        ResponsiveDisplayUtils.logDebug("CommandManager", "callBackDisconnected");
        Bundle bundle = new Bundle();
        bundle.putInt("stat", -2);
        bundle.putString("msg", "service_disconnected");
        // The loop walks a snapshot, so removeCommand can change the list during iteration without
        // a ConcurrentModificationException.
        for (Command command : (CopyOnWriteArrayList<Command>) commandManager.delegate) {
            String commandId = command.commandId;
            DelegateHolder.getInstance().removeCommand(command);
        }
    }
}
