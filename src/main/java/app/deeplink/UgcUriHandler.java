package app.deeplink;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.KNLog;

import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNRouterUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNToastUtils;
import com.quadedor.news.base.utils.KNUriUtils;
import com.quadedor.news.bundle.R;

import java.util.HashMap;

/**
 * 处理 ugcvideo:// 协议的 UriHandler
 */
public class UgcUriHandler implements UriHandler {

    public final HashMap routes = new HashMap();

    @Override
    public boolean handleUri(Context context, Uri data) {
        Intent intent = new Intent();
        if (data == null || KNStringUtils.isNullOrEmpty(data.getScheme())) {
            return false;
        }
        String dataString = data.toString();
        if (!TextUtils.isEmpty(dataString) && dataString.startsWith("ugcvideo://")) {
            Bundle extra = new Bundle();
            String uriString = data.toString();
            String uri = uriString.split("\\?")[0];
            if (routes.containsKey(uri)) {
                intent.setComponent(new ComponentName(context.getPackageName(), (String) routes.get(uri)));

                // ugcvideo协议不需要redirect来解析链接。
                intent.putExtras(KNRouterUtils.handleIntentData(uriString, extra));
            } else {
                intent.setAction(KNResourceUtils
                        .getString(R.string.kn_base_lib_deep_link_action_ugc));
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                // 有 redirect 参数时，从其在原链接中的位置起截取作为跳转数据
                String redirectParams = KNUriUtils.getQueryParamStringValue(
                        data, "redirect", "");
                if (!TextUtils.isEmpty(redirectParams)) {
                    int redirectIndex = uriString.indexOf(redirectParams);
                    dataString = redirectIndex >= 0
                            ? uriString.substring(redirectIndex) : redirectParams;
                    intent.setData(Uri.parse(dataString));
                } else {
                    intent.setData(data);
                }
            }
            intent.setPackage(context.getPackageName()); // 限制接收intent的package
            if (!(context instanceof Activity)) {
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity
                // throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // Launch failures, such as no matching activity, show a toast and are logged
                // instead of propagating.
                context.startActivity(intent);
            }  catch (Exception e) {
                KNToastUtils.show(R.string.kn_base_jump_failed);
                KNLog.logThrowable(e);
            }
            return true;
        }
        return false;
    }
}
