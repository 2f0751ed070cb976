package callback;

import java.io.IOException;

import logging.DebugLogger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the fire-and-forget API posts (10: iap log from MainActivity, 11: user/bind_uuid,
 * 12: iap log from the billing manager and the push token bind): it only logs the outcome.
 */
public final class LogCallback implements Callback {
    public final int kind;

    public LogCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DebugLogger.error("request " + kind + " failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        DebugLogger.log("request " + kind + " response: " + response.body().string());
        response.close();
    }
}
