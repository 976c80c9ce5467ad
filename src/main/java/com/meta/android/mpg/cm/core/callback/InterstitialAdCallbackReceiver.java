/*
 * Receives interstitial-ad event broadcasts and relays them to the IAdCallback the caller set. The
 * lazily created single instance is registered on an action derived from the package name, and
 * onReceive maps the int "callback_event" extra to show, show-failed, closed or clicked. After a
 * show failure or a close, the callback reference is dropped, so one callback sees at most one of
 * those two terminal events unless it is set again. Show and click leave the callback in place, so
 * they may be forwarded any number of times.
 */
package com.meta.android.mpg.cm.core.callback;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.base.log.AdLogger;

final class InterstitialAdCallbackReceiver extends BroadcastReceiver {

    /**
     * Stays set across show and click events; only events 3 and 5 clear it.
     */
    private IAdCallback callback;

    private InterstitialAdCallbackReceiver() {
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when InterstitialSingletonHolder is first
     * touched.
     */
    public static InterstitialAdCallbackReceiver getInstance() {
        return InterstitialSingletonHolder.INSTANCE;
    }

    public void register(Context context) {
        if (context != null) {
            context.registerReceiver(this, createFilter(context.getPackageName()));
        }
    }

    private IntentFilter createFilter(String packageName) {
        // Example: package "com.example.game" yields "com.example.game.mpg.interstitial.callback",
        // which keeps interstitial events apart from the banner and video receivers.
        return new IntentFilter(String.format("%s.mpg.interstitial.callback", packageName));
    }

    void setCallback(IAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when absent; 0 and any unlisted value fall through the switch without
        // effect.
        int event = intent.getIntExtra("callback_event", 0);
        switch (event) {
            case 1: // shown
                AdLogger.getInstance().log("InterstitialAdCallbackReceiver", "onShow");
                if (callback != null) {
                    callback.onAdShow();
                }
                break;
            case 3: // show failed
                String errMsg = intent.getStringExtra("callback_extra");
                AdLogger.getInstance().log("InterstitialAdCallbackReceiver", String.format("onShowFail %1s", errMsg));
                if (callback != null) {
                    // Error code 30008 is used for every show failure here, with the broadcast's
                    // "callback_extra" string as the message.
                    callback.onAdShowFailed(30008, errMsg);
                }
                // Cleared even if no callback was set, which is harmless since it only writes
                // null.
                clearCallback();
                break;
            case 5: // closed
                AdLogger.getInstance().log("InterstitialAdCallbackReceiver", "");
                if (callback != null) {
                    callback.onAdClose();
                }
                clearCallback();
                break;
            case 6: // clicked
                AdLogger.getInstance().log("InterstitialAdCallbackReceiver", "");
                if (callback != null) {
                    callback.onAdClick();
                }
                break;
        }
    }

    private void clearCallback() {
        callback = null;
    }

    private static class InterstitialSingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final InterstitialAdCallbackReceiver INSTANCE =
                new InterstitialAdCallbackReceiver();
    }

}
