/*
 * A static facade over three receiver singletons, one each for video, interstitial and banner ads.
 * register attaches all three to a context, and MetaAdApi.init calls it once the context is known.
 * Each setter hands the next callback to its receiver. MetaAdApi calls a setter just before it
 * starts the host, so a broadcast arriving for that ad type reaches the callback set last.
 */
package com.meta.android.mpg.cm.core.callback;

import android.content.Context;

import com.meta.android.mpg.cm.api.IAdCallback;

/**
 * Registers the package-private ad callback receivers and hands them their callbacks.
 */
public final class AdCallbackRegistry {

    private AdCallbackRegistry() {
    }

    public static void register(Context context) {
        VideoAdCallbackReceiver.getInstance().register(context);
        InterstitialAdCallbackReceiver.getInstance().register(context);
        BannerAdCallbackReceiver.getInstance().register(context);
    }

    public static void setVideoCallback(IAdCallback.IVideoIAdCallback callback) {
        VideoAdCallbackReceiver.getInstance().setCallback(callback);
    }

    public static void setInterstitialCallback(IAdCallback callback) {
        InterstitialAdCallbackReceiver.getInstance().setCallback(callback);
    }

    public static void setBannerCallback(IAdCallback callback) {
        BannerAdCallbackReceiver.getInstance().setCallback(callback);
    }

}
