/*
 * Binder callback that only logs the returned alert code and the response's string form at debug
 * level under the FlavorNotificationUtils tag.
 */
package com.vivo.weather.utils;

import com.vivo.assistant.vcorentsdk.transfer.ITransferCallback;
import com.vivo.vipc.databus.request.Response;

import pager.StringHelper;

class FlavorNotificationUtils$2 extends ITransferCallback.Stub {
    public FlavorNotificationUtils$2() {
    }

    @Override
    public void onResult(int code, Response response) {
        StringBuilder builderWithInt = StringHelper.createBuilderWithInt("alert code:", code, ";Response:");
        builderWithInt.append(response.toString());
        WeatherLog.debug("FlavorNotificationUtils", builderWithInt.toString());
    }
}
