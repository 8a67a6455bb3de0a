package com.vivo.weather.utils;

import com.vivo.assistant.vcorentsdk.transfer.ITransferCallback;
import com.vivo.vipc.databus.request.Response;

import logging.DebugLogger;

/**
 * Transfer callback for air pollution notifications. It only logs the result, and response must be
 * non-null because toString() is called on it.
 */
class FlavorNotificationUtils$1 extends ITransferCallback.Stub {
    public FlavorNotificationUtils$1() {
    }

    @Override
    public void onResult(int code, Response response) {
        StringBuilder builderWithInt = DebugLogger.createBuilderWithInt("air pollution code:", code, ";Response:");
        builderWithInt.append(response.toString());
        WeatherLog.debug("FlavorNotificationUtils", builderWithInt.toString());
    }
}
