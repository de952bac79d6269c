/*
 * Stores string key/value pairs in the private "lt-store" SharedPreferences file, with the
 * splash-ad flag kept as text.
 */
package com.quanotra.wushu;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreHelper {

    public static void setValue(Context context, String key,String value) {
        SharedPreferences userInfoPreferences = context.getSharedPreferences("lt-store",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is saved when setValue returns.
        editor.commit();
    }

    public static String getValue(Context context, String key,String defValue) {
        SharedPreferences userInfoPreferences = context.getSharedPreferences("lt-store",Context.MODE_PRIVATE);
        return userInfoPreferences.getString(key, defValue);
    }

    public static void enableSplashAd(Context context, Boolean enabled) {
        setValue(context, "enableSplashAd", enabled + "");
    }

    public static boolean isEnableSplashAd(Context context) {
        // Only the exact text "true" counts: a missing key gives "false", and a null Boolean,
        // stored as "null", also reads false.
        return "true".equals(getValue(context, "enableSplashAd", "false"));
    }
}
