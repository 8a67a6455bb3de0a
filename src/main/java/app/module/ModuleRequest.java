/*
 * Builds one module-config request for the shared network layer. The base URL is used as is. The
 * body is the JSON form of a RequestConfigDto filled by RequestParams. The response goes to a
 * ModuleResponseParser bound to the same moduleId. A body is only built when ModuleManager has
 * info for the module.
 */
package app.module;

import android.text.TextUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.NetConfig;
import com.vivo.vcodeimpl.core.ModuleManager;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import app.net.BaseRequest;
import app.net.RequestBuilder;
import app.net.ResponseParser;
import app.net.StatusCallback;
import app.worker.ByteBundle;

import java.io.UnsupportedEncodingException;

import params.RequestParams;

public final class ModuleRequest extends BaseRequest {
    public static final String TAG = RuleUtil.genTag(ModuleRequest.class);

    public ModuleRequest(String url, String module, StatusCallback statusCallback) {
        super(url, module, statusCallback);
    }

    @Override
    public final String wrapUrl(String baseUrl, ByteBundle bundle) {
        // The bundle is ignored, so the request URL is exactly the base URL passed in.
        return baseUrl;
    }

    @Override
    public final ResponseParser createParser() {
        return new ModuleResponseParser(this.moduleId);
    }

    @Override
    public final RequestBuilder buildRequestConfig() {
        RequestBuilder builder = new RequestBuilder();
        builder.contentType = "application/json;charset=utf-8";
        builder.timeout = NetConfig.getTimeout();
        builder.gzip = false;
        builder.encrypt = false;
        // Plain JSON with the configured timeout, and gzip and encryption both off, so the body
        // bytes go out unchanged.
        return builder.build();
    }

    @Override
    public final byte[] getPostBody() throws UnsupportedEncodingException {
        String json = null;
        ModuleInfo moduleInfo = ModuleManager.getModuleInfo(this.moduleId);
        LogUtil.i(TAG, "request module " + moduleInfo);
        // An unknown module yields a null body. moduleInfo is never passed into the JSON; it only
        // decides whether a body is built and what gets logged.
        if (moduleInfo == null) {
            LogUtil.e(TAG, "get post string error");
        } else {
            RequestConfigDto requestConfigDto = new RequestConfigDto();
            RequestParams.fill(requestConfigDto);
            json = JsonUtil.requestConfigDto2json(requestConfigDto);
            if (TestUtil.isLogSensitiveTestMode()) {
                LogUtil.i(TAG, "moduleId = " + moduleInfo.getModuleId() + " requestParams = " + json);
            }
        }
        // Null, not an empty array, is returned when no JSON was produced, either because the
        // module was unknown or because serialization gave an empty string.
        return TextUtils.isEmpty(json) ? null : json.getBytes("UTF-8");
    }

    @Override
    public final int getMethod() {
        return 4;
    }
}
