/*
 * A static bridge to the game's script: values go out through the engine's ExportJavaFunction, and
 * toasts are posted on the main activity's UI thread.
 */
package demo;

import android.app.Activity;
import android.widget.Toast;

import layaair.game.browser.ExportJavaFunction;

public class JSBridge {

    /**
     * MainActivity.onCreate sets this; showToastInfomation needs it to be non-null.
     */
    public static Activity mMainActivity = null;

    public static void testAsyncCallback(String value) {
        ExportJavaFunction.CallBackToJS(JSBridge.class, "testAsyncCallback", value);
    }

    public static void showToastInfomation(final String msg) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mMainActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
