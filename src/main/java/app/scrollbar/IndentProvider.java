/*
 * Describes a view's indent settings and decides whether an indent helper is created at all.
 * createScrollbarHelper returns an IndentToggleCallback only on qualifying ROMs, and null
 * otherwise. The default getters forward to getIndentHelper(), which defaults to null, so an
 * implementation that does not override it reports 0, false or null.
 */
package app.scrollbar;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.IndentToggleCallback;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

public interface IndentProvider {
    /**
     * Non-overseas Funtouch needs a ROM above 14, so 14.5 enables and 14.0 does not. Overseas
     * ignores the OS name and needs a ROM above 6, so 6.0 returns null.
     */
    static IndentToggleCallback createScrollbarHelper(Context context, View view) {
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        boolean isSupport = "Funtouch".equals(VReflectionUtils.getOsName());
        boolean enabled = (isSupport && !VReflectionUtils.isOverSeas() && romVersion > 14f) ||
                (VReflectionUtils.isOverSeas() && romVersion > 6f);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vscrollbar_6.0.2.1 romVersion=" + romVersion + " isFunTouch=" + isSupport);
        }
        if (enabled) {
            return new IndentToggleCallback(context, view);
        } else {
            return null;
        }
    }

    default IndentProvider getIndentHelper() {
        return null;
    }

    void setLeftSplitScreen(boolean b);

    void setGridIndent(boolean b);

    void setIndentType(int indentType);

    void setCustomDefaultIndent(int indent);

    void setFoldPageMargin(int margin);

    void setSplitScreen(boolean b);

    void setOffset(int offset);

    void setCardStyle(boolean b);

    /**
     * If getIndentHelper returned this without these getters being overridden, the forwarding
     * would recurse without end.
     */
    default int getOffset() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getOffset();
        }
        return 0;
    }

    default boolean isIndentEnabled() {
        if (getIndentHelper() != null) {
            return getIndentHelper().isIndentEnabled();
        }
        return false;
    }

    default int getCustomDefaultIndent() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getCustomDefaultIndent();
        }
        return 0;
    }

    default int getFoldPageMargin() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getFoldPageMargin();
        }
        return 0;
    }

    default int getGridIndent() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getGridIndent();
        }
        return 0;
    }

    default int getIndentType() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getIndentType();
        }
        return 0;
    }

    default Object getVGridDelegate() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getVGridDelegate();
        }
        return null;
    }
}
