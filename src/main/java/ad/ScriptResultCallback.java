/*
 * Receives the value returned by evaluateJavascript and only logs it, under a label chosen by
 * type: 0 for the feedback success call, any other value for the color scheme dispatch.
 */
package ad;

import android.webkit.ValueCallback;

import pager.StringHelper;

/**
 * 此处为js代码执行后回调的返回值
 * 无特殊业务逻辑无需处理，仅做日志记录
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    public final int type;

    public ScriptResultCallback(int type) {
        this.type = type;
    }

    @Override
    public void onReceiveValue(String value) {
        switch (type) {
            case 0:
                StringHelper.logConcat("onFeedbackSuccess, onReceiveValue = ", value, "WebActivity");
                break;
            // WebActivityTask passes 1, which lands here for the night mode dispatch.
            default:
                StringHelper.logConcat("prefersColorScheme, onReceiveValue = ", value, "WebActivity");
                break;
        }
    }
}
