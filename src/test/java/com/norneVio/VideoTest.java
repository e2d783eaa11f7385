/*
 * Tests VivoAgent's reward videos: loadVideo serves a code, loads and opens id 2 of type video,
 * checks the "video 1 1" entry, then mutes music so a restore can be seen. The listener callbacks
 * settle the result: completion then close gives SUCCESS, close before completion gives FAIL, and
 * a completion with no close is settled on resume. Each close restores the volume saved at open,
 * and the new video path, loadNewVideo and openNewVideo, is checked the same way.
 */
package com.norneVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.norneVio.ADAgents.VivoAgent;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;

import java.util.Collections;

/**
 * The reward videos of VivoAgent: type "video" with VivoVideoAd, and the new one with
 * UnifiedVivoRewardVideoAd. The music volume is saved on open and restored on close.
 */
public class VideoTest extends AdTestBase {
    /**
     * Shared between loadVideo and the tests so the restored volume can be checked.
     */
    private AudioManager audio;

    private ADParam loadVideo(String code) {
        VivoAdManager.getInstance().serve(code);
        startMain("app-1", null);
        audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 is set before open so that open saves it; it is set to 0 afterwards, so a
        // restore back to 5 is visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ADParam param = param("id", "2", "type", "video", "code", code);
        main.adapter.loadAD(param);
        idle();
        assertEquals(ADParam.SUCCESS, param.loadStatus);
        main.adapter.openAD(param);
        idle();
        assertTrue(ADManager.getInstance().statistics.contains("video 1 1"));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        return param;
    }

    @Test
    public void completedVideoReportsSuccessAndRestoresVolume() {
        ADParam param = loadVideo("video-1");
        main.adapter.mVivoAgent.videoMap.get(2).listener.onVideoCompletion();
        main.adapter.mVivoAgent.videoMap.get(2).listener.onVideoCloseAfterComplete();
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertTrue(param.closed);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Pause and resume after the close must not report the open again: one "video 1 1" entry
        // remains.
        mainController.pause().resume();
        assertEquals(1, Collections.frequency(ADManager.getInstance().statistics, "video 1 1"));

        // The same loaded param opens again, and completion followed by onVideoClose counts as a
        // second opening.
        main.adapter.openAD(param);
        idle();
        main.adapter.mVivoAgent.videoMap.get(2).listener.onVideoCompletion();
        main.adapter.mVivoAgent.videoMap.get(2).listener.onVideoClose(0);
        mainController.pause().resume();
        assertEquals(2, Collections.frequency(ADManager.getInstance().statistics, "video 1 1"));
    }

    @Test
    public void earlyCloseFailsAndResumeSettlesCompletedVideo() {
        ADParam param = loadVideo("video-2");
        // Closing before completion ends the open with FAIL.
        main.adapter.mVivoAgent.videoMap.get(2).listener.onVideoClose(0);
        assertEquals(ADParam.FAIL, param.openStatus);

        // Reopening saves volume 5 again; a completion with no close is settled on resume, giving
        // SUCCESS and restoring 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        main.adapter.openAD(param);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        main.adapter.mVivoAgent.videoMap.get(2).listener.onVideoCompletion();
        mainController.pause().resume();
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void videoOpenedWithoutLoadFailsAndCloses() {
        startMain("app-1", null);
        ADParam param = param("id", "3", "type", "video", "code", "video-none");
        // Opening an id that was never loaded fails and closes the param.
        main.adapter.openAD(param);
        assertEquals(ADParam.FAIL, param.openStatus);
        assertTrue(param.closed);
    }

    @Test
    public void videoLoadRefusedForRequestLimitFails() {
        startMain("app-1", null);
        ADParam param = param("id", "4", "type", "video", "code", "video-limited");
        main.adapter.loadAD(param);
        // A request limit reported to the listener fails the load and records "video 0 0".
        main.adapter.mVivoAgent.videoMap.get(4).listener.onRequestLimit();
        assertEquals(ADParam.FAIL, param.loadStatus);
        assertTrue(ADManager.getInstance().statistics.contains("video 0 0"));
    }

    @Test
    public void newVideoShowsAndRestoresVolumeOnClose() {
        VivoAdManager.getInstance().serve("newVideo-1");
        startMain("app-1", null);
        audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        VivoAgent agent = main.adapter.mVivoAgent;
        ADParam param = param("id", "5", "type", "video", "code", "newVideo-1");
        agent.loadNewVideo(param);
        idle();
        assertEquals(ADParam.SUCCESS, param.loadStatus);
        agent.openNewVideo(param);
        idle();
        assertTrue(ADManager.getInstance().statistics.contains("video 1 1"));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // The new video reports completion through mediaListener and close through listener.
        agent.newVideoMap.get(5).mediaListener.onVideoCompletion();
        agent.newVideoMap.get(5).listener.onAdClose();
        assertEquals(ADParam.SUCCESS, param.openStatus);
        assertTrue(param.closed);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The same id opened again without a new load fails and closes.
        ADParam again = param("id", "5", "type", "video", "code", "newVideo-1");
        agent.openNewVideo(again);
        assertEquals(ADParam.FAIL, again.openStatus);
        assertTrue(again.closed);

        // Reloaded, then closed without completion, the open ends with FAIL.
        ADParam skipped = param("id", "5", "type", "video", "code", "newVideo-1");
        agent.loadNewVideo(skipped);
        idle();
        agent.openNewVideo(skipped);
        idle();
        agent.newVideoMap.get(5).listener.onAdClose();
        assertEquals(ADParam.FAIL, skipped.openStatus);
        assertTrue(skipped.closed);
    }
}
