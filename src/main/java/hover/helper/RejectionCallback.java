/*
 * Lets an owner hear that a task could not be queued.
 */
package hover.helper;

public interface RejectionCallback
{
    void onRejected();
}
