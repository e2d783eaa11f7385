package com.vivo.mobilead.splash;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: a cold splash. A served position presents
 * it; the user's click or dismissal is the listener's to call.
 */
public class VivoSplashAd {
    public final SplashAdListener listener;
    public final SplashAdParams params;
    public boolean closed;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                if (VivoAdManager.getInstance().isServed(params.posId)) {
                    listener.onADPresent();
                } else {
                    listener.onNoAD(new AdError(VivoAdManager.NO_AD, VivoAdManager.noAdMessage(params.posId)));
                }
            }
        });
    }

    public void close() {
        closed = true;
    }
}
