/*
 * Builds one AdView for each platform view request; creation arguments are decoded with
 * StandardMessageCodec.
 */
package com.quanotra.wushu.ad

import android.content.Context

import com.quanotra.wushu.GlobalUtils

import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class AdViewFactory: PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // Ignores the given context in favour of GlobalUtils.mainActivity, which MainActivity must
        // already have set; args is cast unchecked to a map.
        return AdView(GlobalUtils.mainActivity, viewId, args as Map<String, Any>?)
    }
}
