/*
 * Static holders for the main activity and Flutter engine.
 */
package com.quanotra.wushu;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;

public class GlobalUtils {
    public static Activity mainActivity;
    public static FlutterEngine flutterEngine;
}
