package com.vivo.expose.view;

import com.vivo.expose.model.ExposeItem;
import com.vivo.expose.model.PromptOptionBase;
import com.vivo.expose.model.ReportType;

/**
 * A view whose items are exposed when it shows inside an expose root.
 */
public interface Exposable {
    boolean isPromptlyExpose();

    ExposeItem[] getItemsToDoExpose();

    ReportType getReportType();

    PromptOptionBase getPromptlyOption();

    /** Whether the children of an exposed view are visited too. */
    default boolean shouldExposeChildren() {
        return false;
    }
}
