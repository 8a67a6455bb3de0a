/*
 * Unregisters modules by deleting register-table rows that match a source type, this app's package
 * name and a module path. It then reports the count through onUnregisterModuleDone. The
 * constructor builds the where clause once, through the register builder delegate. after() adds
 * the type and package to the URI before chaining. executeOnCurrentThread runs the inherited
 * delete and then fires the register-specific callback.
 */
package com.vivo.vipc.common.database.action.delete;

import android.content.Context;
import android.net.Uri;

import com.vivo.vipc.common.database.action.untils.RegisterEntityBuilderDelegate;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.processor.ActionProcessor;
import com.vivo.vipc.common.utils.BuildInfo;

/**
 * 模块注册表删除操作
 */
public final class RegisterTableDeleteAction
        extends DeleteAction<RegisterTableDeleteAction, RegisterEntityBuilderDelegate<RegisterTableDeleteAction>> {
    private final static String TAG = "RegisterTableDeleteAction";

    public RegisterTableDeleteAction(Context context,
                                     Uri uri,
                                     int actionId,
                                     DatabaseActionCallBack databaseActionCallBack,
                                     int type,
                                     String modulePath,
                                     boolean isModulePathFuzzyMode) {
        super(context, uri, actionId, databaseActionCallBack);
        mType = type;
        // The package name comes from the context through BuildInfo, not from a caller argument.
        // mContext is set by the super constructor, so this must follow it.
        mPkgName = BuildInfo.getPackageName(mContext);
        mModulePath = modulePath;
        // The where clause is fixed here from type, package, module path and fuzzy mode. The fuzzy
        // flag itself is not kept.
        beginBuildExactlyWhere()
                .setType(type)
                .setPkgName(mPkgName)
                .setModulePath(modulePath)
                .setIsModulePathFuzzyMode(isModulePathFuzzyMode)
                .endBuildExactlyWhere();
    }

    /**
     * Stored so that after(), toString and the unregister callback can report the same values the
     * clause was built from.
     */
    private final int mType;
    private final String mPkgName;
    private final String mModulePath;

    /**
     * Static factory that forwards every argument to the constructor unchanged.
     */
    public static RegisterTableDeleteAction create(Context context,
                                                   Uri uri,
                                                   int actionId,
                                                   DatabaseActionCallBack databaseActionCallBack,
                                                   int type,
                                                   String modulePath,
                                                   boolean isModulePathFuzzyMode) {
        return new RegisterTableDeleteAction(context,
                uri,
                actionId,
                databaseActionCallBack,
                type,
                modulePath,
                isModulePathFuzzyMode);
    }

    @Override
    public ActionProcessor after(ActionProcessor next) {
        // The type is sent as its decimal string, so type 3 becomes arg_source_type=3. mUri is
        // reassigned, so a second call appends both parameters again.
        mUri = mUri.buildUpon()
                .appendQueryParameter("arg_source_type", String.valueOf(mType))
                .appendQueryParameter("arg_pkg_name", mPkgName)
                .build();
        return super.after(next);
    }

    @Override
    public int getType() {
        // Type code for this action, distinct from the notification delete's 4002.
        return 4001;
    }

    @Override
    public String toString() {
        return "RegisterTableDeleteAction{" +
                "mType=" + mType +
                ", mPkgName='" + mPkgName + '\'' +
                ", mModulePath='" + mModulePath + '\'' +
                ", mUri=" + mUri +
                ", mActionId=" + mActionId +
                '}';
    }

    @Override
    public RegisterEntityBuilderDelegate<RegisterTableDeleteAction> beginBuildExactlyWhere() {
        return super.beginBuildExactlyWhere();
    }

    @Override
    public RegisterEntityBuilderDelegate<RegisterTableDeleteAction> createBuildExactlyWhere() {
        // Each call returns a new delegate bound to this action.
        return new RegisterEntityBuilderDelegate<>(this);
    }

    @Override
    public Integer executeOnCurrentThread(int triggeredReason) {
        // The inherited result is ignored here because mExecuteResult holds the same count.
        super.executeOnCurrentThread(triggeredReason);
        // This fires after every execution, including ones whose failure was already reported. In
        // those cases it passes the result unchanged, which is zero on a first run.
        if (mDatabaseActionCallBack != null) {
            mDatabaseActionCallBack.onUnregisterModuleDone(mActionId,
                    mTriggeredReason,
                    mType,
                    mPkgName,
                    mModulePath,
                    mExecuteResult);
        }
        return mExecuteResult;
    }
}
