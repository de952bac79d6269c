// Stand-in for Umeng's PushAgent (its push servers can't be reached here). register answers with a device
// token made once for this install and kept, or fails when init was given no app key; deliverClick hands
// a tapped notification to the click handler.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private Context context;
    private UmengNotificationClickHandler clickHandler;

    public static PushAgent getInstance(Context context) {
        INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        if (TextUtils.isEmpty(UMConfigure.appKey)) {
            callback.onFailure("-1", "UMConfigure.init was given no app key");
            return;
        }
        SharedPreferences store = context.getSharedPreferences("umeng-push", Context.MODE_PRIVATE);
        String token = store.getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("deviceToken", token).commit();
        }
        callback.onSuccess(token);
    }

    /** Counts app starts on Umeng's servers: nothing to do here. */
    public void onAppStart() {
    }

    public void deliverClick(UMessage message) {
        clickHandler.launchApp(context, message);
    }
}
