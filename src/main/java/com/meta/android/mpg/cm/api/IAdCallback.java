/*
 * Events the ad SDK reports for one ad; the video variant adds skip, reward and a close that
 * carries the reward flag.
 */
package com.meta.android.mpg.cm.api;

public interface IAdCallback {

    void onAdShow();

    void onAdShowFailed(int code, String message);

    void onAdClose();

    void onAdClick();

    interface IVideoIAdCallback extends IAdCallback {

        void onAdClickSkip();

        void onAdReward();

        void onAdClose(Boolean rewarded);
    }

}
