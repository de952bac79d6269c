/*
 * Wraps a RelativeLayout as a Flutter platform view and links it to Dart through two channels
 * named by view id: "ad_view_<id>" for the showAd method and "ad_view_event_<id>" for event
 * strings. The constructor only copies the creation arguments into load options. The ToutiaoAd
 * stored in ad gets its listener and its load call when Dart starts listening on the event
 * channel. showAd then places ad.adView in the layout, and dispose releases ad and clears both
 * channel handlers.
 */
package com.quanotra.wushu.ad

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.quanotra.wushu.GlobalUtils
import com.quanotra.wushu.toutiao.ToutiaoAd

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class AdView(context: Context?, viewId: Int, args: Map<String, Any>?) : PlatformView, MethodChannel.MethodCallHandler {
    /**
     * Set in onListen and cleared in onCancel; the listener callbacks use ?. so any events after
     * cancel are dropped.
     */
    var events: EventChannel.EventSink? = null
    var methodChannel: MethodChannel
    var eventChannel: EventChannel
    private var view: RelativeLayout
    var ad: Ad

    override fun getView(): RelativeLayout {
        return view
    }

    fun setView(view: RelativeLayout) {
        this.view = view
    }

    /**
     * Replies true even when ad.adView is still null, so the result does not tell Dart whether
     * anything was placed.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "showAd") {
            if (ad.adView != null) {
                // Clearing first keeps at most one child in the layout when showAd is called more
                // than once.
                view.removeAllViews()

                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

                view.addView(ad.adView, params)
            }
            result.success(true)
        } else {
            result.notImplemented()
        }
    }

    override fun dispose() {
        ad.release()
        methodChannel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
    }

    init {
        methodChannel = MethodChannel(GlobalUtils.flutterEngine.dartExecutor.binaryMessenger, "ad_view_$viewId")
        methodChannel.setMethodCallHandler(this)

        view = RelativeLayout(context)

        val options = Ad.LoadOptions()

        // args must be non-null, or !! throws. Each value is a cast that throws if Dart sent
        // another type, e.g. a width sent as a double.
        val type = args!!["type"] as String?
        options.adId = args["adId"] as String?
        options.width = args["width"] as Int?
        options.height = args["height"] as Int?
        options.type = type
        // The same layout that getView returns is passed in the options.
        options.viewGroup = view

        this.ad = ToutiaoAd()

        eventChannel = EventChannel(GlobalUtils.flutterEngine.dartExecutor.binaryMessenger, "ad_view_event_$viewId")
        eventChannel.setStreamHandler(object :
                EventChannel.StreamHandler {
            // Runs on every listen, so a second onListen replaces the listener and calls load
            // again with the same options.
            override fun onListen(o: Any?, _events: EventChannel.EventSink?) {
                events = _events

                this@AdView.ad.listener = object : Ad.AdListener {
                    override fun onShow(width: Double, height: Double) {
                        // Events are comma-joined strings, e.g. "onShow,320.0,50.0" for width 320
                        // and height 50, which Dart has to split.
                        events?.success("onShow,$width,$height")
                    }

                    override fun onClose() {
                        events?.success("onClose")
                    }
                    override fun onClick() {
                        events?.success("onClick")
                    }
                }

                this@AdView.ad.load(options)
            }

            override fun onCancel(args: Any?) {
                events = null
            }
        })
    }
}
