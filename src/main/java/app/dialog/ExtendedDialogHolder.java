/*
 * A SplitLayoutListener that keeps a final reference to the VDialog given at construction.
 */
package app.dialog;

/**
 * 持有VDialog 的引用
 */
public final class ExtendedDialogHolder extends SplitLayoutListener {

    public final VDialog dialog;

    public ExtendedDialogHolder(VDialog vDialog) {
        dialog = vDialog;
    }
}
