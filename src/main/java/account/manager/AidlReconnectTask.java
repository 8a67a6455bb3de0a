/*
 * Runnable that reapplies the manager's stored intent and then re-registers its callback on the
 * connected service, in that order.
 */
package account.manager;

public final class AidlReconnectTask implements Runnable
{
    public final AidlManager manager;

    public AidlReconnectTask(AidlManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        AidlManager manager = this.manager;
        AidlManager.updateIntent(manager, manager.intent);
        AidlManager.registerCallback(manager);
    }
}
