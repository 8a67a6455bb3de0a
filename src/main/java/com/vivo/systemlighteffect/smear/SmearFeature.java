/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.vivo.systemlighteffect.smear;

public interface SmearFeature {}
