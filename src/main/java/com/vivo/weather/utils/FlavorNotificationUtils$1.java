/*
 * Binder callback that only logs the returned air pollution code and the response's string form at
 * debug level under the FlavorNotificationUtils tag.
 */
package com.vivo.weather.utils;

import com.vivo.assistant.vcorentsdk.transfer.ITransferCallback;
import com.vivo.vipc.databus.request.Response;

import pager.StringHelper;

class FlavorNotificationUtils$1 extends ITransferCallback.Stub {
    public FlavorNotificationUtils$1() {
    }

    @Override
    public void onResult(int code, Response response) {
        StringBuilder builderWithInt = StringHelper.createBuilderWithInt("air pollution code:", code, ";Response:");
        builderWithInt.append(response.toString());
        WeatherLog.debug("FlavorNotificationUtils", builderWithInt.toString());
    }
}
