/*
 * Holds ad slot identifiers and helpers that report video-ad outcomes to the JS side through
 * JSBridge. showVideoAd posts a ShowVideoAdTask for the requested order to the main activity's UI
 * thread. The playVideoAdFail overloads send a "showAd|<order>|0" message, and one of them also
 * shows a toast.
 */
package com.telleren.wzbl.mgr;

import demo.JSBridge;

public class AdMgr {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "";
    public static final int VIDEO_ID = 999000000;
    public static final int OPEN_SCREEN_ID = 999000001;
    public static final int BANNER_ID = 999000002;
    public static final int NATIVE_ID = 999000003;

    static boolean completeShow = false;

    public static void showVideoAd(int order){
        // Needs JSBridge.mMainActivity to be set before this is called.
        JSBridge.mMainActivity.runOnUiThread(new ShowVideoAdTask(order));
    }

    static void  playVideoAdFail(int order){
        // For order 3 this sends "showAd|3|0"; the trailing 0 is the same in both overloads.
        String data = "showAd|"+order+"|0";
        JSBridge.testAsyncCallback(data);
    }


    static void  playVideoAdFail(int order,String msg){
        String data = "showAd|"+order+"|0";
        JSBridge.testAsyncCallback(data);
        // Unlike the one-argument overload, this one also shows msg as a toast after sending the
        // message.
        JSBridge.showToastInfomation(msg);
    }

}
