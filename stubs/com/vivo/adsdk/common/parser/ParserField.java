package com.vivo.adsdk.common.parser;

/**
 * Stand-in for the ad SDK: common base of its JSON answer parsers.
 */
public abstract class ParserField {
}
