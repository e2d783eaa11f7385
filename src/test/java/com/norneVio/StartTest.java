/*
 * Checks the cold start: the launcher records itself in VigameLoader, passes the app id to
 * VivoAdManager, initialises VivoADAPI and, given a splash position, starts VivoSplashActivity,
 * which shows that position until the SDK reports dismissal, then finishes and marks the splash
 * closed.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norneVio.ADAgents.VivoSplashActivity;
import com.norneVio.VivoUtils.VivoADAPI;
import com.selnoVio.VigameLoader;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AdTestBase {

    @Test
    public void launcherStartsAdapterAndShowsServedColdSplashUntilDismissed() {
        grantSdkPermissions();
        VivoAdManager.getInstance().serve("coldSplash");
        startMain("app-42", "coldSplash");

        assertSame(main, VigameLoader.mActivity);
        assertEquals("app-42", VivoAdManager.getInstance().appId);
        assertTrue(VivoADAPI.getInstance().isInited());

        // Robolectric records the started intent but does not launch it, so the test builds the
        // splash activity from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VivoSplashActivity.class.getName(), next.getComponent().getClassName());
        VivoSplashActivity splash = Robolectric.buildActivity(VivoSplashActivity.class, next).setup().get();
        idle();
        assertEquals("coldSplash", splash.vivoSplashAd.params.posId);
        assertFalse(splash.isFinishing());

        splash.vivoSplashAd.listener.onADDismissed();
        idle();
        assertTrue(splash.isFinishing());
        assertTrue(VivoADAPI.getInstance().isSplashClose());
    }
}
