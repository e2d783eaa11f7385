package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: it keeps the app id and the hot splash
 * position, and plays the ad network. A position serves no ad until serve() hands it one; a load
 * without one answers no-ad. All answers come on the main thread.
 */
public class VivoAdManager {
    public static final int NO_AD = 1001;
    private static VivoAdManager instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String appId;
    public String hotSplashPosId;
    public int hotSplashOrientation;
    private final HashMap<String, List<NativeResponse>> served = new HashMap<>();

    public static VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
    }

    public void enableHotSplash(Application application, String posId, int orientation) {
        hotSplashPosId = posId;
        hotSplashOrientation = orientation;
    }

    /**
     * Plays the ad network: the position serves an ad from now on; a native position hands out the
     * given responses.
     */
    public void serve(String posId, NativeResponse... responses) {
        served.put(posId, new ArrayList<>(Arrays.asList(responses)));
    }

    public boolean isServed(String posId) {
        return posId != null && served.containsKey(posId);
    }

    public List<NativeResponse> responses(String posId) {
        return new ArrayList<>(served.get(posId));
    }

    public static String noAdMessage(String posId) {
        return "no ad for position " + posId;
    }

    /**
     * Answers on the main thread, after the caller has returned.
     */
    public static void answer(Runnable callback) {
        MAIN.post(callback);
    }
}
