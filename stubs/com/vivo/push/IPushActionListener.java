package com.vivo.push;

/** Stand-in for the push SDK's action callback: the state code of a push client request. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
