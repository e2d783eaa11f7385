package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.List;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: a native ad load. A served position hands
 * out its responses, each reporting its clicks to this listener.
 */
public class VivoNativeAd {
    public final NativeAdListener listener;
    private final NativeAdParams params;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.answer(new Runnable() {
            @Override
            public void run() {
                if (!VivoAdManager.getInstance().isServed(params.posId)) {
                    listener.onNoAD(new AdError(VivoAdManager.NO_AD, VivoAdManager.noAdMessage(params.posId)));
                    return;
                }
                List<NativeResponse> responses = VivoAdManager.getInstance().responses(params.posId);
                for (NativeResponse response : responses) {
                    response.listener = listener;
                }
                listener.onADLoaded(responses);
            }
        });
    }
}
