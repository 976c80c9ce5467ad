/*
 * Robolectric tests that drive the SDK as a game would and play the host app themselves.
 * installHost registers an activity for an action, and hostSends broadcasts one numbered event
 * with an optional extra. The tests show the event codes: 1 show, 2 skip, 3 failure with the extra
 * as message, 4 reward, 5 close and 6 click. Code 7 is ignored, and so is anything after a close
 * or failure. A failure reaches the callback as code 30008. The last two tests cover
 * BusinessUtil's string and lookup helpers and the TaskExecutor pool.
 */
package com.meta.android.mpg.cm;

import static demo.GameShellTest.hostSends;
import static demo.GameShellTest.VIDEO_ACTION;
import static demo.GameShellTest.installHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.util.BusinessUtil;
import com.meta.android.mpg.cm.util.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The ad SDK as a game calls it; the tests play the ad host app. */
@RunWith(RobolectricTestRunner.class)
public class MetaAdApiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Records what the SDK reports to its caller. */
    static class Recorder implements IAdCallback.IVideoIAdCallback {
        /**
         * Every event is kept in order as one string, so the two close variants stay distinct:
         * "close" for a plain close and "close true" or "close false" for a video close.
         */
        final List<String> events = new ArrayList<>();

        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdShowFailed(int code, String message) { events.add("failed " + code + " " + message); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onAdClickSkip() { events.add("skip"); }
        @Override public void onAdReward() { events.add("reward"); }
        @Override public void onAdClose(Boolean rewarded) { events.add("close " + rewarded); }
    }

    /**
     * This lets one helper drive both showInterstitialAd and showBannerAd through method
     * references; a Recorder fits because IVideoIAdCallback extends IAdCallback.
     */
    interface Show {
        void show(int pos, IAdCallback callback);
    }

    /** Shown, clicked and closed, then shown and failed; nothing reaches a callback after it ended. */
    private void relaysHostEvents(String action, String suffix, Show show) {
        // The host must be installed before the show call, or canShow refuses with 30002 and no
        // intent is sent.
        installHost(action);
        MetaAdApi.get().init(app);
        Recorder closed = new Recorder();
        show.show(8, closed);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(action, request.getAction());
        assertEquals(8, request.getIntExtra("pos", 0));
        // Events 1, 6 and 5 give show, click and close. The final 1 arrives after the close and
        // must leave no trace.
        hostSends(suffix, 1, null);
        hostSends(suffix, 6, null);
        hostSends(suffix, 5, null);
        hostSends(suffix, 1, null);
        assertEquals(Arrays.asList("show", "click", "close"), closed.events);
        Recorder failed = new Recorder();
        show.show(9, failed);
        // The extra "no fill" becomes the failure message; the 6 that follows is dropped because
        // the ad already failed.
        hostSends(suffix, 3, "no fill");
        hostSends(suffix, 6, null);
        assertEquals(Arrays.asList("failed 30008 no fill"), failed.events);
    }

    @Test
    public void interstitialAd() {
        relaysHostEvents("com.meta.android.mpg.cm.action.SHOW_INTERSTITIAL_AD", ".mpg.interstitial.callback",
                MetaAdApi.get()::showInterstitialAd);
    }

    @Test
    public void bannerAd() {
        relaysHostEvents("com.meta.android.mpg.cm.action.SHOW_BANNER_AD", ".mpg.banner.callback",
                MetaAdApi.get()::showBannerAd);
    }

    @Test
    public void videoReceiverRelaysEachEventAndIgnoresOthers() {
        // Video ads use the suffix ".mpg.cm.callback", unlike the interstitial and banner suffixes
        // above.
        installHost(VIDEO_ACTION);
        MetaAdApi.get().init(app);
        Recorder recorder = new Recorder();
        MetaAdApi.get().showVideoAd(1, recorder);
        for (int event : new int[] {1, 6, 2, 4, 7, 5, 1}) {
            // Every event carries the extra "false". Only event 5 reads it and calls
            // onAdClose(false) instead of the plain onAdClose; the 7 and the trailing 1 add
            // nothing.
            hostSends(".mpg.cm.callback", event, "false");
        }
        assertEquals(Arrays.asList("show", "click", "skip", "reward", "close false"), recorder.events);
    }

    @Test
    public void businessUtil() {
        // concat yields "" whenever either side is null or empty, so only two non-empty parts are
        // joined.
        assertEquals("ab", BusinessUtil.concat("a", "b"));
        assertEquals("", BusinessUtil.concat("a", ""));
        assertEquals("", BusinessUtil.concat(null, "b"));
        installHost("some.action");
        // Support means that some installed activity handles the action. A null context or an
        // empty action gives false.
        assertTrue(BusinessUtil.isSupportAdAction("some.action", app));
        assertFalse(BusinessUtil.isSupportAdAction("other.action", app));
        assertFalse(BusinessUtil.isSupportAdAction("some.action", null));
        assertFalse(BusinessUtil.isSupportAdAction("", app));
        // Only the first BusinessUtil log line is checked, which the first lookup writes.
        assertEquals("isSupportAdAction action: some.action", ShadowLog.getLogsForTag("BusinessUtil").get(0).msg);
    }

    @Test
    public void taskExecutorRunsOnItsPool() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String[] thread = new String[1];
        TaskExecutor.execute(() -> {
            thread[0] = Thread.currentThread().getName();
            done.countDown();
        });
        // The wait is bounded, so a task that never runs fails the test after five seconds instead
        // of hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The prefix shows that the task ran on a thread created by TaskExecutor's pool rather
        // than on the test thread.
        assertTrue(thread[0].startsWith("Thread # "));
    }

}
