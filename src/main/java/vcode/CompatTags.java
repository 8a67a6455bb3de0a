/*
 * Holds one log tag, built once by RuleUtil.genTag from a fixed name.
 */
package vcode;

import com.vivo.vcodecommon.RuleUtil;

public abstract class CompatTags {

    public static final String TAG = RuleUtil.genTag(
            "VCodeContextCompat");
}
