package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: a reward video. A served position answers
 * the load with loaded and a show with the video's start; its completion and close are the
 * listener's to call.
 */
public class VivoVideoAd {
    public final VideoAdListener listener;
    private final VideoAdParams params;
    private boolean loaded;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                loaded = VivoAdManager.getInstance().isServed(params.posId);
                if (loaded) {
                    listener.onAdLoad();
                } else {
                    listener.onAdFailed(VivoAdManager.noAdMessage(params.posId));
                }
            }
        });
    }

    public void showAd(Activity activity) {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    listener.onVideoStart();
                } else {
                    listener.onVideoError(VivoAdManager.noAdMessage(params.posId));
                }
            }
        });
    }
}
