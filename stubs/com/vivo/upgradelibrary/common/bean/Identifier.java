package com.vivo.upgradelibrary.common.bean;

/**
 * Stand-in for the self-upgrade SDK's device identity (com.vivo.upgradelibrary.common.bean
 * .Identifier): the app supplies the ids it may share; null means not available.
 */
public abstract class Identifier {
    public String getImei() {
        return null;
    }

    public String getGuid() {
        return null;
    }

    public String getVaid() {
        return null;
    }
}
