/*
 * Checks the SDK interstitial of type "plaque". A served code loads and opens with success, the
 * SDK's click and close callbacks mark the param, and after the close, opening the same param
 * fails. An unserved code fails to load and records "plaque 0 0". A "msg" param opened as a plaque
 * with that same id then fails at once.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;

/**
 * The SDK interstitial of type "plaque", kept by VivoAgent under the param's id from load to close.
 */
public class InterstitialTest extends AdTestBase {

    @Test
    public void loadedInterstitialShowsReportsClickAndIsDroppedOnClose() {
        VivoAdManager.getInstance().serve("plaque-1");
        startMain("app-1", null);
        ADParam param = param("id", "8", "type", "plaque", "code", "plaque-1");
        main.adapter.loadAD(param);
        idle();
        assertEquals(ADParam.SUCCESS, param.loadStatus);
        main.adapter.openAD(param);
        idle();
        assertEquals(ADParam.SUCCESS, param.openStatus);

        // Reaches the ad through mInterstitialAdMap by the param's id, 8, and fires the SDK
        // listener directly.
        main.adapter.mVivoAgent.mInterstitialAdMap.get(8).listener.onAdClick();
        assertTrue(param.clicked);
        main.adapter.mVivoAgent.mInterstitialAdMap.get(8).listener.onAdClose();
        assertTrue(param.closed);

        main.adapter.openAD(param);
        assertEquals(ADParam.FAIL, param.openStatus);
    }

    @Test
    public void unservedInterstitialFailsToLoadAndItsOpenFailsAtOnce() {
        startMain("app-1", null);
        ADParam param = param("id", "9", "type", "plaque", "code", "plaque-none");
        main.adapter.loadAD(param);
        idle();
        assertEquals(ADParam.FAIL, param.loadStatus);
        assertTrue(ADManager.getInstance().statistics.contains("plaque 0 0"));
        // Uses the same id 9 as the failed load and no code; the open reports FAIL without the
        // looper being idled.
        ADParam msgAsPlaque = param("id", "9", "type", "msg", "openType", "plaque");
        main.adapter.openAD(msgAsPlaque);
        assertEquals(ADParam.FAIL, msgAsPlaque.openStatus);
    }
}
