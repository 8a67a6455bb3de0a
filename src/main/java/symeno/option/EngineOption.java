package symeno.option;

import com.vivo.oriengine.options.SymeNoSetting;

/**
 * Represents a single engine option with name, value, and type constraint.
 */
public final class EngineOption {
    /**
     * Set once at construction; enabled can be changed later by any holder.
     */
    public final String name;
    public boolean enabled;

    /**
     * Creates an engine option with the given name and value.
     *
     * @param name    Name of this option
     * @param enabled Value of the option
     */
    public EngineOption(final String name, final boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        final SymeNoSetting.ConstraintType methodSettingConstraint = SymeNoSetting.ConstraintType.BOOLEAN;
    }

    /**
     * Creates an option that starts disabled.
     */
    public EngineOption(final String name) {
        this.name = name;
        final SymeNoSetting.ConstraintType methodSettingConstraint = SymeNoSetting.ConstraintType.BOOLEAN;
        this.enabled = false;
    }
}
