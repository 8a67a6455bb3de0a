package com.vivo.upgradelibrary.common.interfaces;

/** Stand-in for the self-upgrade SDK's night-mode choices for its dialogs. */
public interface NightMode {
    int CUSTOM_NIGHT_MODE = 1;
}
