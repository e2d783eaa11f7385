/*
 * Declares what each ad network's adapter must provide: naming itself, starting up on an activity,
 * taking the network account, and loading, opening, closing and checking each ADParam. The pause,
 * resume and destroy hooks do nothing unless a subclass overrides them.
 */
package com.norneVio;

import android.app.Activity;

import com.selnoVio.VigameLog;

/**
 * What the framework asks of an ad network's adapter.
 */
public abstract class BaseAdapter {
    public Activity mActivity;

    public abstract String getName();

    public abstract boolean init(Activity activity);

    public abstract void loadAdSource(ADSourceParam adSourceParam);

    public abstract void loadAD(ADParam param);

    public abstract void openAD(ADParam param);

    public abstract void closeAD(ADParam param);

    public abstract void checkAd(ADParam param);

    /**
     * Returns true when the adapter has used the back key; MainActivity runs the default back
     * handling only when this returns false.
     */
    public abstract boolean onBackPressed();

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void onInitFinish() {
        VigameLog.i(getName(), "init finish");
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
