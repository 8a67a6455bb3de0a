package com.vivo.systemlighteffect.smear;

/**
 * Stand-in for the light-effect SDK's smear state listener type (absent from this tree): the
 * marker type SmearView keeps its state listener under (CircleSearchSmearListener implements it).
 */
public interface SmearStateListener {
}
