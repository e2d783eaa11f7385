package com.vivo.mobilead.splash.hot;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.hot.HotSplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: a hot splash for the position that
 * VivoAdManager.enableHotSplash was given. A served position hands out a view that reports its
 * click, then presents it.
 */
public class VivoHotSplashAd {
    public final HotSplashAdListener listener;
    private final Activity activity;
    private final HotSplashAdParams params;

    public VivoHotSplashAd(Activity activity, HotSplashAdParams params, HotSplashAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final String posId = VivoAdManager.getInstance().hotSplashPosId;
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                if (!VivoAdManager.getInstance().isServed(posId)) {
                    listener.onNoAD(new AdError(VivoAdManager.NO_AD, VivoAdManager.noAdMessage(posId)));
                    return;
                }
                TextView view = new TextView(activity);
                view.setText(params.appTitle);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                listener.onHotSplashSuccess(view);
                listener.onADPresent();
            }
        });
    }
}
