package com.vivo.ad.splash.hot;

import android.view.View;
import com.vivo.ad.model.AdError;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: what a hot splash reports.
 */
public interface HotSplashAdListener {
    void onHotSplashSuccess(View view);

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError adError);
}
