package com.norneVio;

import android.app.Activity;

/**
 * Leaves a splash activity for the main activity beneath it. It may be called more than once and
 * from any thread.
 */
public class SplashManager {
    private static SplashManager instance;

    public static synchronized SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    public void onEnterMainActivity(final Activity splashActivity) {
        splashActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!splashActivity.isFinishing()) {
                    splashActivity.finish();
                }
            }
        });
    }
}
