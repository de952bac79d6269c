package com.quanotra.wushu;

import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric plays Android and creates MyApplication from the manifest; this opens
 * MainActivity as the launcher does and prints what the start set up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // setup() runs create, start and resume, as a start from the launcher would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        System.out.println("channels: " + engine.getDartExecutor().channels());
        System.out.println("view types: " + engine.getPlatformViewsController().viewTypes());
        // Reads the token that the start-up registration stored; null is printed when none was.
        System.out.println("device token: " + StoreHelper.getValue(activity, "umeng_deviceToken", null));
        // Prints the colour as hex; transparent is 0, printed as #0.
        System.out.println("status bar: colour #" + Integer.toHexString(activity.getWindow().getStatusBarColor())
                + ", drawn over the content: " + ((ui & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0)
                + ", dark text: " + ((ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0));
    }
}
