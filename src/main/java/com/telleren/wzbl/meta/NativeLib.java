/*
 * Loads the native library "tttlong" and declares its native entry points a, b and d. test loads
 * the library, then calls a("") on a new thread, logs the int it returns and sends it to the JS
 * side via JSBridge. The native methods need the library to be loaded first.
 */
package com.telleren.wzbl.meta;

import android.util.Log;

import demo.JSBridge;

public class NativeLib {

    private static final String LIBRARY_NAME = "tttlong";

    /**
     * On Android the name maps to libtttlong.so. A link error or other exception is printed and
     * reported as false, not thrown.
     */
    public static final boolean loadNativeLibrary() {
        try {
            System.loadLibrary(LIBRARY_NAME);
            return true;
        } catch (UnsatisfiedLinkError | Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void test(){
        if (loadNativeLibrary()){
            new Thread (new Runnable() {
                @Override
                public void run() {
                    // Runs off the calling thread, and the result is sent as "result|<n>", for
                    // example "result|7".
                    int result =  a("");
                    Log.e("====>",result + "");
                    JSBridge.testAsyncCallback("result|"+result);
                }
            }).start();

        }
    }

    /**
     * Calling any of these before the library loads throws UnsatisfiedLinkError.
     */
    public static native int a(String input);
    public static native int b();
    public static native String d(String input);

}
