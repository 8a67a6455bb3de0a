package app.dialog;

/**
 * What a dialog's round-rect layout tells when its split-screen state flips (see
 * ExtendedDialogHolder).
 */
public abstract class SplitLayoutListener {
}
