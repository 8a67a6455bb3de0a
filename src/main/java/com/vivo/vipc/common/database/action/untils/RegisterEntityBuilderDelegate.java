/*
 * Wraps a RegisterTableEntity.Builder for one register-table action, forwards the column setters
 * and adds a fuzzy module path option that changes only the where clause.
 */
package com.vivo.vipc.common.database.action.untils;

import android.content.Context;
import android.database.DatabaseUtils;

import com.vivo.vipc.common.database.action.base.DatabaseAction;
import com.vivo.vipc.common.database.entity.RegisterTableEntity;

/**
 * Stand-in for the vipc data bus SDK: builder delegate of the register table actions (row values
 * and where clause; a fuzzy module path selects every path that starts with the given one).
 */
public class RegisterEntityBuilderDelegate<A extends DatabaseAction>
        extends DatabaseAction.EntityBuilderDelegate<A, RegisterTableEntity.Builder> {
    private boolean mModulePathFuzzyMode;

    public RegisterEntityBuilderDelegate(A action) {
        super(action, new RegisterTableEntity.Builder());
    }

    public RegisterEntityBuilderDelegate<A> setType(int value) { mBuilder.setType(value); return this; }
    public RegisterEntityBuilderDelegate<A> setPkgName(String value) { mBuilder.setPkgName(value); return this; }
    public RegisterEntityBuilderDelegate<A> setModulePath(String value) { mBuilder.setModulePath(value); return this; }
    public RegisterEntityBuilderDelegate<A> setNuwaLayoutPath(String value) { mBuilder.setNuwaLayoutPath(value); return this; }
    public RegisterEntityBuilderDelegate<A> setWakeUpFlag(int value) { mBuilder.setWakeUpFlag(value); return this; }

    public RegisterEntityBuilderDelegate<A> setIsModulePathFuzzyMode(boolean fuzzy) {
        mModulePathFuzzyMode = fuzzy;
        return this;
    }

    @Override
    public String buildExactlyWhere(Context context) {
        String modulePath = mBuilder.mModulePath;
        // Without fuzzy mode, or with a null path, the builder's clause is used unchanged.
        if (!mModulePathFuzzyMode || modulePath == null) {
            return super.buildExactlyWhere(context);
        }
        // The path is cleared while the builder writes its clause, which drops its exact
        // module_path test, and is put back so the row values keep it. For "a/b" the method then
        // appends substr(module_path, 1, length('a/b')) = 'a/b', with the path quoted and escaped
        // by sqlEscapeString.
        mBuilder.mModulePath = null;
        StringBuilder where = new StringBuilder();
        mBuilder.buildExactlyWhere(context, where);
        mBuilder.mModulePath = modulePath;
        String escapedPath = DatabaseUtils.sqlEscapeString(modulePath);
        where.append(where.length() > 0 ? " AND " : "")
                .append("substr(module_path, 1, length(").append(escapedPath).append(")) = ").append(escapedPath);
        return where.toString();
    }
}
