package com.selnoVio;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Holds the game's main activity, which the ad views are added to.
 */
public class VigameLoader {
    public static Activity mActivity;

    public static boolean isScreenPortrait() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
