package vivo.restrictedusage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the platform's vivo.restrictedusage.annotation.RestrictedUsage: marks a class that
 * is meant for some sales regions only (supportRegions). It is only a marker; nothing reads it
 * here.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface RestrictedUsage {
    int supportRegions() default 0;
}
