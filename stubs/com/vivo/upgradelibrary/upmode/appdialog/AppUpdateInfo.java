package com.vivo.upgradelibrary.upmode.appdialog;

/**
 * Stand-in for the self-upgrade SDK's query result (com.vivo.upgradelibrary.upmode.appdialog
 * .AppUpdateInfo): whether a newer version exists, its name, code, size and upgrade level, and the
 * query state.
 */
public class AppUpdateInfo {
    public int stat;
    public boolean needUpdate;
    public int originalLevel;
    public long size;
    public String vername;
    public int vercode;

    @Override
    public String toString() {
        return "AppUpdateInfo{stat=" + stat + ", needUpdate=" + needUpdate + ", vername=" + vername
                + ", vercode=" + vercode + ", size=" + size + ", originalLevel=" + originalLevel + "}";
    }
}
