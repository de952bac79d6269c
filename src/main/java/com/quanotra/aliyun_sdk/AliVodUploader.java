/*
 * Bridges a Flutter method channel to a VOD upload client, so that Dart can upload one local file
 * at a time and receive progress and result events. init stores the main-thread handler, the
 * application context and the channel in static fields. It must run before any instance is built,
 * because the constructor reads the context and every callback posts through the handler and
 * channel. An "initUpload" call clears the previous client's files, replaces the static current
 * instance with a new one that starts uploading at once, and "clearFiles" clears and drops it.
 */
package com.quanotra.aliyun_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class AliVodUploader {
    /**
     * The most recent upload; initUpload replaces it and clearFiles sets it to null.
     */
    static  AliVodUploader current;
    /**
     * Main-looper handler; each upload callback posts through it so channel.invokeMethod runs on
     * the platform thread, as Flutter channels require.
     */
    static   Handler  handler ;
    static   Context  context;
    /**
     * Echoed back as "id" in every event map by initResultMap, so Dart can match events to the
     * upload it started.
     */
    String  id ;
    VODUploadClient uploader;
    static MethodChannel channel;

    public static void  init(Context appContext, MethodChannel mchannel){
        handler = new Handler(Looper.getMainLooper());
        context = appContext;
        channel = mchannel;
        mchannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                // Every argument is read as a String; an argument Dart did not send arrives as
                // null.
                if(call.method.equals("initUpload")) {
                    String id = call.argument("id");
                    String title = call.argument("title");
                    String filePath = call.argument("filePath");
                    String uploadAuth = call.argument("uploadAuth");
                    String uploadAddress = call.argument("uploadAddress");

                    // The old client's file list is cleared before the reference is dropped, so
                    // only the new instance is reachable from here afterwards.
                    if (current != null) {
                        if (current.uploader != null) {
                            current.uploader.clearFiles();
                        }
                        current = null;
                    }
                    // The constructor already queues and starts the upload, so true only means it
                    // was started; the outcome arrives later as onSuccess or onFailed.
                    current = new AliVodUploader(id, uploadAuth, uploadAddress, filePath, title);
                    result.success(true);
                }else if(call.method.equals("clearFiles")){
                    if (current != null) {
                        // uploader is assigned in the constructor before current can point at the
                        // instance, so it is set here.
                        current.uploader.clearFiles();
                        current = null;
                    }
                    result.success(true);
                }else{
                    // Any other method name is reported to Dart as not implemented.
                    result.notImplemented();
                }
            }
        });
    }
    String filePath;
    String title;
    String   uploadAuth;
    String   uploadAddress;
    public AliVodUploader(final String id, String authValue, final String address,String filePath, String title){
        this.id = id;
        this.filePath  = filePath;
        this.title  = title;
        this.uploadAuth = authValue;
        this.uploadAddress = address;

        // Reads the static context set by init; without init this throws a NullPointerException.
        uploader =  new VODUploadClientImpl(context.getApplicationContext());
        VODUploadCallback callback = new VODUploadCallback() {
            public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
                final Map<String, Object> result = AliVodUploader.this.initResultMap();
                Map<String,String>   info = new HashMap<>();
                // Dart receives a map such as {"id": id, "vodInfo": {"coverUrl": ..., "title":
                // ...}} through onSuccess.
                info.put("coverUrl", uploadFileInfo.getVodInfo().getCoverUrl());
                info.put("title", uploadFileInfo.getVodInfo().getTitle());
                result.put("vodInfo",info);
                // The map is built on the callback thread and handed to the main thread, where it
                // is sent unchanged.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                         channel.invokeMethod("onSuccess",result);
                    }
                });
                OSSLog.logDebug("onsucceed ------------------"+uploadFileInfo.getFilePath());
            }

            public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                final Map<String, Object> result = AliVodUploader.this.initResultMap();
                result.put("code", code);
                result.put("message", message);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        channel.invokeMethod("onFailed",result);
                    }
                });
                OSSLog.logError("onfailed ------------------ "+uploadFileInfo.getFilePath()+" "+code+" "+message);

            }

            // For example, uploadedSize 524288 of totalSize 1048576 sends {"id": id,
            // "uploadedSize": 524288, "totalSize": 1048576}, from which Dart can show 50%.
            public void onUploadProgress(UploadFileInfo uploadFileInfo, final long uploadedSize, final long totalSize) {
                final Map<String, Object> result = AliVodUploader.this.initResultMap();
                result.put("uploadedSize", uploadedSize);
                result.put("totalSize", totalSize);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        channel.invokeMethod("onProgress",result);
                    }
                });
                OSSLog.logDebug("onProgress ------------------ "+uploadFileInfo.getFilePath()+" "+uploadedSize+" "+totalSize);
            }

            // Asks Dart for fresh upload auth through onTokenExpired; Dart's reply decides whether
            // the upload resumes or is abandoned.
            public void onUploadTokenExpired() {
                final Map<String, Object> result = AliVodUploader.this.initResultMap();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        channel.invokeMethod("onTokenExpired",result, new MethodChannel.Result() {
                            @Override
                            public void success(Object newToken) {
                                // Only a non-null, non-empty reply resumes the client with that
                                // auth; a null or empty reply leaves it without resuming.
                                if(newToken!=null && !newToken.toString().isEmpty()){
                                    AliVodUploader.this.uploader.resumeWithAuth((String) newToken);
                                }
                            }

                            @Override
                            public void error(String errorCode, String errorMessage, Object errorDetails) {
                                // A Dart error, or no handler on the Dart side, clears the
                                // client's files, abandoning this upload.
                                AliVodUploader.this.uploader.clearFiles();
                            }

                            @Override
                            public void notImplemented() {
                                AliVodUploader.this.uploader.clearFiles();
                            }
                        });
                    }
                });
            }

            // Retry notifications are only logged; nothing is sent to Dart.
            public void onUploadRetry(String code, String message) {
                OSSLog.logError("onUploadRetry ------------- ");
            }

            public void onUploadRetryResume() {
                OSSLog.logError("onUploadRetryResume ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                OSSLog.logError("onUploadStarted ------------- ");
                // The auth and address Dart gave to initUpload are attached when the file starts,
                // not when it is added.
                uploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
            }
        };
        // The callback is registered before the file is queued and started, so onUploadStarted can
        // supply the auth.
        uploader.init(callback);

        //添加本地文件,需要上传的本地视频或者图片
        VodInfo  vodInfo = new VodInfo();
        vodInfo.setTitle(this.title);
        // The VodInfo carries only the title; the file path is passed separately.
        uploader.addFile(this.filePath, vodInfo);
        uploader.start();//开始上传
    }

    /**
     * A fresh map per event, so each posted Runnable sends its own map.
     */
    private Map<String, Object> initResultMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("id", this.id);
        return result;
    }
}
