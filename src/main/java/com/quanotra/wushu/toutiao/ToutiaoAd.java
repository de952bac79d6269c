/*
 * Requests one Toutiao express ad, either feed or banner depending on LoadOptions.type, and hands
 * the rendered view to the caller without attaching it. onLoad builds the AdSlot and starts the
 * request. The load callback keeps the first ad, binds callbacks and renders it. On render success
 * the view goes into adView before onShow fires. Errors, empty results, render failures and
 * dislike choices all end in onClose, and clicks reach onClick. release destroys the ad but keeps
 * mTTAdNative, so that instance will not load again.
 */
package com.quanotra.wushu.toutiao;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quanotra.wushu.GlobalUtils;
import com.quanotra.wushu.ad.Ad;

import java.util.List;

public class ToutiaoAd extends Ad {

    private TTNativeExpressAd mTTAd;

    private TTAdNative mTTAdNative;

    protected void onLoad(LoadOptions loadOptions) {

        // The request runs only once per instance, because mTTAdNative stays set after the first
        // call.
        if (mTTAd == null && mTTAdNative == null) {

            // 创建AdSlot实例，加载广告
            AdSlot.Builder adBuilder =  new AdSlot.Builder()
                    .setCodeId(loadOptions.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(640, 320);

            // The express size is applied only when both dimensions are non-null and positive.
            if (loadOptions.width != null && loadOptions.height != null
                    && loadOptions.width > 0 && loadOptions.height > 0) {
                adBuilder.setExpressViewAcceptedSize(loadOptions.width, loadOptions.height);
            }

            AdSlot adSlot = adBuilder.build();

            // 创建TTAdNative，用于加载广告
            mTTAdNative = TTAdManagerHolder.get().createAdNative(GlobalUtils.mainActivity);

            // One listener serves both the feed and banner requests, since both deliver
            // TTNativeExpressAd lists.
            TTAdNative.NativeExpressAdListener adListener = new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The code and message are logged, then turned into a close for the caller.
                    Log.i("error-banner-express-ad", "" + code + " " + message);
                    listener.onClose();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() == 0) {
                        listener.onClose();
                        return;
                    }
                    // The first ad is kept for render and release, since the slot asks for a
                    // single ad.
                    mTTAd = ads.get(0);
                    bindAdListener(mTTAd);
                    mTTAd.render();
                }
            };

            // Only the exact string "feed" selects a feed request; null or any other type loads a
            // banner.
            if ("feed".equals(loadOptions.type)) {
                mTTAdNative.loadNativeExpressAd(adSlot, adListener);
            } else {
                mTTAdNative.loadBannerExpressAd(adSlot, adListener);
            }
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        // 在调用render之前设置交互回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Clicks are forwarded, unlike the feed variant, which ignores them.
                listener.onClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                //广告已经曝光
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //  广告渲染成功回调，此时可以获取view进行添加并展示
                adView = view;
                // adView is assigned before this call so the listener can attach the view while
                // handling onShow.
                listener.onShow(width, height);
            }

            // A render failure is reported as a close, so the caller gets no view.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                //广告渲染失败
                listener.onClose();
            }
        });
        // 不喜欢回调
        ad.setDislikeCallback(GlobalUtils.mainActivity, new TTAdDislike.DislikeInteractionCallback() {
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
        // The ad reference is nulled whether or not destroy throws, so a repeated release is a
        // no-op.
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
