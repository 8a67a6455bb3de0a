/*
 * Exposes one public string constant holding the decimal text of an integer.
 */
package app.config;

public abstract class ResourceCodes {
    public static final String code = String.valueOf(2130);
}
