/*
 * Creates the "aliyun_vod_uploader" method channel and hands it, with a context, to
 * AliVodUploader.init. This happens either through onAttachedToEngine (embedding API) or through
 * the static registerWith path. The plugin's own onMethodCall answers only getPlatformVersion.
 */
package com.quanotra.aliyun_sdk

import android.os.Build

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class AliyunSdkPlugin: FlutterPlugin, MethodChannel.MethodCallHandler {
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    val channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "aliyun_vod_uploader")

    AliVodUploader.init(flutterPluginBinding.applicationContext, channel)
  }

  /**
   * Replies to "getPlatformVersion" with a string such as "Android 13", built from the OS release;
   * every other method name gets notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
  }

  companion object {
    @JvmStatic
    fun registerWith(registrar: PluginRegistry.Registrar) {
      val channel =
        MethodChannel(registrar.messenger(), "aliyun_vod_uploader")

      AliVodUploader.init(registrar.activeContext(), channel)

    }
  }
}
