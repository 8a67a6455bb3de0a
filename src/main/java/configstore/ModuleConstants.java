/*
 * Holds defaultMode, fixed at 0 when the class is initialized.
 */
package configstore;

import com.vivo.vcodecommon.RuleUtil;

public final class ModuleConstants {
    public static final int defaultMode;

    static {
        defaultMode = 0;
        RuleUtil.genTag("ModuleSPManager");
    }
}
