package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: a banner, asked for when it is made. A
 * served position has a view at once, which reports its clicks, and answers ready, then shown;
 * otherwise there is no view and the answer is a failure. Closing is the listener's to call.
 */
public class VivoBannerAd {
    public final IAdListener listener;
    private View adView;

    public VivoBannerAd(Activity activity, final BannerAdParams params, final IAdListener listener) {
        this.listener = listener;
        final boolean served = VivoAdManager.getInstance().isServed(params.posId);
        if (served) {
            TextView view = new TextView(activity);
            view.setText(params.posId);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
            adView = view;
        }
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                if (served) {
                    listener.onAdReady();
                    listener.onAdShow();
                } else {
                    listener.onAdFailed(new VivoAdError(VivoAdManager.NO_AD, VivoAdManager.noAdMessage(params.posId)));
                }
            }
        });
    }

    public View getAdView() {
        return adView;
    }
}
