/*
 * Checks how VivoAdapter's pause and resume reach a native message video. After a resume the video
 * stays stopped for 5 s while a cold splash has been loaded, or until the native splash's skip
 * view is clicked. It plays at once when the cold splash activity has already finished. A further
 * test checks that closeAD removes each shown native type and marks its param closed.
 */
package com.norneVio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norneVio.ADAgents.VivoSplashActivity;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * VivoAdapter's lifecycle: while a splash may be up the agents' resume waits 5 s, and the splash
 * callbacks cancel that wait. A native message video shows when the agents resume.
 */
public class AdapterLifecycleTest extends AdTestBase {

    /**
     * Loads a "msg" native with material mode 4 and one cover picture, opens it, and returns the
     * agent's video view, whose playing flag the tests read.
     */
    private NativeVideoView openMessageVideo() throws Exception {
        ADParam msg = load("msg", "msg", response(4, "cover.png"));
        main.adapter.openAD(msg);
        return main.adapter.mVivoNativeAgent.videoView;
    }

    @Test
    public void resumeWaitsFiveSecondsUntilTheSplashHasClosed() throws Exception {
        NativeVideoView video = openMessageVideo();
        main.adapter.loadAD(param("id", "40", "type", "splash", "code", "cold-unserved"));
        mainController.pause().resume();
        // At 4.9 s after the resume the video is still stopped; the next 100 ms reach the 5 s mark
        // and it plays.
        later(Duration.ofMillis(4900));
        assertFalse(video.playing);
        later(Duration.ofMillis(100));
        assertTrue(video.playing);

        mainController.pause();
        // The unserved code makes the splash activity finish straight away, so the resume that
        // follows plays the video with no wait.
        main.adapter.openAD(param("id", "40", "type", "splash", "code", "cold-unserved"));
        VivoSplashActivity splash = Robolectric.buildActivity(
                VivoSplashActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(splash.isFinishing());
        mainController.resume();
        assertTrue(video.playing);
    }

    @Test
    public void nativeSplashCallbacksPauseTheAgentsAndCancelTheWait() throws Exception {
        NativeVideoView video = openMessageVideo();
        ADParam splash = load("natSplash", "", response(2, "main.png"));
        mainController.pause().resume();
        // The splash is opened 3 s into the wait. At 5.5 s the video is still stopped, so the open
        // has cancelled the timed resume; only the skip click resumes it.
        later(Duration.ofSeconds(3));
        main.adapter.openAD(splash);
        later(Duration.ofMillis(2500));
        assertFalse(video.playing);

        main.findViewById(R.id.skip_view).performClick();
        assertTrue(video.playing);
    }

    @Test
    public void closeAdReachesTheCloseOfEachNativeType() throws Exception {
        ADParam banner = load("natBanner", "", response(2, "main.png"));
        ADParam plaque = load("natPlaque", "", response(2, "main.png"));
        ADParam msg = load("msg", "msg", response(2, "main.png"));
        for (ADParam param : new ADParam[] {banner, plaque, msg}) {
            main.adapter.openAD(param);
        }
        shown("banner50");
        shown("plaque");
        shown("msg");
        for (ADParam param : new ADParam[] {banner, plaque, msg}) {
            main.adapter.closeAD(param);
            assertTrue(param.closed);
        }
        assertTrue(ADManager.getInstance().views.isEmpty());
    }
}
