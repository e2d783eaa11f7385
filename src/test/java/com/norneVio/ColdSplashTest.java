/*
 * Drives the cold splash from loadAD and openAD to VivoSplashActivity, which is built from the
 * intent the main activity started, and on to its finish. The tests cover a served splash that is
 * clicked and left while the user is away, and one dismissed with or without a click. They also
 * cover a splash opened without a code, one with no ad, the permission request with code 1024 and
 * its answers, and the 6 s cap on a shown splash. Each test ends by checking the param's open
 * status, its closed flag or the statistics.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.norneVio.ADAgents.VivoSplashActivity;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;

/**
 * The cold splash of type "splash": VivoAgent starts VivoSplashActivity, which fetches the splash
 * and always ends back at the main activity, with the param's open result and closed status set.
 */
public class ColdSplashTest extends AdTestBase {
    private ADParam param;

    /**
     * Stores a new param in the field, opens it, builds the started VivoSplashActivity through
     * setup, and idles the main looper so its posted work runs.
     */
    private ActivityController<VivoSplashActivity> openSplash(String code) {
        startMain("app-1", null);
        param = param("id", "1", "type", "splash", "code", code);
        main.adapter.loadAD(param);
        assertEquals(ADParam.SUCCESS, param.loadStatus);
        main.adapter.openAD(param);
        ActivityController<VivoSplashActivity> splash = Robolectric.buildActivity(
                VivoSplashActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return splash;
    }

    @Test
    public void presentedSplashLeavesAfterClickWhenUserReturns() {
        grantSdkPermissions();
        VivoAdManager.getInstance().serve("cold-1");
        ActivityController<VivoSplashActivity> splash = openSplash("cold-1");
        assertEquals(ADParam.SUCCESS, param.openStatus);
        // A show event with a success result, in ADManager.onADTJ's format.
        assertTrue(ADManager.getInstance().statistics.contains("splash 1 1"));

        splash.get().vivoSplashAd.listener.onADClicked();
        assertTrue(param.clicked);
        // After a click, pausing the splash does not finish it; only the resume that follows
        // finishes it and marks the param closed.
        splash.pause();
        assertFalse(splash.get().isFinishing());
        splash.resume();
        idle();
        assertTrue(splash.get().isFinishing());
        assertTrue(param.closed);
    }

    @Test
    public void dismissedSplashCountsAsShownWithOrWithoutClick() {
        grantSdkPermissions();
        VivoAdManager.getInstance().serve("cold-4");
        VivoSplashActivity splash = openSplash("cold-4").get();
        splash.vivoSplashAd.listener.onADDismissed();
        idle();
        assertTrue(splash.isFinishing());
        assertEquals(ADParam.SUCCESS, param.openStatus);

        splash = openSplash("cold-4").get();
        splash.vivoSplashAd.listener.onADClicked();
        splash.vivoSplashAd.listener.onADDismissed();
        // With a click before the dismiss, the test moves 1 s of looper time before checking the
        // finish.
        later(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertEquals(ADParam.SUCCESS, param.openStatus);
    }

    @Test
    public void splashWithoutCodeLeavesOnlyOnce() throws InterruptedException {
        startMain("app-1", null);
        final int[] successes = {0};
        HashMap<String, String> values = new HashMap<>();
        values.put("type", "splash");
        // The anonymous subclass counts openSuccess calls. The param has only a type, so getCode
        // returns the empty string.
        main.adapter.openAD(new ADParam(values) {
            @Override
            public void openSuccess() {
                successes[0]++;
            }
        });
        VivoSplashActivity splash = Robolectric.buildActivity(
                VivoSplashActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(splash.isFinishing());
        // Sleeps 6.5 s of real time, past the 6 s cap, to show that the early finish is not
        // followed by a second success.
        Thread.sleep(6500);
        assertEquals(1, successes[0]);
    }

    @Test
    public void noAdEndsSplashAsFailure() {
        grantSdkPermissions();
        ActivityController<VivoSplashActivity> splash = openSplash("cold-unserved");
        assertTrue(splash.get().vivoSplashAd.closed);
        assertTrue(splash.get().isFinishing());
        assertEquals(ADParam.FAIL, param.openStatus);
        assertTrue(param.closed);
        assertTrue(ADManager.getInstance().statistics.contains("splash 0 0"));
    }

    @Test
    public void splashWaitsForPermissionsAndLeavesWhenDenied() {
        VivoAdManager.getInstance().serve("cold-2");
        VivoSplashActivity splash = openSplash("cold-2").get();
        // Without granted permissions the activity asks for them with code 1024 and has not yet
        // created the SDK splash.
        assertEquals(1024, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertNull(splash.vivoSplashAd);

        splash.onRequestPermissionsResult(1024, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertFalse(splash.isFinishing());

        // A later denied answer finishes the activity and turns the open status to FAIL.
        splash.onRequestPermissionsResult(1024, new String[] {"p"}, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(splash.isFinishing());
        assertEquals(ADParam.FAIL, param.openStatus);
    }

    @Test
    public void presentedSplashEndsAtItsSixSecondCap() throws InterruptedException {
        grantSdkPermissions();
        VivoAdManager.getInstance().serve("cold-3");
        final VivoSplashActivity splash = openSplash("cold-3").get();
        // After 5 s of real time the splash is still up; waitFor then polls until the cap finishes
        // it.
        Thread.sleep(5000);
        idle();
        assertFalse(splash.isFinishing());
        waitFor(splash::isFinishing);
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertTrue(param.closed);
    }
}
