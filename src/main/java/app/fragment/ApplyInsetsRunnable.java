/*
 * Runnable that performs one deferred action on a GridDelegate, chosen by type. Types 0 and 1
 * request a new insets pass on the owner's view. Any other type binds the owner's self field as
 * the callback of its state manager.
 */
package app.fragment;

public final class ApplyInsetsRunnable implements Runnable{

    public final GridDelegate mOwner;
    public final int mType;

        public ApplyInsetsRunnable(GridDelegate owner, int type) {
            this.mType = type;
            this.mOwner = owner;
        }

        @Override
        public void run() {
            switch (mType) {
                case 0: {
                    mOwner.view.requestApplyInsets();
                }
                break;
                case 1: {
                    mOwner.view.requestApplyInsets();
                }
                break;
                // The default label sits before case 2, so every type other than 0 and 1 binds the
                // callback.
                default:
                case 2: {
                    mOwner.baseStateManager.bindCallback(mOwner.self);
                }
                break;
            }
        }
}
