/*
 * Shows a vivo hot-start splash ad over the host activity and tears it down when the ad ends,
 * fails or a 6-second timeout elapses. openSplash stores the ADParam and callback, initializes the
 * SDK if needed, arms a Handler timeout, then calls fetchSplashAD, which builds and loads the ad
 * on the UI thread with this object as listener. The SDK callbacks report stats through ADManager
 * and update the ADParam state. Click, dismissal, no-ad, empty view and timeout all end in
 * removeSplash, which cancels the timeout, closes the "splash" view and notifies the callback.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.VivoUtils.VivoADAPI;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.hot.HotSplashAdListener;
import com.vivo.mobilead.splash.hot.HotSplashAdParams;
import com.vivo.mobilead.splash.hot.VivoHotSplashAd;

public class VivoSplash implements HotSplashAdListener {
    public static final String TAG="VivoSplash";
    public VivoHotSplashAd vivoSplashAd;
    public ADParam mADParam = null;
    public OnSplashCallback mOnSplashCallback;
    public Handler timer = null;

    /**
     * Runs on the UI thread and uses a 3000 ms fetch timeout. The title comes from the loader
     * activity's label resource and the description from its version name. If the package lookup
     * fails or the 150 ms sleep is interrupted, the exception is only printed and no ad is loaded,
     * so the 6-second timer still ends the splash.
     */
    private void fetchSplashAD(final Activity activity, final String posId, final HotSplashAdListener adListener) {
        VigameLog.i(TAG,"fetchSplashAD,posId="+posId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HotSplashAdParams.Builder builder = new HotSplashAdParams.Builder();
                builder.setFetchTimeout(3000);
                int labelRes = 0;
                try {
                    PackageInfo info = VigameLoader.mActivity.getPackageManager().getPackageInfo(VigameLoader.mActivity.getPackageName(), 0);
                    labelRes = info.applicationInfo.labelRes;
                    builder.setAppTitle(VigameLoader.mActivity.getResources().getString(labelRes));
                    builder.setAppDesc(info.versionName);

                    Thread.sleep(150);
                    vivoSplashAd = new VivoHotSplashAd(activity, builder.build(), adListener);
                    vivoSplashAd.loadAd();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Can run more than once, for example on timeout and then on a later dismissal; closeAd and
     * setStatusClosed repeat each time, but onRemove is reported only once per openSplash.
     */
    private void removeSplash(){
        VigameLog.i(TAG,"removeSplash");

        // Message 1 is the timeout posted in openSplash; removing it stops the timer from calling
        // this method again.
        if (timer!=null)
            timer.removeMessages(1);
        if (mADParam!=null)
            mADParam.setStatusClosed();
        ADManager.getInstance().closeAd("splash");
        if (mOnSplashCallback!=null)
            mOnSplashCallback.onRemove();
        // Dropped so that a dismissal after a click does not report the removal again.
        mOnSplashCallback = null;
    }

    @Override
    public void onADClicked() {
        VigameLog.d(TAG, "onADClicked");
        ADManager.getInstance().onADTJ(mADParam,2,1);
        if (mADParam!=null)
            mADParam.onClicked();
        removeSplash();
    }

    @Override
    public void onADDismissed() {
        VigameLog.d(TAG, "onADDismissed");
        removeSplash();
    }

    @Override
    public void onADPresent() {
        VigameLog.d(TAG, "onADPresent");

        ADManager.getInstance().onADTJ(mADParam,1,1);
        if (mADParam!=null)
            mADParam.openSuccess();
        if (mOnSplashCallback!=null)
            mOnSplashCallback.onShow();
    }

    @Override
    public void onHotSplashSuccess(View view) {
        // A non-null view is added under the same "splash" key that removeSplash passes to
        // closeAd; a null view counts as an open failure and ends the splash.
        if (view!=null) {
                ADManager.getInstance().onADTJ(mADParam,0,1);
                ADManager.getInstance().addView("splash", view);
        } else {
            if (mADParam!=null)
                mADParam.openFail();
            removeSplash();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        VigameLog.d(TAG, "onNoAD:" + adError.getErrorMsg());
        if (mADParam!=null)
            mADParam.openFail();
        ADManager.getInstance().onADTJ(mADParam,0,0);
        removeSplash();
    }

    public interface OnSplashCallback{
        void onRemove();
        void onShow();
    }

    /**
     * adParam must be non-null because toString is called on it; it is stored before the other
     * overload runs so that later callbacks report against it.
     */
    public void openSplash(String code_id, String appid, String appKey, ADParam adParam, OnSplashCallback callback){
        VigameLog.i(TAG,"openSplash - adparam="+adParam.toString());
        mADParam = adParam;
        openSplash(code_id,appid,appKey,callback);
    }
    /**
     * This overload leaves mADParam unchanged, so a param from an earlier call, or null, is still
     * used by the callbacks.
     */
    public void openSplash(String code_id, String appid, String appKey,OnSplashCallback callback){
        VigameLog.i(TAG,"openSplash - id = " + code_id  + " appId = " + appid + "  appKey = " +appKey);
        mOnSplashCallback = callback;
        if (appid!=null  && !VivoADAPI.getInstance().isInited()) {
            VivoADAPI.getInstance().init(VigameLoader.mActivity, appid);
        }
        
        // The default Handler constructor binds to the calling thread's looper; any message it
        // receives ends the splash after 6000 ms.
        timer = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                removeSplash();
            }
        };
        timer.sendEmptyMessageDelayed(1,6000);
        
        // If appid is missing or code_id is empty, the splash closes at once; removeSplash also
        // clears the timeout just armed.
        if (appid!=null && code_id !=null && code_id.length()>0) {
            fetchSplashAD(VigameLoader.mActivity,code_id,VivoSplash.this);
        } else {
            removeSplash();
        }
    }
}
