/*
 * Connects the vivo ad SDK to the game's ad framework. Each load or open method takes an ADParam,
 * builds the matching SDK ad object, and turns SDK callbacks into ADParam status changes and
 * ADManager.onADTJ reports. Interstitials and both kinds of reward video are kept in SparseArrays
 * keyed by the ADParam id, so a load must come before an open for the same id, or the open fails
 * at once. Splash and banner have no real load step: their load methods only mark success, and the
 * work happens on open. setActivity must be called first, because nearly every path uses
 * mActivity, and the old and new reward video paths share currentVol to save and restore the music
 * volume.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class VivoAgent {
    public static final String AGENTNAME = "vivo";
    public static final String TAG = "VivoAgent";
    public Activity mActivity;
    public String mAppid = "";

    public VivoSplash mVivoSplash;
    /**
     * Set on the first openHotSplash call, so the SDK's hot splash is enabled only once per agent.
     */
    public boolean isSetSplashPosId;

    //插屏相关变量
    public SparseArray<UnifiedVivoInterstitialAd> mInterstitialAdMap;

    //Banner相关变量
    public VivoBannerAd mVivoBanner;
    /**
     * Set true only by the banner's onAdShow and cleared by closeBanner; the banner's onAdClosed
     * checks it so a close before any show does nothing.
     */
    public boolean isBannerShowing;

    //video相关变量
    public int currentVol = 0;
    /**
     * The back, pause and resume hooks below forward to this object only while it is non-null.
     */
    public ActivityBridge mActivityBridge = null;
    /**
     * Legacy reward videos keyed by ADParam id. loadVideo fills it and openVideo reads it; a later
     * load for the same id replaces the entry.
     */
    public SparseArray<VivoVideoAd> videoMap = new SparseArray<>();
    /**
     * Set by onVideoCompletion. Cleared by openVideo and by the close callbacks once they settle a
     * show; onResume reads it to report a finished show that no close callback has settled.
     */
    public boolean isVideoComplete = false;
    /**
     * The param from the latest openVideo call, so onResume can report on it without a callback
     * reference.
     */
    public ADParam videoOpenParam;

    //新版本的激励视频相关变量
    public boolean isNewVideoComplete = false;
    /**
     * Unified reward videos keyed by ADParam id. Entries are removed only in the listener's
     * onAdClose, so each show needs a fresh load.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> newVideoMap = new SparseArray<>();

    //不需要
    public void openOfferWall(ADParam adParam) {
    }

    //不需要
    public void closeIntersitial(ADParam adParam) {
    }

    //不需要
    public void closeVideo(ADParam adParam) {
    }

    //不需要
    public void loadOfferWall(ADParam adParam) {

    }

    /**
     * The two video maps are created at their declarations; only the interstitial map is created
     * here.
     */
    public VivoAgent() {
        mInterstitialAdMap = new SparseArray<>();
    }


    /**
     * Returns the bridge's answer, or false when there is no bridge, so the caller handles the
     * back press itself.
     */
    public boolean onBackPressed(){
        if(mActivityBridge != null){
            return mActivityBridge.onBackPressed();
        }
        return false;
    }

    public void onPause(Activity activity){
        if(mActivityBridge != null){
            mActivityBridge.onPause();
        }
    }

    public void onResume(Activity activity){
        if(mActivityBridge != null){
            mActivityBridge.onResume();
        }
        // If a legacy video finished playing but neither close callback has cleared the flag by
        // the time the activity resumes, this reports the show as successful, restores the saved
        // volume and closes the param. Clearing the flag afterwards makes this happen only once
        // per show.
        if(isVideoComplete && videoOpenParam != null){
            ADManager.getInstance().onADTJ(videoOpenParam, 1, 1);
            videoOpenParam.openSuccess();
            AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);
            videoOpenParam.setStatusClosed();
            isVideoComplete = false;
        }
    }

    public void openSplash(ADParam adParam) {
        // On devices below API 19 the open is skipped with only a log line, and the ADParam gets
        // no status change here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            VigameLog.d(TAG, "openSplash: Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
            return;
        }

        // The splash runs in its own activity. The appid, the placement code and the ADParam
        // itself travel as intent extras, so ADParam must be a type that Intent.putExtra accepts.
        Intent intent = new Intent(mActivity, VivoSplashActivity.class);
        intent.putExtra("appid", mAppid);
        intent.putExtra("code", adParam.getCode());
        intent.putExtra("adparam", adParam);
        mActivity.startActivity(intent);
    }

    public void openHotSplash(ADParam adParam, VivoSplash.OnSplashCallback mSplashHotCallback) {
        // The placement code and orientation from the first call stay in effect for later calls,
        // because the SDK is only told once.
        if (!isSetSplashPosId) {
            isSetSplashPosId = true;
            boolean isPortrait = VigameLoader.isScreenPortrait();
            // 1 for portrait, 2 for landscape
            int hotSplashOrientation = 1;
            if (!isPortrait) {
                hotSplashOrientation = 2;
            }
            VivoAdManager.getInstance().enableHotSplash(mActivity.getApplication(),adParam.getCode(),hotSplashOrientation);
        }

        // Each call builds a new VivoSplash, which replaces the previous reference; it uses the
        // appid and appkey values from the ADParam, not mAppid.
        mVivoSplash = new VivoSplash();
        mVivoSplash.openSplash(adParam.getCode(),adParam.getValue("appid"),adParam.getValue("appkey"), adParam, mSplashHotCallback);
    }

    public void loadSplash(ADParam adParam) {
        adParam.setStatusLoadSuccess();
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * The ADParam is marked closed only when a banner is still referenced, so a second call
     * changes no status. The flag reset and the "banner50" container close still happen on every
     * call.
     */
    public void closeBanner(ADParam adParam) {
        if (mVivoBanner != null) {
            mVivoBanner = null;
            adParam.setStatusClosed();
        }
        isBannerShowing = false;
        ADManager.getInstance().closeAd("banner50");
    }

    /**
     * Each call creates a new banner that refreshes every 30 seconds and replaces mVivoBanner.
     * Success and failure arrive later through the listener, while the view is added to the
     * "banner50" container right away if the SDK already returns one.
     */
    public void openBanner(final ADParam adParam) {
        BannerAdParams.Builder bannerBuilder=new BannerAdParams.Builder(adParam.getCode());
        bannerBuilder.setRefreshIntervalSeconds(30);
        mVivoBanner = new VivoBannerAd(mActivity,bannerBuilder.build(), new IAdListener() {
            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "Banner clicked");
                ADManager.getInstance().onADTJ(adParam, 2, 1);
                adParam.onClicked();
            }

            @Override
            public void onAdClosed() {
                VigameLog.i(TAG, "Banner closed");
                // The check stops closeBanner from running for a banner that never showed or was
                // already closed.
                if (mVivoBanner != null && isBannerShowing) {
                    closeBanner(adParam);
                }
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.model.VivoAdError vivoAdError) {
                VigameLog.i(TAG, "banner load fail::" + vivoAdError);
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                // The banner has no separate load step, so a load failure is reported as a failed
                // open.
                adParam.openFail();
            }

            @Override
            public void onAdReady() {
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onAdShow() {
                isBannerShowing = true;
                ADManager.getInstance().onADTJ(adParam, 1, 1);
                adParam.openSuccess();
            }

        });

        View adView = mVivoBanner.getAdView();
        if (adView != null) {
            ADManager.getInstance().addView("banner50", adView);
        }
    }

    public void loadBanner(ADParam adParam) {
        adParam.setStatusLoadSuccess();
    }

    /**
     * Requests an interstitial and stores it under the ADParam id right after loadAd. The listener
     * removes the entry on close or on failure, so an open after either of these fails.
     */
    public void loadIntersitial(final ADParam adParam) {
        final String code = adParam.getCode();
        AdParams.Builder interstitialAdBuilder = new AdParams.Builder(code);
        UnifiedVivoInterstitialAdListener mInterstitialListener = new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdShow() {
                VigameLog.i(TAG, "Plaque show");
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onAdReady() {
                VigameLog.i(TAG, "plaque load success");
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onAdClose() {
                VigameLog.i(TAG, "plaque closed");
                adParam.setStatusClosed();
                mInterstitialAdMap.remove(adParam.getId());
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                VigameLog.i(TAG, "plaque load fail" + vivoAdError.toString());
                ADManager.getInstance().onADTJ(adParam, 0, 0);
                // Failure is recorded as a load failure, unlike the banner, which reports a failed
                // open.
                adParam.setStatusLoadFail();
                mInterstitialAdMap.remove(adParam.getId());
            }

            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "plaque clicked");
                ADManager.getInstance().onADTJ(adParam, 2, 1);
                adParam.onClicked();
            }
        };

        UnifiedVivoInterstitialAd mInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, mInterstitialListener, interstitialAdBuilder.build());
        mInterstitialAd.loadAd();

        // A second load for the same id replaces the stored ad object with the new one.
        mInterstitialAdMap.put(adParam.getId(), mInterstitialAd);
    }

    public void openIntersitial(final ADParam adParam) {
        // A missing entry means the ad was never loaded, or its load failed, or it was already
        // closed; each case is answered with an immediate openFail.
        UnifiedVivoInterstitialAd mInterstitialAd = mInterstitialAdMap.get(adParam.getId());
        if (mInterstitialAd != null) {
            mInterstitialAd.showAd();
        } else {
            adParam.openFail();
        }
    }

    /**
     * Legacy reward video. Frequency limits, network errors, request limits and generic failures
     * all end as a load failure with the same report, and only onAdLoad marks the load as a
     * success.
     */
    public void loadVideo(final ADParam adParam) {
        // 设置组件属性
        VideoAdParams.Builder builder = new VideoAdParams.Builder(adParam.getCode());

        // 设置激励视频的回调接口
        VideoAdListener listener = new VideoAdListener() {
            @Override
            public void onAdLoad() {
                VigameLog.i(TAG, "Video load success.paramId=" + adParam.getId());
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onFrequency() {
                VigameLog.i(TAG, "Video load  frequency太频繁.paramId=" + adParam.getId());
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override
            public void onNetError(String errorMsg) {
                VigameLog.i(TAG, "Video net error." + "errorMsg=" + errorMsg + "  paramId=" + adParam.getId());
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override
            public void onRequestLimit() {
                VigameLog.i(TAG, "Video load request limit.paramId=" + adParam.getId());
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                VigameLog.i(TAG, "Video load fail," + "msg=" + errorMsg + ", paramId=" + adParam.getId());
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

            @Override
            public void onVideoClose(int closeType) {
                VigameLog.i(TAG, "Video closed. i=" + closeType + "  paramId=" + adParam.getId() + " isVideoComplete:" + isVideoComplete);
                if (isVideoComplete) {
                    adParam.openSuccess();
                } else {
                    adParam.openFail();
                }
                adParam.setStatusClosed();
                // Settled here, so onResume does not report this show again.
                isVideoComplete = false;
            }

            @Override
            public void onVideoCompletion() {
                // Only records completion; the success is reported later by a close callback or by
                // onResume.
                isVideoComplete = true;
                VigameLog.i(TAG, "Video completed.paramId=" + adParam.getId());
            }

            @Override
            public void onVideoCloseAfterComplete() {
                VigameLog.i(TAG, "Video closed after complete.paramId=" + adParam.getId());
                // Unlike onVideoClose, this path always reports success and restores the saved
                // volume. The flag is cleared, as the show is settled here, so onResume does not
                // report it again.
                isVideoComplete = false;
                AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);
                adParam.openSuccess();
                adParam.setStatusClosed();
            }

            @Override
            public void onVideoStart() {
                VigameLog.i(TAG, "Video  onVideoStart");
                ADManager.getInstance().onADTJ(adParam, 1, 1);
            }

            @Override
            public void onVideoError(String errorMsg) {
                VigameLog.i(TAG, "Video play fail. errorMsg=" + errorMsg + ", paramId=" + adParam.getId());
                adParam.openFail(); // 缺失广告，广告展示失败处理
                adParam.setStatusClosed();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }

        };

        VivoVideoAd mVideoAd = new VivoVideoAd(mActivity, builder.build(), listener);
        mVideoAd.loadAd();
        // The entry is not removed by any callback, so the same object is found again on later
        // opens for this id.
        videoMap.put(adParam.getId(), mVideoAd);
    }

    public void openVideo(final ADParam adParam) {
        // The param and the cleared flag are set before the ad lookup, so onResume always refers
        // to the latest open, even one that fails.
        videoOpenParam = adParam;
        isVideoComplete = false;
        VigameLog.d(TAG, "Open video .paramId=" + adParam.getId());
        VivoVideoAd mVideoAd = videoMap.get(adParam.getId());
        if (mVideoAd != null) {

            AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            // The volume is saved before showAd so the close paths can put it back after the
            // video.
            currentVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mVideoAd.showAd(mActivity);
        }else{
            // With no loaded ad for this id, the open fails and closes right away, and the bridge
            // reference is dropped.
            mActivityBridge = null;
            adParam.openFail();
            adParam.setStatusClosed();
        }
    }


    /***********************************新版本激励视频******************************************/
    //加载新版本激励视频
    public void loadNewVideo(final ADParam adParam) {
        AdParams.Builder adParamsBuilder = new AdParams.Builder(adParam.getCode());
        UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                VigameLog.i(TAG, "NewVideo load success." + "paramId=" + adParam.getId());
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onAdShow() {
                VigameLog.i(TAG, "NewVideo onAdShow");
            }

            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "NewVideo onAdClick");
            }

            @Override
            public void onAdClose() {
                VigameLog.i(TAG, "NewVideo onAdClose");
                // Only a video that played to its end counts as shown; closing it early fails.
                if (isNewVideoComplete) {
                    adParam.openSuccess();
                } else {
                    adParam.openFail();
                }
                // The saved volume is restored whatever the outcome, and the entry is dropped so
                // the next open for this id needs a new load.
                AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);
                adParam.setStatusClosed();
                newVideoMap.remove(adParam.getId());
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                VigameLog.i(TAG, "NewVideo load fail:" + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);
            }
        };


        // The ad is built with VigameLoader.mActivity, while showAd in openNewVideo uses
        // mActivity.
        UnifiedVivoRewardVideoAd mRewardVideoAd = new UnifiedVivoRewardVideoAd(VigameLoader.mActivity, adParamsBuilder.build(), listener);
        mRewardVideoAd.loadAd();

        newVideoMap.put(adParam.getId(), mRewardVideoAd);
    }

    //打开新版本激励视频
    public void openNewVideo(final ADParam adParam) {
        // Reset before the listener is attached, so a completion left over from an earlier show
        // cannot count for this one.
        isNewVideoComplete = false;
        VigameLog.d(TAG, "Open newVideo .paramId=" + adParam.getId());
        UnifiedVivoRewardVideoAd mRewardVideoAd = newVideoMap.get(adParam.getId());
        if (mRewardVideoAd != null) {

            AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            currentVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // 进行广告播放时可设置媒体播放状态监听，如监听开始播放、播放完成、点击等行为
            mRewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    VigameLog.i(TAG, "NewVideo onVideoStart");
                    ADManager.getInstance().onADTJ(adParam, 1, 1);
                }

                @Override
                public void onVideoPlay() {
                    VigameLog.i(TAG, "NewVideo onVideoPlay....");
                }

                @Override
                public void onVideoPause() {
                    VigameLog.i(TAG, "NewVideo onVideoPause....");
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    VigameLog.i(TAG, "NewVideo onVideoError:" + vivoAdError.toString());
                    // A playback error fails and closes the param. The entry stays in newVideoMap,
                    // because only onAdClose removes it.
                    adParam.openFail();
                    adParam.setStatusClosed();
                    ADManager.getInstance().onADTJ(adParam, 0, 0);
                }

                @Override
                public void onVideoCompletion() {
                    VigameLog.i(TAG, "NewVideo onVideoCompletion");
                    isNewVideoComplete = true;
                    VigameLog.i(TAG, "Video completed.paramId=" + adParam.getId());
                }
            });
            mRewardVideoAd.showAd(mActivity);

        } else {
            // No loaded ad for this id, so the open fails and closes at once, without saving the
            // volume or attaching a listener.
            adParam.openFail();
            adParam.setStatusClosed();
        }
    }
    /***********************************新版本激励视频******************************************/

}
