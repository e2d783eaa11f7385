/*
 * Checks the SDK banner through the adapter. A served code loads and opens with success under
 * "banner50", and a click marks the param and records "banner 2 1". Then closeAD, or the SDK's own
 * close callback, removes the view and marks the param closed. An unserved code makes the open
 * fail and leaves no view.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;

/**
 * The SDK banner of type "banner", shown by VivoAgent under "banner50".
 */
public class BannerTest extends AdTestBase {

    @Test
    public void bannerShowsReportsClickAndClosesThroughAdapter() {
        VivoAdManager.getInstance().serve("banner-1");
        startMain("app-1", null);
        ADParam param = param("id", "4", "type", "banner", "code", "banner-1");
        main.adapter.loadAD(param);
        assertEquals(ADParam.SUCCESS, param.loadStatus);
        main.adapter.openAD(param);
        idle();
        assertSame(main.adapter.mVivoAgent.mVivoBanner.getAdView(), shown("banner50"));
        assertEquals(ADParam.SUCCESS, param.openStatus);

        shown("banner50").performClick();
        assertTrue(param.clicked);
        // Type banner, event 2 for a click and result 1 for success, in the format
        // ADManager.onADTJ writes.
        assertTrue(ADManager.getInstance().statistics.contains("banner 2 1"));

        main.adapter.closeAD(param);
        assertTrue(param.closed);
        assertFalse(ADManager.getInstance().views.containsKey("banner50"));
    }

    @Test
    public void unservedBannerFailsAndSdkCloseRemovesShownOne() {
        startMain("app-1", null);
        // A "msg" param with openType "banner" is opened as a banner; its code was never served,
        // so the open reports FAIL.
        ADParam unserved = param("id", "5", "type", "msg", "openType", "banner", "code", "banner-none");
        main.adapter.openAD(unserved);
        idle();
        assertEquals(ADParam.FAIL, unserved.openStatus);
        assertFalse(ADManager.getInstance().views.containsKey("banner50"));

        VivoAdManager.getInstance().serve("banner-2");
        ADParam param = param("id", "6", "type", "banner", "code", "banner-2");
        main.adapter.openAD(param);
        idle();
        // Fires the SDK listener's close directly, as if the network closed the banner itself.
        main.adapter.mVivoAgent.mVivoBanner.listener.onAdClosed();
        assertTrue(param.closed);
        assertFalse(ADManager.getInstance().views.containsKey("banner50"));
    }
}
