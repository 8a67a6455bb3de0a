/*
 * Holds the process-wide state for the command service: the bound interface, the pending queue,
 * the connection and callback objects, and the bound flag. Command and CommandServiceConnection
 * read and write these fields directly rather than through methods.
 */
package command;

import com.evmerel.account.aidl.CommandServiceAIDL;
import com.evmerel.account.base.command.CommandCallBack;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CommandServiceManager {
    public static volatile CommandServiceManager instance;
    public CommandServiceConnection connection;
    public CommandCallBack callback;
    public Command currentCommand;
    /**
     * Commands whose send failed wait here until the next onServiceConnected.
     */
    public CopyOnWriteArrayList pendingCommands;
    public CommandServiceAIDL service;
    public boolean bound = false;

    /**
     * Double-checked locking on the volatile field. Every field is set before instance is
     * assigned, so another thread never sees a partly built manager.
     */
    public static CommandServiceManager getInstance() {
        if (instance == null) {
            synchronized (CommandServiceManager.class) {
                if (instance == null) {
                    CommandServiceManager commandServiceManager = new CommandServiceManager();
                    commandServiceManager.pendingCommands = new CopyOnWriteArrayList();
                    commandServiceManager.connection = new CommandServiceConnection(commandServiceManager);
                    commandServiceManager.callback = new CommandCallBack(commandServiceManager, null);
                    instance = commandServiceManager;
                }
            }
        }
        return instance;
    }
}
