package com.vivo.expose.model;

/**
 * Options of an exposable view for exposures that are reported as they happen.
 */
public class PromptOptionBase {
}
