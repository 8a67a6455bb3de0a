package com.vivo.vipc.livedata;

/**
 * Stand-in for the vipc data bus SDK: the card layout a produced value is shown with, and who
 * hears the card's clicks and exposures.
 */
public class NuwaViewMeta {
    private final String mNuwaLayoutPath;
    private final NuwaViewListener mNuwaViewListener;

    public NuwaViewMeta(String nuwaLayoutPath, NuwaViewListener nuwaViewListener) {
        mNuwaLayoutPath = nuwaLayoutPath;
        mNuwaViewListener = nuwaViewListener;
    }

    public String getNuwaLayoutPath() {
        return mNuwaLayoutPath;
    }

    public NuwaViewListener getNuwaViewListener() {
        return mNuwaViewListener;
    }
}
