package com.vivo.upgradelibrary;

/**
 * Stand-in for the self-upgrade SDK's query settings (com.vivo.upgradelibrary.UpgradeConfigure):
 * the flag bits of one query (user check, silent check, ...).
 */
public final class UpgradeConfigure {
    public final int flags;

    private UpgradeConfigure(int flags) {
        this.flags = flags;
    }

    public static UpgradeConfigure getConfigure(int flags) {
        return new UpgradeConfigure(flags);
    }
}
