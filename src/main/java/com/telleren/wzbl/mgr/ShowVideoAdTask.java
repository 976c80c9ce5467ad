/*
 * A Runnable that requests a video ad at AdMgr.VIDEO_ID and turns the SDK's events into strings
 * for the game's script, tagged with the script's order number. A reward, a rewarded close, or a
 * plain close after a reward report "showAd|order|1". A skip, a failure or an unrewarded close go
 * to AdMgr.playVideoAdFail. The static AdMgr.completeShow carries whether a reward arrived to the
 * plain onAdClose.
 */
package com.telleren.wzbl.mgr;

import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import demo.JSBridge;

final class ShowVideoAdTask implements Runnable {
    final int order;

    ShowVideoAdTask(int order) {
        this.order = order;
    }


    @Override
    public void run() {
        // This is reset before each request so that a reward from an earlier ad does not make this
        // ad's plain close count as completed.
        AdMgr.completeShow = false;
        MetaAdApi.get().showVideoAd(AdMgr.VIDEO_ID, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdClickSkip() {
                AdMgr.playVideoAdFail(order);
            }

            @Override
            public void onAdReward() {
                AdMgr.completeShow = true;
                // Success is reported at once, and a following close with rewarded true reports it
                // again; the tests expect "showAd|3|1" twice.
                JSBridge.testAsyncCallback("showAd|" + order + "|1");
            }

            @Override
            public void onAdClose(Boolean rewarded) {
                if (rewarded) {
                    JSBridge.testAsyncCallback("showAd|" + order + "|1");
                } else {
                    AdMgr.playVideoAdFail(order);
                }
            }

            @Override
            public void onAdClose() {
                if (AdMgr.completeShow) {
                    JSBridge.testAsyncCallback("showAd|" + order + "|1");
                } else {
                    AdMgr.playVideoAdFail(order);
                }
            }

            @Override
            public void onAdShow() {
                JSBridge.testAsyncCallback("loadAd|" + order + "|1");
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                // This matches MetaAdApi's text for a host that does not handle the action; only
                // that case passes a message, which the tests show as a toast.
                if ("version not support".equals(message)) {
                    AdMgr.playVideoAdFail(order, "版本不支持联运广告");
                } else {
                    AdMgr.playVideoAdFail(order);
                }
            }

            @Override
            public void onAdClick() {
                Log.e("0", "");
            }
        });
    }
}
