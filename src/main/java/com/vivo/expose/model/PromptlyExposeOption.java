package com.vivo.expose.model;

/**
 * Prompt exposure options: how much of a view must show (percent) to count, whether an exposure
 * is reported at once, and how many exposures go in one batch.
 */
public class PromptlyExposeOption extends PromptOptionBase {
    public int visiblePercent = 50;
    public boolean reportWhenExpose;
    public int batchSize;
}
