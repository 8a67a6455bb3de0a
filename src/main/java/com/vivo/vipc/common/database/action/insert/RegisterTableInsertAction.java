/*
 * Builds one register-table row naming this app's package in the constructor, inserts it through
 * InsertAction and reports onRegisterModuleDone. Before the action joins a processor, after() tags
 * the URI with the module type and the package name. Unlike the notification insert, the module
 * path is stored as given, with no empty-string default.
 */
package com.vivo.vipc.common.database.action.insert;

import android.content.Context;
import android.net.Uri;

import com.vivo.vipc.common.database.action.untils.RegisterEntityBuilderDelegate;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.processor.ActionProcessor;
import com.vivo.vipc.common.utils.BuildInfo;

/**
 * Stand-in for the vipc data bus SDK: registers one module of this app (type = consumer or
 * producer) with its card layout in a producer's register table.
 */
public final class RegisterTableInsertAction
        extends InsertAction<RegisterTableInsertAction, RegisterEntityBuilderDelegate<RegisterTableInsertAction>> {
    private final int mType;
    private final String mPkgName;
    private final String mModulePath;

    public RegisterTableInsertAction(Context context, Uri uri, int actionId, DatabaseActionCallBack callBack,
                                     int type, String modulePath, String nuwaLayoutPath, int wakeUpFlag) {
        super(context, uri, actionId, callBack);
        mType = type;
        // The package comes from the app's own context, not from the URI, so the row names the
        // registering app whichever producer receives it.
        mPkgName = BuildInfo.getPackageName(mContext);
        mModulePath = modulePath;
        beginBuildEntity().setType(type).setPkgName(mPkgName).setModulePath(modulePath)
                .setNuwaLayoutPath(nuwaLayoutPath).setWakeUpFlag(wakeUpFlag).endBuildEntity();
    }

    /** insertMode (the caller's insert mode) does not change the row. */
    public static RegisterTableInsertAction create(Context context, Uri uri, int actionId,
                                                   DatabaseActionCallBack callBack, int type, String modulePath,
                                                   String nuwaLayoutPath, int wakeUpFlag, int insertMode) {
        return new RegisterTableInsertAction(context, uri, actionId, callBack, type, modulePath, nuwaLayoutPath,
                wakeUpFlag);
    }

    @Override
    public RegisterEntityBuilderDelegate<RegisterTableInsertAction> createBuildEntity() {
        return new RegisterEntityBuilderDelegate<>(this);
    }

    @Override
    public RegisterEntityBuilderDelegate<RegisterTableInsertAction> beginBuildEntity() {
        return (RegisterEntityBuilderDelegate<RegisterTableInsertAction>) super.beginBuildEntity();
    }

    /**
     * Adds the row's type, as text, and the package name as query parameters to the insert URI,
     * then chains through DatabaseAction.after.
     */
    @Override
    public ActionProcessor after(ActionProcessor next) {
        mUri = mUri.buildUpon().appendQueryParameter("arg_source_type", String.valueOf(mType))
                .appendQueryParameter("arg_pkg_name", mPkgName).build();
        return super.after(next);
    }

    /**
     * The callback hears the event even when the result is null. This app's package goes in the
     * producer package argument.
     */
    @Override
    public Uri executeOnCurrentThread(int triggeredReason) {
        Uri result = super.executeOnCurrentThread(triggeredReason);
        if (mDatabaseActionCallBack != null) {
            mDatabaseActionCallBack.onRegisterModuleDone(mActionId, mTriggeredReason, mType, mPkgName, mModulePath,
                    result);
        }
        return result;
    }

    /**
     * 1001 selects an insert processor in createProcessor, the same kind as 1002. Whether the two
     * share one processor depends on the processor's match().
     */
    @Override
    public int getType() {
        return 1001;
    }
}
