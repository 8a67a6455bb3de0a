package vivo.app.themeicon;

/**
 * Stand-in for the hidden platform callback vivo.app.themeicon.SystemFilletListener: the system
 * calls it when the user picks another corner (fillet) level. A plain Android system has no
 * fillet setting, so nothing calls it here.
 */
public abstract class SystemFilletListener {
    public abstract void onSystemFilletChanged(int level, int radius);
}
