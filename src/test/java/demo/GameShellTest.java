/*
 * Robolectric tests that start MainActivity, call AdMgr as the game's script would, and play the
 * ad host with installHost and hostSends. script() reads back the strings sent to the script from
 * the engine stub's log. Together these check the full path: the intent the SDK starts, the
 * broadcast the host sends, the receiver, ShowVideoAdTask and JSBridge. They also cover the
 * refusals without a host app and before init, and a native check whose result arrives later.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.meta.android.mpg.cm.MetaAdApi;
import com.telleren.wzbl.mgr.AdMgr;
import com.telleren.wzbl.meta.NativeLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app as Android starts it and the game's script calls it; the tests play the ad host app. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    /**
     * The video action MetaAdApi sends; MetaAdApiTest imports it as well.
     */
    public static final String VIDEO_ACTION = "com.meta.android.mpg.cm.action.SHOW_VIDEO_AD";

    private final Application app = RuntimeEnvironment.getApplication();

    /** What the game's script received, as the engine stand-in logs it. */
    public static List<String> script() {
        List<String> values = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CallBackToJS")) {
            // The stub logs "JSBridge.testAsyncCallback: " followed by the value, so stripping
            // that prefix leaves strings such as "showAd|3|1".
            values.add(item.msg.replace("JSBridge.testAsyncCallback: ", ""));
        }
        return values;
    }

    /** Installs an ad host app that handles the given action. */
    public static void installHost(String action) {
        // Any package and class name will do; the package manager only needs some activity that
        // answers the action.
        ComponentName host = new ComponentName("com.example.adhost", "com.example.adhost.AdActivity");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(host);
        IntentFilter filter = new IntentFilter(action);
        // Android adds CATEGORY_DEFAULT to implicit intents passed to startActivity, so a filter
        // without it would not match and the SDK would see no support.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(host, filter);
    }

    /** The host's report, broadcast to the game's package. */
    public static void hostSends(String suffix, int event, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The action is the game's package name plus the suffix, which is the same action the
        // receivers registered for in init.
        Intent intent = new Intent(app.getPackageName() + suffix);
        intent.putExtra("callback_event", event);
        intent.putExtra("callback_extra", extra);
        app.sendBroadcast(intent);
        // The broadcast is delivered on the main looper; idling it makes the receiver and the
        // callbacks run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start() {
        // setup() runs onCreate, which initialises the SDK and registers the receivers.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startWiresBridgeAndRegistersReceivers() {
        MainActivity activity = start();
        assertSame(activity, JSBridge.mMainActivity);
        List<String> actions = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Each receiver's filter is expected to carry its callback action as its first action.
            actions.add(wrapper.getIntentFilter().getAction(0));
        }
        String pkg = app.getPackageName();
        assertTrue(actions.containsAll(Arrays.asList(pkg + ".mpg.cm.callback",
                pkg + ".mpg.interstitial.callback", pkg + ".mpg.banner.callback")));
    }

    @Test
    public void rewardedVideoReachesScript() {
        installHost(VIDEO_ACTION);
        start();
        AdMgr.showVideoAd(3);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(VIDEO_ACTION, request.getAction());
        // The script's order 3 does not reach the host; the position sent is always
        // AdMgr.VIDEO_ID.
        assertEquals(AdMgr.VIDEO_ID, request.getIntExtra("pos", 0));
        assertEquals(app.getPackageName(), request.getStringExtra("game_pkg"));
        hostSends(".mpg.cm.callback", 1, null);
        assertEquals(Arrays.asList("loadAd|3|1"), script());
        hostSends(".mpg.cm.callback", 4, null);
        // Event 4 reports success, and the close with "true" reports it a second time, which gives
        // the two "showAd|3|1" entries.
        hostSends(".mpg.cm.callback", 5, "true");
        assertEquals(Arrays.asList("loadAd|3|1", "showAd|3|1", "showAd|3|1"), script());
        assertNull(ShadowToast.getLatestToast());
        AdMgr.showVideoAd(7);
        // A close with no extra counts as unrewarded. A new ad resets completeShow, so the earlier
        // reward does not carry over and playVideoAdFail reports "showAd|7|0".
        hostSends(".mpg.cm.callback", 5, null);
        assertEquals(Arrays.asList("loadAd|3|1", "showAd|3|1", "showAd|3|1", "showAd|7|0"), script());
    }

    @Test
    public void skippedOrFailedVideoFails() {
        installHost(VIDEO_ACTION);
        start();
        AdMgr.showVideoAd(4);
        hostSends(".mpg.cm.callback", 2, null);
        AdMgr.showVideoAd(8);
        // The failure message is "no fill" rather than "version not support", so it fails without
        // a toast.
        hostSends(".mpg.cm.callback", 3, "no fill");
        assertEquals(Arrays.asList("showAd|4|0", "showAd|8|0"), script());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void videoWithoutHostAppIsRefusedWithToast() {
        // No host is installed, so canShow reports "version not support". ShowVideoAdTask passes
        // the toast text to playVideoAdFail.
        start();
        AdMgr.showVideoAd(5);
        // Any work posted to the main looper runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("showAd|5|0"), script());
        assertEquals("版本不支持联运广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoBeforeInitIsRefused() throws Exception {
        installHost(VIDEO_ACTION);
        start();
        Field context = MetaAdApi.class.getDeclaredField("context");
        context.setAccessible(true);
        // start() has already run init, so the singleton's context is cleared by reflection to
        // bring back the state before init. canShow then fails with 30001, which gives a plain
        // failure and no toast.
        context.set(MetaAdApi.get(), null);
        AdMgr.showVideoAd(6);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("showAd|6|0"), script());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void nativeCheckHandsResultToScript() throws Exception {
        start();
        NativeLib.test();
        // The result arrives on another thread, so the test polls up to 100 times at 50 ms
        // intervals, about five seconds in all.
        for (int i = 0; i < 100 && script().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("result|0"), script());
    }

}
