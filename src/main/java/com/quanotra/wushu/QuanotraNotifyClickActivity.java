/*
 * Activity opened when a push notification is tapped. It makes the status bar transparent with
 * dark text and takes the custom field from the message JSON. It forwards that field to Dart
 * through UmengPushSdk.sendCustom, then starts MainActivity as a new task and finishes itself.
 */
package com.quanotra.wushu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONObject;

public class QuanotraNotifyClickActivity extends UmengNotifyClickActivity {
    private static String TAG = QuanotraNotifyClickActivity.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later setStatusBarText channel calls act on this activity through
        // StatusBarUtils.activity.
        StatusBarUtils.activity = this;
        StatusBarUtils.transparencyBar(this);
        StatusBarUtils.setStatusBarTextDark(this);

    }

    @Override
    public void onMessage(Intent intent) {
        // A missing or malformed body, or any other parse error, is logged and swallowed, so
        // goMain still runs.
        try {
            super.onMessage(intent);
            //获取友盟消息
            String body = intent.getStringExtra("body");
            //要自定义的字段全在body字段里面，bady内容是个json，json的custom字段是data中的值
            JSONObject   message = new JSONObject(body);
            if(message.has("body")) {
                JSONObject bodyObject = message.getJSONObject("body");
                if (bodyObject.has("custom")) {
                    String custom = bodyObject.getString("custom");
                    UmengPushSdk.sendCustom(custom);
                    Log.i(TAG, custom);
                }
            }
        }catch (Exception e){
            Log.e(TAG,"parse-message-error",e);
        }
        goMain();
    }

    /**
     * 自定义跳转
     */
    private void goMain() {
        Intent myIntent = new Intent(this, MainActivity.class);
        //以新任务方式打开主界面
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        startActivity(myIntent);

        // Finishing removes this trampoline activity, so Back does not return to it.
        finish();
    }
}
