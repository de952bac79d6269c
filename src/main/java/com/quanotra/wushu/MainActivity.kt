/*
 * Hosts the Flutter UI. While the engine is configured, it publishes the engine and this activity
 * through GlobalUtils, registers plugins, starts the push setup and registers the
 * "plugins.ad_view/view" platform view factory. onCreate may start SplashActivity on top when
 * StoreHelper allows it. Status bar styling is applied once the window is attached.
 */
package com.quanotra.wushu

import android.content.Intent
import android.os.Bundle

import com.quanotra.wushu.ad.AdViewFactory
import com.quanotra.wushu.toutiao.SplashActivity

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity: FlutterActivity() {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        StatusBarUtils.transparencyBar(this)
        StatusBarUtils.setStatusBarTextDark(this)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // These GlobalUtils fields must be set before the ad view factory is registered, because
        // AdViewFactory and AdView read mainActivity and flutterEngine whenever a view is created.
        GlobalUtils.flutterEngine = flutterEngine
        GlobalUtils.mainActivity = this

        GeneratedPluginRegistrant.registerWith(flutterEngine)

        UmengPushSdk.onPushAppStart(context)
        UmengPushSdk.initChannel(flutterEngine, this)

        StatusBarUtils.activity = this

        flutterEngine.platformViewsController.registry.registerViewFactory("plugins.ad_view/view", AdViewFactory())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.activity = this

        if (StoreHelper.isEnableSplashAd(applicationContext)) {
            startActivity(Intent(applicationContext, SplashActivity::class.java))
            // Passing 0, 0 removes the transition animation, so the splash screen appears without
            // a visible slide.
            overridePendingTransition(0, 0)
        }
    }
}
