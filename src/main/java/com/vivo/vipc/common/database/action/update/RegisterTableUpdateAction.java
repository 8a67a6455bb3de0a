/*
 * Updates registration rows for one source type, package and module path, and reports the row
 * count through the callback. The package name is not a constructor argument; it is read from the
 * context when the action is built. The constructor sets only the match. The columns to write are
 * whatever callers add through beginBuildEntity. Before processing, after() adds the type and
 * package to the URI as query parameters.
 */
package com.vivo.vipc.common.database.action.update;

import android.content.Context;
import android.net.Uri;

import com.vivo.vipc.common.database.action.untils.RegisterEntityBuilderDelegate;
import com.vivo.vipc.common.database.api.DatabaseActionCallBack;
import com.vivo.vipc.common.database.processor.ActionProcessor;
import com.vivo.vipc.common.utils.BuildInfo;

public final class RegisterTableUpdateAction
        extends UpdateAction<RegisterTableUpdateAction, RegisterEntityBuilderDelegate<RegisterTableUpdateAction>> {

    private static final String TAG = "RegisterTableUpdateAction";

    private final int mType;
    private final String mPkgName;

    private final String mModulePath;

    public RegisterTableUpdateAction(Context context, Uri insertUri, int actionId,
            DatabaseActionCallBack databaseActionCallBack, int type, String modulePath) {
        super(context, insertUri, actionId, databaseActionCallBack);
        mType = type;
        // The package is read once here and then used three times: in the where clause, in the URI
        // parameters and in the callback.
        mPkgName = BuildInfo.getPackageName(mContext);
        mModulePath = modulePath;
        // The match requires all three values to be equal, so rows of other types or modules under
        // the same package are left alone.
        beginBuildExactlyWhere()
                .setType(mType)
                .setPkgName(mPkgName)
                .setModulePath(modulePath)
                .endBuildExactlyWhere();
    }

    public static RegisterTableUpdateAction create(Context context, Uri uri, int actionId,
            DatabaseActionCallBack databaseActionCallBack, int type, String modulePath) {
        return new RegisterTableUpdateAction(context, uri, actionId, databaseActionCallBack,
                type, modulePath);
    }

    @Override
    public Integer executeOnCurrentThread(int maxDelay) {
        Integer result = super.executeOnCurrentThread(maxDelay);
        // The callback runs after the base update finishes, on the same thread, and receives the
        // same count that is returned.
        if (mDatabaseActionCallBack != null) {
            mDatabaseActionCallBack.onUpdateModuleDone(mActionId,
                    mTriggeredReason, mType, mPkgName, mModulePath, result);
        }
        return result;
    }

    @Override
    public ActionProcessor after(ActionProcessor actionProcessor) {
        Uri.Builder builder = mUri.buildUpon();
        // The type is sent as its decimal text; type 3, for example, becomes "arg_source_type=3".
        // mPkgName is appended as read from the context.
        builder.appendQueryParameter("arg_source_type", String.valueOf(mType))
                .appendQueryParameter("arg_pkg_name", mPkgName);
        mUri = builder.build();
        return super.after(actionProcessor);
    }

    @Override
    public RegisterEntityBuilderDelegate<RegisterTableUpdateAction> createBuildEntity() {
        return new RegisterEntityBuilderDelegate<>(this);
    }

    @Override
    public RegisterEntityBuilderDelegate<RegisterTableUpdateAction> beginBuildEntity() {
        return super.beginBuildEntity();
    }

    @Override
    public RegisterEntityBuilderDelegate<RegisterTableUpdateAction> createBuildExactlyWhere() {
        return new RegisterEntityBuilderDelegate<>(this);
    }

    @Override
    public RegisterEntityBuilderDelegate<RegisterTableUpdateAction> beginBuildExactlyWhere() {
        return super.beginBuildExactlyWhere();
    }

    @Override
    public int getType() {
        return 2001;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RegisterTableUpdateAction{");
        sb.append("mType=").append(mType);
        sb.append(", mPkgName='").append(mPkgName).append('\'');
        sb.append(", mModulePath='").append(mModulePath).append('\'');
        sb.append(", mUri=").append(mUri);
        sb.append(", mActionId=").append(mActionId);
        sb.append('}');
        return sb.toString();
    }
}
