/*
 * Sends ad requests from a generic ad framework to the vivo SDK, choosing one of three agents by
 * the ad-type string for loading, opening and closing. init must run first, because it creates the
 * agents that every other method uses. Splash ads are tied to the activity lifecycle: while a
 * splash is on screen all agents are paused. Resuming happens either when the splash reports
 * removal or through a message delayed by five seconds, whichever comes first. openSplash is a
 * separate entry point that initialises the SDK itself and shows a splash without the adapter's
 * lifecycle wiring.
 */
package com.norneVio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.norneVio.ADAgents.VivoAgent;
import com.norneVio.ADAgents.VivoNativeAgent;
import com.norneVio.ADAgents.VivoNativeMAgent;
import com.norneVio.ADAgents.VivoSplashActivity;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseAdapter;
import com.norneVio.VivoNativeAD.VivoNativeSplash;
import com.norneVio.VivoUtils.VivoADAPI;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VivoAdapter extends BaseAdapter {

    public static final String adapterName = "vivo";
    public static String TAG = "VivoAdapter";

    public VivoAgent mVivoAgent;
    public VivoNativeAgent mVivoNativeAgent;
    public VivoNativeMAgent mVivoNativeMAgent;
    /**
     * Set by loadAD for "splash" and "natSplash" and never cleared here; once true, onResume may
     * defer the agents' resume instead of resuming at once.
     */
    public boolean hasSplashAD;

    /**
     * Held weakly so that a pending delayed message does not keep a finished activity alive; the
     * handler checks that the activity still exists before using it.
     */
    public WeakReference<Activity> tmpActivity;
    public final int RESUME = 1;
    public boolean isFirstSplash = true;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * adapter, so the adapter must be created on a looper thread such as the main thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == RESUME && tmpActivity != null && tmpActivity.get() != null) {
                VigameLog.i(TAG, "mHandler onResume");
                splashResume(tmpActivity.get());
            }
        }
    };

    @Override
    public void closeAD(ADParam param) {
        // A switch on a String throws NullPointerException for a null type. Splash and video types
        // have no close action here, and unknown types are ignored.
        switch (param.getType()) {
            case "banner":
                mVivoAgent.closeBanner(param);
                break;
            case "natPlaque":
                mVivoNativeAgent.closeIntersitial(param);
                break;
            case "yuans":
                mVivoNativeMAgent.closeMsg(param);
                break;
            case "plaque":
                mVivoAgent.closeIntersitial(param);
                break;
            case "msg":
                mVivoNativeAgent.closeMsg(param);
                break;
            case "natBanner":
                mVivoNativeAgent.closeBanner(param);
                break;
            case "natSplash":
                break;
            case "plaqueVideo":
                break;
            case "splash":
                break;
            case "video":
                break;
            case "natVideo":
                break;
        }
    }

    @Override
    public void checkAd(ADParam adParam) {

    }

    @Override
    public String getName() {
        return adapterName;
    }

    @Override
    public boolean init(Activity activity) {
        // The agents exist only after this call; closeAD, loadAD, openAD, onBackPressed,
        // setActivity and the lifecycle methods dereference them without a null check.
        mVivoAgent = new VivoAgent();
        mVivoNativeAgent = new VivoNativeAgent();
        mVivoNativeMAgent = new VivoNativeMAgent();
        // Initialisation is reported finished at once and success is always returned; SDK start-up
        // happens later, in loadAdSource or openSplash.
        onInitFinish();
        return true;
    }

    @Override
    public void loadAD(ADParam param) {
        // The "msg", "natPlaque", "natBanner" and "natSplash" types all use the same native agent
        // loadAD, so that agent tells them apart by the param itself.
        switch (param.getType()) {
            case "splash":
                hasSplashAD = true;
                mVivoAgent.loadSplash(param);
                break;
            case "msg":
                mVivoNativeAgent.loadAD(param);
                break;
            case "yuans":
                mVivoNativeMAgent.loadMsg(param);
                break;
            case "banner":
                mVivoAgent.loadBanner(param);
                break;
            case "natPlaque":
            case "natBanner":
                Log.e("", "");
                mVivoNativeAgent.loadAD(param);
                break;
            case "plaque":
                mVivoAgent.loadIntersitial(param);
                break;
            case "plaqueVideo":
                mVivoNativeMAgent.loadVideoIntersitial(param);
                break;
            case "video":
                mVivoAgent.loadVideo(param);
                break;
            case "natSplash":
                hasSplashAD = true;
                mVivoNativeAgent.loadAD(param);
                break;
            case "natVideo":
                break;
        }
    }

    @Override
    public void loadAdSource(ADSourceParam adSourceParam) {
        // Guarded so that the SDK is initialised only once; later ad sources with a different app
        // id do not re-initialise it.
        if (!VivoADAPI.getInstance().isInited()) {
            VivoADAPI.getInstance().init(mActivity, adSourceParam.getAppId());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Short-circuit order means the native agent is asked only when the standard agent did not
        // consume the back press.
        return mVivoAgent.onBackPressed() || mVivoNativeAgent.onBackPressed();
    }

    @Override
    public void onDestroy(Activity activity) {
        mVivoNativeAgent.onDestroy(activity);
        mVivoNativeMAgent.onDestroy(activity);
        super.onDestroy(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Resets the splash-closed flag on every pause, so the next onResume defers unless
        // something sets the flag true in between.
        VivoADAPI.getInstance().setSplashClose(false);
        splashPause(activity);
    }

    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        // Example: a splash was loaded, the flag is still false and no QQ video is playing, so
        // resume waits 5000 ms. If the splash's onRemove fires after 2 s, it cancels the message
        // and resumes at once. If any of the three conditions fails, resume is immediate.
        if (hasSplashAD && !VivoADAPI.getInstance().isSplashClose()
                && !mVivoNativeAgent.isQQVideo) {
            VigameLog.i(TAG, "onResume");
            tmpActivity = new WeakReference<>(activity);
            mHandler.sendEmptyMessageDelayed(RESUME, 5000);
        } else {
            splashResume(activity);
        }
    }

    @Override
    public void openAD(ADParam param) {
        switch (param.getType()) {
            case "splash":
                mVivoAgent.openSplash(param);
                break;
            case "msg":

                // A "msg" slot is further routed by its open type, so one native slot can be shown
                // as a splash, banner, plaque or message; other open types do nothing.
                switch (param.getOpenType()) {
                    case "splash":
                        if (isFirstSplash) {
                            isFirstSplash = false;
                        }
                        // onShow pauses every agent, which also cancels a pending delayed resume.
                        // onRemove cancels that message so resume does not run twice, then resumes
                        // at once using the adapter's current activity.
                        mVivoNativeAgent.openSplash(param, new VivoNativeSplash.OnSplashCallback() {
                            @Override
                            public void onRemove() {
                                VigameLog.i(TAG, "openSplash onRemove");

                                mHandler.removeMessages(RESUME);
                                splashResume(mActivity);
                            }

                            @Override
                            public void onShow() {
                                VigameLog.i(TAG, "openSplash onShow");
                                splashPause(mActivity);
                            }
                        });
                        break;
                    case "banner":
                        mVivoAgent.openBanner(param);
                        break;
                    case "plaque":
                        mVivoAgent.openIntersitial(param);
                        break;
                    case "msg":
                        mVivoNativeAgent.openMsg(param);
                        break;
                }
                break;
            case "yuans":
                mVivoNativeMAgent.openMsg(param);
                break;
            case "banner":
                mVivoAgent.openBanner(param);
                break;
            case "natPlaque":
                mVivoNativeAgent.openIntersitial(param);
                break;
            case "plaque":
                mVivoAgent.openIntersitial(param);
                break;
            case "plaqueVideo":
                mVivoNativeMAgent.openVideoIntersitial(param);
                break;
            case "video":
                mVivoAgent.openVideo(param);
                break;
            case "natBanner":
                mVivoNativeAgent.openBanner(param);
                break;
            case "natSplash":
                if (isFirstSplash) {
                    isFirstSplash = false;
                }
                // Same splash wiring as the "msg"/"splash" path above: showing pauses the agents,
                // and removal replaces the delayed resume with an immediate one.
                mVivoNativeAgent.openSplash(param, new VivoNativeSplash.OnSplashCallback() {
                    @Override
                    public void onRemove() {
                        VigameLog.i(TAG, "openSplash onRemove");

                        mHandler.removeMessages(RESUME);
                        splashResume(mActivity);
                    }

                    @Override
                    public void onShow() {
                        VigameLog.i(TAG, "openSplash onShow");
                        splashPause(mActivity);
                    }
                });
                break;
            case "natVideo":
                break;
        }
    }

    /**
     * Removing RESUME first stops a delayed resume from firing while the splash is still visible.
     */
    private void splashPause(Activity activity) {
        VigameLog.i(TAG, "splashPause");
        mHandler.removeMessages(RESUME);
        mVivoAgent.onPause(activity);
        mVivoNativeAgent.onPause(activity);
        mVivoNativeMAgent.onPause(activity);
    }

    /**
     * Runs from onResume, the delayed message or a splash's onRemove; the same activity is
     * forwarded to all three agents.
     */
    private void splashResume(Activity activity) {
        VigameLog.i(TAG, "splashResume");
        mVivoAgent.onResume(activity);
        mVivoNativeAgent.onResume(activity);
        mVivoNativeMAgent.onResume(activity);
    }

    public void openSplash(String code, String adAppId, String appKey,String isSplash) {

        // The "isSplash" entry is always "Splash" whatever the argument is; the argument only
        // chooses the branch below.
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("appid", adAppId);
        map.put("appkey", appKey);
        map.put("isSplash", "Splash");
        ADParam adParam=new ADParam(map);

        // Uses the loader's static activity, not the adapter's, so this path works even before
        // setActivity has run.
        if (!VivoADAPI.getInstance().isInited()) {
            VivoADAPI.getInstance().init(VigameLoader.mActivity, adAppId);
        }


        // A null isSplash throws NullPointerException. Only the exact lowercase "splash" opens the
        // dedicated splash activity; any other value falls to the native branch.
        if(isSplash.equals("splash")){
            // KITKAT is API level 19, so older devices only get a log line and no splash.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mIntent = new Intent(VigameLoader.mActivity, VivoSplashActivity.class);
                mIntent.putExtra("appid", adAppId);
                mIntent.putExtra("code", adParam.getCode());
                // Passing the whole ADParam as an extra requires it to be Serializable or
                // Parcelable.
                mIntent.putExtra("adparam", adParam);
                VigameLoader.mActivity.startActivity(mIntent);
            } else {
                VigameLog.d(TAG, "openSplash: Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
            }
        }else{
            // A fresh agent with a null callback is used, so this splash neither pauses nor
            // resumes the adapter's own agents.
            VivoNativeAgent splashAgent = new VivoNativeAgent();
            splashAgent.setActivity(VigameLoader.mActivity);
            splashAgent.openSplash(adParam, null);
        }

    }

    @Override
    public void setActivity(Activity activity) {
        // Forwarded to the agents before the base class stores it; calling this before init throws
        // NullPointerException.
        mVivoAgent.setActivity(activity);
        mVivoNativeAgent.setActivity(activity);
        mVivoNativeMAgent.setActivity(activity);
        super.setActivity(activity);
    }

}
