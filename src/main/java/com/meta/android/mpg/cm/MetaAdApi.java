/*
 * A process-wide singleton that asks an external ad host app to play an ad and routes the host's
 * answer back to the caller's callback. init keeps an application context and registers the
 * broadcast receivers through AdCallbackRegistry. Each show method then runs canShow, which
 * reports a failure straight to the callback if init never ran or no installed activity handles
 * the action. When canShow passes, the method hands the callback to the matching receiver and
 * starts the host with an activity intent. init must therefore run before any show call.
 */
package com.meta.android.mpg.cm;

import android.content.Context;
import android.content.Intent;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.core.callback.AdCallbackRegistry;
import com.meta.android.mpg.cm.util.BusinessUtil;

/**
 * Entry of the ad SDK: asks the ad host app to play an ad; the host's broadcasts come back
 * through the callback receivers.
 */
public final class MetaAdApi {

    private static final String ACTION_VIDEO_AD = "com.meta.android.mpg.cm.action.SHOW_VIDEO_AD";
    private static final String ACTION_INTERSTITIAL_AD = "com.meta.android.mpg.cm.action.SHOW_INTERSTITIAL_AD";
    private static final String ACTION_BANNER_AD = "com.meta.android.mpg.cm.action.SHOW_BANNER_AD";
    private static final String EXTRA_POS = "pos";
    private static final String EXTRA_GAME_PACKAGE = "game_pkg";
    private static final int ERROR_UNINITIALIZED = 30001;
    private static final int ERROR_NOT_SUPPORT = 30002;

    private static final MetaAdApi INSTANCE = new MetaAdApi();

    private Context context;

    private MetaAdApi() {
    }

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept rather than the one passed in, so the singleton holds no
        // particular activity.
        this.context = context.getApplicationContext();
        AdCallbackRegistry.register(this.context);
    }

    public void showVideoAd(int pos, IAdCallback.IVideoIAdCallback callback) {
        if (canShow(ACTION_VIDEO_AD, callback)) {
            // The callback is stored before the host starts, so a broadcast the host sends right
            // after launch already finds it.
            AdCallbackRegistry.setVideoCallback(callback);
            startHost(ACTION_VIDEO_AD, pos);
        }
    }

    public void showInterstitialAd(int pos, IAdCallback callback) {
        if (canShow(ACTION_INTERSTITIAL_AD, callback)) {
            AdCallbackRegistry.setInterstitialCallback(callback);
            startHost(ACTION_INTERSTITIAL_AD, pos);
        }
    }

    public void showBannerAd(int pos, IAdCallback callback) {
        if (canShow(ACTION_BANNER_AD, callback)) {
            AdCallbackRegistry.setBannerCallback(callback);
            startHost(ACTION_BANNER_AD, pos);
        }
    }

    /**
     * Failures are reported synchronously on the calling thread, with code 30001 before init and
     * 30002 when no installed activity handles the action. ShowVideoAdTask matches the text
     * "version not support". A null callback would throw on either failure path.
     */
    private boolean canShow(String action, IAdCallback callback) {
        if (context == null) {
            callback.onAdShowFailed(ERROR_UNINITIALIZED, "uninitialized verification");
            return false;
        }
        if (!BusinessUtil.isSupportAdAction(action, context)) {
            callback.onAdShowFailed(ERROR_NOT_SUPPORT, "version not support");
            return false;
        }
        return true;
    }

    private void startHost(String action, int pos) {
        Intent intent = new Intent(action);
        // The context is the application context, not an activity, and Android refuses to start an
        // activity from such a context without FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_POS, pos);
        // The host's reports come back as broadcasts whose actions begin with this package name,
        // as the tests' hostSends builds them, so the host needs the name.
        intent.putExtra(EXTRA_GAME_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

}
