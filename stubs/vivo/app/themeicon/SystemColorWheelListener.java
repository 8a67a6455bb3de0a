package vivo.app.themeicon;

/**
 * Stand-in for the hidden platform callback vivo.app.themeicon.SystemColorWheelListener: the
 * system calls it when the user picks another system colour (colour wheel). A plain Android
 * system has no colour wheel, so nothing calls it here.
 */
public abstract class SystemColorWheelListener {
    public abstract void onSystemColorWheelChanged(int style, int[] colors);
}
