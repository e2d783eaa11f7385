package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: an interstitial, still or video. A served
 * position answers the load with ready and a show with shown (and the video's start); the user's
 * click and close are the listener's to call.
 */
public class UnifiedVivoInterstitialAd {
    public final UnifiedVivoInterstitialAdListener listener;
    public MediaListener mediaListener;
    private final AdParams params;
    private boolean ready;

    public UnifiedVivoInterstitialAd(Activity activity, UnifiedVivoInterstitialAdListener listener, AdParams params) {
        this.listener = listener;
        this.params = params;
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

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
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

    public void showVideoAd(Activity activity) {
        showAd();
    }
}
