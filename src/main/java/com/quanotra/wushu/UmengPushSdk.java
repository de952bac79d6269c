/*
 * Sets up push messaging and bridges it to Flutter. initPush runs from the Application: it
 * configures the push SDK, registers the device, saves the returned token through StoreHelper and
 * registers vendor push channels. initChannel runs once a Flutter engine exists and exposes a
 * method channel for the token, the status bar text colour and the splash-ad flag, plus an event
 * channel for custom notification payloads. sendCustom emits a payload straight to Dart when a
 * listener is attached, and otherwise keeps it until onListen delivers it.
 */
package com.quanotra.wushu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPushSdk {
    private static  final String TAG = UmengPushSdk.class.getSimpleName();

    /**
     * The active Dart listener's sink; null before onListen and after onCancel.
     */
    private static EventChannel.EventSink events;
    /**
     * Holds one pending payload only; a newer payload overwrites an undelivered older one.
     */
    private static String _custom;
    public static void initPush(Application app, final Context context){

        UMConfigure.setLogEnabled(true);

        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");

        PushAgent mPushAgent = PushAgent.getInstance(context);

        // Keeps the default launch behaviour and then forwards msg.custom; null or empty values
        // are dropped by sendCustom.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);//默认通知栏跳转
                //自定义跳转:
                UmengPushSdk.sendCustom(msg.custom);
            }
        });
        //注册推送服务，每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
                // Persisted so getDeviceToken can return it later, even in another launch; it
                // returns null until the first successful registration.
                StoreHelper.setValue(context,"umeng_deviceToken",deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.e(TAG, "注册失败：-------->  " + "s:" + errorCode +
                        ",s1:" + errorMessage);
            }
        });
        // Vendor registration failures are only logged, so push setup still finishes.
        try {
            //小米、oppo的配置
            MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
            //华为
            HuaWeiRegister.register(app);
        }catch(Exception e){
            Log.e(TAG,"register-push-error",e);
        }
    }
    /**
     * Passes straight through to the push agent's onAppStart.
     */
    public static void onPushAppStart(Context context){
        PushAgent.getInstance(context).onAppStart();
    }

    public static void  initChannel(FlutterEngine flutterEngine, Activity activity){
       new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "umeng-push")
                .setMethodCallHandler(
                        (call, result) -> {
                            // Each branch answers the call exactly once; unknown names get
                            // notImplemented.
                            if(call.method.equals("getDeviceToken")) {
                                getDeviceToken(activity.getApplicationContext(),call, result);
                            }else if(call.method.equals("setStatusBarTextLight")) {
                                // Acts on whichever activity last set StatusBarUtils.activity.
                                StatusBarUtils.setStatusBarTextLight(StatusBarUtils.activity);
                                result.success(true);
                            }else if(call.method.equals("setStatusBarTextDark")) {
                                StatusBarUtils.setStatusBarTextDark(StatusBarUtils.activity);
                                result.success(true);
                            }else if(call.method.equals("enableSplashAd")){
                                Boolean enabled = call.argument("enabled");
                                StoreHelper.enableSplashAd(activity.getApplicationContext(),enabled);
                                result.success(true);
                            }else if(call.method.equals("isEnableSplashAd")){
                                result.success(StoreHelper.isEnableSplashAd(activity.getApplicationContext()));
                            }else{
                                result.notImplemented();
                            }
                        }
                );

        new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "umeng-push-event").setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object args, final EventChannel.EventSink sink) {
                        Log.w(TAG, "adding listener");
                        // A payload buffered while nobody listened is replayed once to the new
                        // listener and then cleared, so it is not delivered twice.
                        if(sink!=null){
                            if(_custom!=null){
                                sink.success(_custom);
                                _custom = null;
                            }
                        }
                        UmengPushSdk.events = sink;

                    }

                    @Override
                    public void onCancel(Object o) {
                        Log.w(TAG, "cancelling listener");
                        // After cancellation, sendCustom falls back to buffering.
                        events = null;
                    }
                }
        );
    }


    public static void  getDeviceToken(Context context, MethodCall call, MethodChannel.Result result){
        result.success(StoreHelper.getValue(context,"umeng_deviceToken",null));
    }

    public static void sendCustom(String custom){
        // Null or empty payloads are ignored, so they neither reach Dart nor replace a pending
        // one.
        if(custom==null || custom.isEmpty() ) {
            return;
        }
        if(events!=null) {
            events.success(custom);
        }else{
            _custom = custom;
        }
    }
}
