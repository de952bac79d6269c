/*
 * Application subclass that, when the process starts, runs UmengPushSdk.initPush and then
 * TTAdManagerHolder.init before any activity is created.
 */
package com.quanotra.wushu;

import com.quanotra.wushu.toutiao.TTAdManagerHolder;

import io.flutter.app.FlutterApplication;

public class MyApplication extends FlutterApplication {
    private final String TAG = MyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        UmengPushSdk.initPush(this,getApplicationContext());
        TTAdManagerHolder.init(this);

    }


}
