package com.vivo.ad.video;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: the video player's hold on the activity's back key and lifecycle.
 */
public interface ActivityBridge {
    boolean onBackPressed();

    void onPause();

    void onResume();
}
