package com.vivo.ad.video;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: what a reward video reports.
 */
public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String errorMsg);

    void onFrequency();

    void onNetError(String errorMsg);

    void onRequestLimit();

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int closeType);

    void onVideoCloseAfterComplete();

    void onVideoError(String errorMsg);
}
