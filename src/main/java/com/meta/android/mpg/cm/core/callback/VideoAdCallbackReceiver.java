/*
 * Receives video-ad event broadcasts and forwards them to an IVideoIAdCallback, the richer
 * callback type with skip, reward and reward-aware close. The shared instance is registered on the
 * package-derived "mpg.cm.callback" action, then setCallback supplies the listener. onReceive
 * reads the int "callback_event" extra and handles events 1 to 6. Show failure (3) and close (5)
 * clear the callback after forwarding it, while show, skip, click and reward leave it set. So a
 * reward (4) arriving before the close reaches the same callback.
 */
package com.meta.android.mpg.cm.core.callback;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.base.log.AdLogger;

final class VideoAdCallbackReceiver extends BroadcastReceiver {

    /**
     * Null means broadcasts are only logged; events 3 and 5 reset it to null.
     */
    private IAdCallback.IVideoIAdCallback callback;

    private VideoAdCallbackReceiver() {
    }

    public static VideoAdCallbackReceiver getInstance() {
        return VideoSingletonHolder.INSTANCE;
    }

    public void register(Context context) {
        if (context != null) {
            context.registerReceiver(this, createFilter(context.getPackageName()));
        }
    }

    private IntentFilter createFilter(String packageName) {

        // Example: package "com.example.game" gives "com.example.game.mpg.cm.callback"; only
        // broadcasts with that action reach onReceive.
        return new IntentFilter(String.format("%s.mpg.cm.callback", packageName));
    }

    void setCallback(IAdCallback.IVideoIAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0 and hits the default branch, so nothing happens.
        int event = intent.getIntExtra("callback_event", 0);
        switch (event) {
            case 1: // shown
                AdLogger.getInstance().log("VideoAdCallbackReceiver", "onShow");
                if (callback != null) {
                    callback.onAdShow();
                }
                break;
            case 3: // show failed
                String errMsg = intent.getStringExtra("callback_extra");
                AdLogger.getInstance().log("VideoAdCallbackReceiver", String.format("onShowFail %1s", errMsg));
                if (callback != null) {
                    // Fixed error code 30008; the message is the optional "callback_extra" string
                    // and may be null.
                    callback.onAdShowFailed(30008, errMsg);
                }
                clearCallback();
                break;
            case 2: // skip clicked
                AdLogger.getInstance().log("VideoAdCallbackReceiver", "onAdClickSkip");
                if (callback != null) {
                    callback.onAdClickSkip();
                }
                break;
            case 5: // closed, extra tells whether the reward was earned; without it the callback decides
                AdLogger.getInstance().log("VideoAdCallbackReceiver", "");
                if (callback != null) {
                    // Read only when a callback exists. "true" calls onAdClose(true), any other
                    // non-null text such as "false" or "yes" calls onAdClose(false), and null
                    // calls the no-argument onAdClose.
                    String extra = intent.getStringExtra("callback_extra");
                    if (extra != null) {
                        callback.onAdClose("true".equals(extra));
                    } else {
                        callback.onAdClose();
                    }
                }
                // Cleared whichever onAdClose variant ran, so a second close broadcast is only
                // logged.
                clearCallback();
                break;
            case 6: // clicked
                AdLogger.getInstance().log("VideoAdCallbackReceiver", "");
                if (callback != null) {
                    callback.onAdClick();
                }
                break;
            case 4: // reward
                AdLogger.getInstance().log("VideoAdCallbackReceiver", "onAdReward");
                if (callback != null) {
                    // The callback is not cleared here, so the close event that follows still
                    // reaches it.
                    callback.onAdReward();
                }
                break;
            default:
                break;
        }
    }

    private void clearCallback() {
        callback = null;
    }

    private static class VideoSingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final VideoAdCallbackReceiver INSTANCE = new VideoAdCallbackReceiver();
    }

}
