package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: a reward video. A served position answers
 * the load with ready and a show with shown and the video's start; its completion and close are
 * the listeners' to call.
 */
public class UnifiedVivoRewardVideoAd {
    public final UnifiedVivoRewardVideoAdListener listener;
    public MediaListener mediaListener;
    private final AdParams params;
    private boolean ready;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                ready = VivoAdManager.getInstance().isServed(params.posId);
                if (ready) {
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(new VivoAdError(VivoAdManager.NO_AD, VivoAdManager.noAdMessage(params.posId)));
                }
            }
        });
    }

    public void showAd(Activity activity) {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onAdShow();
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                } else {
                    listener.onAdFailed(new VivoAdError(VivoAdManager.NO_AD, VivoAdManager.noAdMessage(params.posId)));
                }
            }
        });
    }
}
