/*
 * Loads one express feed ad from the Toutiao ad SDK and puts the rendered view into the caller's
 * ViewGroup. onLoad builds an AdSlot from the options, creates a TTAdNative and requests the ad.
 * The load callback keeps the first ad, wires its interaction and dislike callbacks through
 * bindAdListener, and then calls render. The render success callback replaces the group's children
 * with the centred view and reports the view's size through onShow. release destroys mTTAd but
 * leaves mTTAdNative set, so a later load on the same instance starts no new request.
 */
package com.quanotra.wushu.toutiao;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quanotra.wushu.GlobalUtils;
import com.quanotra.wushu.ad.Ad;

import java.util.List;

public class FeedAd extends Ad {

    private TTNativeExpressAd mTTAd;

    private TTAdNative mTTAdNative;

    protected void onLoad(LoadOptions loadOptions) {

        // Only the first load on an instance sends a request: once mTTAdNative is set, further
        // load calls just replace loadOptions in the base class.
        if (mTTAd == null && mTTAdNative == null) {

            // 创建AdSlot实例，加载广告
            AdSlot.Builder adBuilder =  new AdSlot.Builder()
                    .setCodeId(loadOptions.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(640, 320);

            // The express size is set only when both values are positive. For example, width 300
            // with height 0 leaves it unset.
            if (loadOptions.width != null && loadOptions.height != null
                    && loadOptions.width > 0 && loadOptions.height > 0) {
                adBuilder.setExpressViewAcceptedSize(loadOptions.width, loadOptions.height);
            }

            AdSlot adSlot = adBuilder.build();

            // 创建TTAdNative，用于加载信息流广告
            mTTAdNative = TTAdManagerHolder.get().createAdNative(GlobalUtils.mainActivity);

            // The callback reads FeedAd.this.loadOptions when it fires, so it sees the options
            // from the most recent load call.
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // On a failed request, whatever the group held is cleared, and the listener is
                    // not notified.
                    FeedAd.this.loadOptions.viewGroup.removeAllViews();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // An empty result is reported as a close, so the caller can drop the slot.
                    if (ads == null || ads.size() == 0) {
                        listener.onClose();
                        return;
                    }
                    // Only the first ad is used, matching the ad count of 1 set on the slot.
                    mTTAd = ads.get(0);
                    // The interval is in milliseconds: 30 * 1000 gives 30 seconds between slides.
                    mTTAd.setSlideIntervalTime(30 * 1000);
                    // The callbacks are bound before render so that the render result reaches
                    // them.
                    bindAdListener(mTTAd);
                    mTTAd.render();
                }
            });
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        // 在调用render之前设置交互回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                //广告已经曝光
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //  广告渲染成功回调，此时可以获取view进行添加并展示
                loadOptions.viewGroup.removeAllViews();
                // The ad view is centred in both directions.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // The centring rules take effect when the group lays out RelativeLayout params.
                loadOptions.viewGroup.addView(view, params);

                // listener is used without a null check here and in the close paths, so it must be
                // assigned before load is called.
                listener.onShow(width, height);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                //广告渲染失败

            }
        });
        // 不喜欢回调
        ad.setDislikeCallback(GlobalUtils.mainActivity, new TTAdDislike.DislikeInteractionCallback() {
            // Choosing a dislike reason is reported as onClose, and removing the view is left to
            // the listener.
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                listener.onClose();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });

        if (ad.getInteractionType() != 4) {
            return;
        }
    }

    @Override
    public void release() {
        // mTTAd is cleared after destroy, even if destroy threw, so a second release does nothing.
        if (mTTAd != null) {
            try {
                mTTAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTTAd = null;
        }
    }
}
