/*
 * Queries registered modules from a producer's content provider through the QueryAction pipeline
 * and hands the rows to onGetModulesDone. The constructor fills the where-clause builder with
 * type, package name, module path and the fuzzy flag. Execution runs the base query and then calls
 * back with those same request values and the rows. Unlike the notification query, it uses one
 * column set for every database version and no default sort order or limit.
 */
package com.vivo.vipc.common.database.action.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.vipc.common.database.action.untils.ProjectionMap;
import com.vivo.vipc.common.database.action.untils.RegisterEntityBuilderDelegate;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.entity.RegisterTableEntity;
import com.vivo.vipc.common.database.tables.RegisterTable;

import java.util.ArrayList;

public final class RegisterTableQueryAction extends
    QueryAction<RegisterTableQueryAction,
        RegisterEntityBuilderDelegate<RegisterTableQueryAction>, RegisterTableEntity> {

    private static final String TAG = "RegisterTableQueryAction";

    /**
     * These copies of the filter values are used only to echo the request in the callback and in
     * toString.
     */
    private final int mType;
    private final String mPkgName;
    private final String mModulePath;

    public RegisterTableQueryAction(Context context, Uri uri,
                                     int actionId, DatabaseActionCallBack databaseActionCallBack,
                                     int type, String pkgName, String modulePath,
                                     boolean isModulePathFuzzyQuery) {
        super(context, uri, actionId, databaseActionCallBack);
        mType = type;
        mPkgName = pkgName;
        mModulePath = modulePath;
        // The values go to the delegate from createBuildExactlyWhere; endBuildExactlyWhere closes
        // the chain so the base class can build the where clause from them.
        beginBuildExactlyWhere()
            .setType(type)
            .setPkgName(pkgName)
            .setModulePath(modulePath)
            .setIsModulePathFuzzyMode(isModulePathFuzzyQuery)
            .endBuildExactlyWhere();
    }

    public static RegisterTableQueryAction create(Context context, Uri uri, int actionId,
                                                  DatabaseActionCallBack databaseActionCallBack,
                                                  int type, String pkgName, String modulePath,
                                                  boolean isModulePathFuzzyQuery) {
        return new RegisterTableQueryAction(context, uri, actionId, databaseActionCallBack,
            type, pkgName, modulePath, isModulePathFuzzyQuery);
    }

    @Override
    public RegisterTableEntity parseEntity(Cursor cursor) {
        return new RegisterTableEntity(mContext, cursor);
    }

    @Override
    public String getDefaultLimit() {
        return null;
    }

    @Override
    public ProjectionMap getDefaultProjectMap(int dbVersion) {
        // The same column set is used for every dbVersion, so the version argument has no effect
        // here.
        return RegisterTable.FULL_PROJECTION;
    }

    @Override
    public String getDefaultSortOrder() {
        // Null lets the provider apply its own ordering unless setSortOrder was called.
        return null;
    }

    @Override
    public RegisterEntityBuilderDelegate<RegisterTableQueryAction> createBuildExactlyWhere() {
        return new RegisterEntityBuilderDelegate<RegisterTableQueryAction>(this);
    }

    @Override
    public RegisterEntityBuilderDelegate<RegisterTableQueryAction> beginBuildExactlyWhere() {
        return super.beginBuildExactlyWhere();
    }

    @Override
    public ArrayList<RegisterTableEntity> executeOnCurrentThread(int dbVersion) {
        // The base call fills mExecuteResult and catches query failures itself, so the callback
        // still runs afterwards with the rows that were read, possibly none.
        super.executeOnCurrentThread(dbVersion);
        if (mDatabaseActionCallBack != null) {
            mDatabaseActionCallBack.onGetModulesDone(mActionId, mTriggeredReason, mType, mPkgName,
                mModulePath, mExecuteResult);
        }
        return mExecuteResult;
    }

    @Override
    public int getType() {
        // Overrides the base class's type code of 0.
        return 3001;
    }

    @Override
    public String toString() {
        return "RegisterTableQueryAction{" +
            "mType=" + mType +
            ", mPkgName='" + mPkgName + '\'' +
            ", mModulePath='" + mModulePath + '\'' +
            ", mUri=" + mUri +
            ", mActionId=" + mActionId +
            '}';
    }
}
