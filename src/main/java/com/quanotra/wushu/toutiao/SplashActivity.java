/*
 * Shows one splash ad filling a bare FrameLayout and finishes the activity on each way out: a load
 * error, a load timeout, the user skipping, or the ad's time running out. The request asks for
 * images up to 1080 by 1920. Finishing returns to the activity that started this one, and no other
 * screen is launched from here.
 */
package com.quanotra.wushu.toutiao;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Shows the splash ad full screen and finishes when it is over, leaving the main screen.
 */
public class SplashActivity extends Activity {
    // Splash code id is a placeholder and must be replaced for the ad to show.
    private static final String CODE_ID = "YOUR_TOUTIAO_SPLASH_CODE_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so that the load callback can add the ad's view to it after onCreate has returned.
        final FrameLayout container = new FrameLayout(this);
        setContentView(container);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CODE_ID)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                finish();
            }

            @Override
            public void onTimeout() {
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The ad view goes in before its interaction listener is set. Skipping and time
                // over both end the screen, as load failures do.
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
            }
        }, 3000);
    }
}
