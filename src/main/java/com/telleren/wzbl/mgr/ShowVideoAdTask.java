package com.telleren.wzbl.mgr;

import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import demo.JSBridge;

final class ShowVideoAdTask implements Runnable {
    final int adId;

    ShowVideoAdTask(int i) {
        this.adId = i;
    }


    @Override
    public void run() {
        AdMgr.completeShow = false;
        MetaAdApi.get().showVideoAd(AdMgr.VIDEO_ID, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdClickSkip() {
                AdMgr.playVideoAdFail(adId);
            }

            @Override
            public void onAdReward() {
                AdMgr.completeShow = true;
                JSBridge.testAsyncCallback("showAd|" + adId + "|1");
            }

            @Override
            public void onAdClose(Boolean aBoolean) {
                if (aBoolean) {
                    JSBridge.testAsyncCallback("showAd|" + adId + "|1");
                } else {
                    AdMgr.playVideoAdFail(adId);
                }
            }

            @Override
            public void onAdClose() {
                if (AdMgr.completeShow) {
                    JSBridge.testAsyncCallback("showAd|" + adId + "|1");
                } else {
                    AdMgr.playVideoAdFail(adId);
                }
            }

            @Override
            public void onAdShow() {
                JSBridge.testAsyncCallback("loadAd|" + adId + "|1");
            }

            @Override
            public void onAdShowFailed(int i, String s) {
                if ("uninitialized verification".equals(s)) {
                    AdMgr.playVideoAdFail(adId);
                } else if ("version not support".equals(s)) {
                    AdMgr.playVideoAdFail(adId, "版本不支持联运广告");
                } else {
                    AdMgr.playVideoAdFail(adId);
                }
            }

            @Override
            public void onAdClick() {
                Log.e("0", "");
            }
        });
    }
}
