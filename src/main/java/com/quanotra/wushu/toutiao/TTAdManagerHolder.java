package com.quanotra.wushu.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once per process and hands out its manager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    /**
     * This does not start the SDK; init must have run first.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // The flag keeps a second call from starting the SDK again in this process.
        if (!sInit) {
            // App id is a placeholder and must be replaced for ads to work.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("YOUR_TOUTIAO_APP_ID")
                    .appName("wushu")
                    .build());
            sInit = true;
        }
    }
}
