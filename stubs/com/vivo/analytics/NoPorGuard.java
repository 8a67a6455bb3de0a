package com.vivo.analytics;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the analytics SDK's marker of classes kept out of obfuscation.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NoPorGuard {
}
