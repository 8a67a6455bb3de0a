/*
 * Maps CircleToSearchView.State ordinals to switch case numbers: CIRCLE to 1, LOADING to 2, and
 * every other state stays 0. Each store has its own try, so a constant missing at run time leaves
 * only its slot at 0.
 */
package com.vivo.systemlighteffect.smear;

public abstract class CircleToSearchStateMap {
    public static final int[] $SwitchMap$com$vivo$systemlighteffect$smear$CircleToSearchView$State = new int[CircleToSearchView.State.values().length];

    static {
        try {
            $SwitchMap$com$vivo$systemlighteffect$smear$CircleToSearchView$State[CircleToSearchView.State.CIRCLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vivo$systemlighteffect$smear$CircleToSearchView$State[CircleToSearchView.State.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
