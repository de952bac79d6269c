// Stand-in for Pangle's splash ad: a full-screen indigo placeholder with a skip control, which ends by
// itself three seconds after its listener is set.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a locally built placeholder, not an ad served by Pangle; onAdTimeOver runs on the main
 * thread 3000 ms after each setSplashInteractionListener call.
 */
public class TTSplashAd {
    private final FrameLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(0xFF3949AB);
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0xFF1A237E);
        skip.setPadding(32, 16, 32, 16);
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        handler.postDelayed(timeOver, 3000);
    }

    public interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }
}
