package com.vivo.expose.model;

import app.background.ExposeConfig;

/**
 * Defaults used when a root or a view gives no options of its own.
 */
public final class DefaultExpose {
    public static final ExposeConfig defaultConfig = new ExposeConfig(0);
    public static final PromptlyExposeOption defaultPromptlyOption = new PromptlyExposeOption();

    private DefaultExpose() {
    }
}
