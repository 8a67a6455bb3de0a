package common;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.gartavia.NetworkConfig;
import network.config.ServerConfigUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import vivo.util.VLog;

/**
 * Response callbacks of the network SDK's requests; kind picks the request. Kind 17: the server
 * config request (network/config/ServerConfigUtils.sendServerRequest), whose successful JSON body
 * holds the BC1010/BC1012/BC1013 sections that ServerConfigUtils.applyAllConfigs applies to config.
 */
public final class ResponseCallback implements Callback {
    public final NetworkConfig config;
    public final int kind;

    public ResponseCallback(NetworkConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        VLog.w("ServerConfigRequest", "server config request failed: " + e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                VLog.w("ServerConfigRequest", "server config response code " + response.code());
                return;
            }
            ServerConfigUtils.applyAllConfigs(config, new JSONObject(body.string()));
        } catch (JSONException e) {
            VLog.w("ServerConfigRequest", "bad server config response: " + e.getMessage());
        }
    }
}
