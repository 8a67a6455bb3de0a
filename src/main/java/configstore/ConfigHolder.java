/*
 * Holds one shared ModuleConstants instance, created when the class is initialized.
 */
package configstore;

public abstract class ConfigHolder {
    public static final ModuleConstants moduleConstants = new ModuleConstants();
}
