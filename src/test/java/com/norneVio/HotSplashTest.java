/*
 * Checks VivoAgent.openHotSplash with a callback that records each onShow and onRemove in order. A
 * served position becomes the SDK's hot splash position, shows under "splash", and ends on a click
 * with the param both clicked and closed. An unserved position fails and removes at once. The
 * second test shows that a later call keeps the position already set, and that its splash is
 * removed at the 6 s cap.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norneVio.ADAgents.VivoSplash;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;

import java.time.Duration;

/**
 * The hot splash: VivoAgent.openHotSplash enables the SDK's hot splash for the param's position and
 * VivoSplash shows it under "splash".
 */
public class HotSplashTest extends AdTestBase {
    /**
     * Call log of the callback, e.g. "show remove " for a splash shown and then closed.
     */
    private final StringBuilder calls = new StringBuilder();
    private final VivoSplash.OnSplashCallback callback = new VivoSplash.OnSplashCallback() {
        @Override
        public void onRemove() {
            calls.append("remove ");
        }

        @Override
        public void onShow() {
            calls.append("show ");
        }
    };

    /**
     * Idling runs the posted show or removal, so the param's status and the call log can be read
     * right after.
     */
    private ADParam open(String code) {
        ADParam param = param("id", "3", "type", "splash", "code", code);
        main.adapter.mVivoAgent.openHotSplash(param, callback);
        idle();
        return param;
    }

    @Test
    public void servedHotSplashShowsForTheParamsPositionUntilClicked() {
        VivoAdManager.getInstance().serve("hotPos");
        startMain("app-1", null);
        ADParam param = open("hotPos");
        assertEquals("hotPos", VivoAdManager.getInstance().hotSplashPosId);
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertEquals("show ", calls.toString());

        ADManager.getInstance().views.get("splash").performClick();
        assertTrue(param.clicked);
        assertTrue(param.closed);
        assertFalse(ADManager.getInstance().views.containsKey("splash"));
        assertEquals("show remove ", calls.toString());
    }

    @Test
    public void hotSplashIsEnabledOnceAndEndsOnNoAdOrAtItsCap() {
        startMain("app-1", null);
        ADParam unserved = open("hotUnserved");
        assertEquals(ADParam.FAIL, unserved.openStatus);
        assertTrue(unserved.closed);
        assertEquals("remove ", calls.toString());

        VivoAdManager.getInstance().serve("hotUnserved");
        // Although this call passes "hotOther", the position "hotUnserved", now served, stays in
        // hotSplashPosId and its ad is the one shown.
        ADParam second = open("hotOther");
        assertEquals("hotUnserved", VivoAdManager.getInstance().hotSplashPosId);
        assertTrue(ADManager.getInstance().views.containsKey("splash"));
        // Six seconds of looper time reach the cap, which closes the param and removes the view.
        later(Duration.ofSeconds(6));
        assertTrue(second.closed);
        assertFalse(ADManager.getInstance().views.containsKey("splash"));
        assertEquals("remove show remove ", calls.toString());
    }
}
