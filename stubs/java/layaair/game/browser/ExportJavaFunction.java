// Stand-in for the LayaNative engine's ExportJavaFunction. The engine, which runs the game's
// script, is not part of this project: this plain replacement logs what the script would receive.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    /**
     * Here cls and method only shape the log line, for example "JSBridge.testAsyncCallback:
     * showAd|3|1"; the engine uses them to call the script.
     */
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("CallBackToJS", cls.getSimpleName() + "." + method + ": " + value);
    }

}
