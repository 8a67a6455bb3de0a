package com.vivo.expose.model;

/**
 * Something that can be exposed (a card, a banner): it carries the exposure data that counts
 * its exposures.
 */
public class ExposeItem {
    private final ExposeAppData exposeAppData = new ExposeAppData();

    public ExposeAppData getExposeAppData() {
        return exposeAppData;
    }
}
