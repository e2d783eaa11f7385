/*
 * Tests the "plaqueVideo" video interstitial of VivoNativeMAgent: while one ad holds the slot, a
 * second load request is kept waiting with an empty loadStatus and loads only once the shown ad
 * closes. Opening saves the music volume and closing restores it; opening a request that never
 * loaded fails and closes it.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;

/**
 * The video interstitial of type "plaqueVideo": VivoNativeMAgent holds one at a time and keeps a
 * later request waiting.
 */
public class VideoInterstitialTest extends AdTestBase {

    @Test
    public void pendingRequestLoadsWhenShownAdClosesAndVolumeIsRestored() {
        VivoAdManager.getInstance().serve("pv-1");
        startMain("app-1", null);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        ADParam current = param("id", "30", "type", "plaqueVideo", "code", "pv-1");
        ADParam pending = param("id", "31", "type", "plaqueVideo", "code", "pv-1");
        main.adapter.loadAD(current);
        // Requested right after the first, this one must not settle while id 30 is loaded.
        main.adapter.loadAD(pending);
        idle();
        assertEquals(ADParam.SUCCESS, current.loadStatus);
        assertEquals("", pending.loadStatus);

        main.adapter.openAD(current);
        idle();
        assertEquals(ADParam.SUCCESS, current.openStatus);
        // The volume is muted after open; closing through the listener in mVideodMap, keyed by the
        // numeric id, must restore the saved 6, and the pending request then loads.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        main.adapter.mVivoNativeMAgent.mVideodMap.get(30).listener.onAdClose();
        assertTrue(current.closed);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        idle();
        assertEquals(ADParam.SUCCESS, pending.loadStatus);
    }

    @Test
    public void failedLoadLeavesPendingRequestAndOpenWithoutLoadFails() {
        startMain("app-1", null);
        ADParam failing = param("id", "32", "type", "plaqueVideo", "code", "pv-unserved");
        ADParam pending = param("id", "33", "type", "plaqueVideo", "code", "pv-unserved");
        main.adapter.loadAD(failing);
        main.adapter.loadAD(pending);
        idle();
        // A failed load does not start the waiting request, which stays empty; opening it fails,
        // closes it and records "plaqueVideo 1 0".
        assertEquals(ADParam.FAIL, failing.loadStatus);
        assertEquals("", pending.loadStatus);

        main.adapter.openAD(pending);
        assertEquals(ADParam.FAIL, pending.openStatus);
        assertTrue(pending.closed);
        assertTrue(ADManager.getInstance().statistics.contains("plaqueVideo 1 0"));
    }
}
