/*
 * Stand-in for the Tencent push SDK (the push service is not reachable here): registration
 * answers on the main thread with a device token derived from the device id, the package and the
 * configured vendor app id.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class XGPushManager {

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The real SDK gets its token by registering with the push server; this one is
                    // computed locally.
                    String source = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                            + "|" + context.getPackageName() + "|" + XGPushConfig.values.get("miAppId");
                    StringBuilder token = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("SHA-1").digest(source.getBytes(StandardCharsets.UTF_8))) {
                        token.append(String.format("%02x", b & 0xff));
                    }
                    callback.onSuccess(token.toString(), 0);
                } catch (Exception e) {
                    callback.onFail(null, -1, String.valueOf(e));
                }
            }
        });
    }
}
