/*
 * Collects query projection columns in first-added order without repeats. build fixes them in an
 * array that is handed out only as copies.
 */
package com.vivo.vipc.common.database.action.untils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vipc data bus SDK: the columns a table query asks for.
 */
public final class ProjectionMap {
    private final String[] mColumnNames;

    private ProjectionMap(List<String> columns) {
        mColumnNames = columns.toArray(new String[0]);
    }

    public String[] getColumnNames() {
        return mColumnNames.clone();
    }

    public static final class Builder {
        private final List<String> mColumns = new ArrayList<>();

        /**
         * contains scans the list, so each add is linear in the number of columns added so far.
         */
        public Builder add(String column) {
            if (!mColumns.contains(column)) {
                mColumns.add(column);
            }
            return this;
        }

        public ProjectionMap build() {
            return new ProjectionMap(mColumns);
        }
    }
}
