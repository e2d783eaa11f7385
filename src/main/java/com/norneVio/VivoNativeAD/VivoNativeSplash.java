/*
 * Shows a full-screen native ad as a splash screen in one of two ways. From an ad position id, it
 * builds a hidden layout, starts an ad load and starts a 3-second load timer. From an already
 * fetched response and bitmap, it shows the ad at once. On the id path, SplashAdListener takes the
 * response, fetches its icon picture, then reveals the layout through openByData, which fills the
 * views, registers the container and starts a 5-second countdown. Timer expiry, a skip tap, an ad
 * click and a load failure all end in closeAD. The static isAdOpen flag stops a late picture load
 * from reopening a closed splash.
 */
package com.norneVio.VivoNativeAD;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.VivoUtils.VivoADAPI;
import com.norneVio.utils.NormalLoadPictrue;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class VivoNativeSplash {
    public static final String TAG = "VivoNativeSplash";

    /**
     * Static, so every instance shares it. initView sets it true and closeAD sets it false; the
     * picture callback checks it before showing the ad.
     */
    public static boolean 	isAdOpen=false;
    public OnSplashCallback mOnSplashCallback;
    public CountDownTimer countDownTimer;
    public CountDownTimer countDownTimerForLoad;
    public TextView skipView;
    public ImageView adLogo;
    /**
     * Callers may set these before opening. An empty value falls back in initSdk to the app label
     * for the title or the versionName for the description.
     */
    public String APP_TITLE = "";
    public String APP_DESC = "";

    public TextView app_title;
    public TextView app_desc;
    public ImageView app_icon;

    public ViewGroup mRootView;
    /**
     * Wraps mRootView. This is the view handed to ADManager under the "splash" key and registered
     * with the ad response.
     */
    public VivoNativeAdContainer mVivoNativeAdContainer = null;
    /**
     * Assigned only by the response-based openSplash, so on the id-based path every null-guarded
     * mADParam call below is skipped.
     */
    public ADParam mADParam = null;
    public VivoNativeAd mNativeAd;

    public interface OnSplashCallback{
        public void onShow();
        public void onRemove();
    }

    /**
     * Replaces any running display countdown. It ticks every 100 ms so the skip label changes soon
     * after each second boundary, and on expiry it closes the splash as a failed open.
     */
    private void createTimer(long millisInFuture)
    {
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 4350 ms gives 4350/1000+1 = 5,
                // and 950 ms gives 1.
                skipView.setText("跳过" + (millisUntilFinished / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                closeAD(true);
            }
        };
    }

    /**
     * Guards the ad-load phase: if openByData has not cancelled this timer within the given time,
     * the splash is closed as a failed open. Ticks are ignored.
     */
    private void createTimerForLoad(long millisInFuture)
    {
        if(countDownTimerForLoad!=null){
            countDownTimerForLoad.cancel();
        }
        countDownTimerForLoad = new CountDownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                VigameLog.d(TAG, "3s load timeout");
                closeAD(true);
            }
        };
    }

    /**
     * Fills the header with the app's label, version name and launcher icon, so it must run after
     * initView has looked up app_title, app_desc and app_icon. If the package lookup fails, the
     * header is left unset and only a stack trace is printed.
     */
    private void initSdk()
    {
        try {
            PackageManager packageManager = VigameLoader.mActivity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(VigameLoader.mActivity.getPackageName(),0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            if(TextUtils.isEmpty(APP_TITLE))
            {
                APP_TITLE=VigameLoader.mActivity.getResources().getString(labelRes);
            }
            if(TextUtils.isEmpty(APP_DESC))
            {
                APP_DESC = packageInfo.versionName;
            }
            app_title.setText(APP_TITLE);
            app_desc.setText(APP_DESC);
            Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
            app_icon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reuses a layout already in the activity if one with the splash id is found. Otherwise it
     * inflates the layout, wraps it in a new container and hands that to ADManager. With ifShow
     * false the layout stays invisible until an ad picture arrives.
     */
    private void initView(boolean ifShow) {
        VigameLog.i(TAG,"initView ----  ");

        mRootView = VigameLoader.mActivity.findViewById(com.norneVio.R.id.vivo_splash_layout);
        if (mRootView==null) {
            mRootView = (RelativeLayout) View.inflate(VigameLoader.mActivity,  com.norneVio.R.layout.activity_splash, null);
            if(!ifShow)
            {
                mRootView.setVisibility(View.INVISIBLE);
            }
            mVivoNativeAdContainer = new VivoNativeAdContainer(VigameLoader.mActivity);
            mVivoNativeAdContainer.addView(mRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            ADManager.getInstance().addView("splash",mVivoNativeAdContainer);
        }

        // These are looked up through the activity, not mRootView, so they resolve only once the
        // layout is part of the activity's view hierarchy.
        app_title = VigameLoader.mActivity.findViewById(com.norneVio.R.id.app_title);
        app_desc = VigameLoader.mActivity.findViewById(com.norneVio.R.id.app_desc);
        app_icon = VigameLoader.mActivity.findViewById(com.norneVio.R.id.app_icon);
        adLogo = VigameLoader.mActivity.findViewById(com.norneVio.R.id.img_logo);
        skipView = VigameLoader.mActivity.findViewById(com.norneVio.R.id.skip_view);
        // A skip tap closes the splash without reporting a failed open.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAD(false);
            }
        });

        initSdk();
        isAdOpen=true;
    }

    /**
     * The single exit for every path; isfailed true also reports openFail to mADParam. Both timers
     * are cancelled first so neither can fire closeAD again later.
     */
    public void closeAD(boolean isfailed)
    {
        if(countDownTimerForLoad!=null){
            countDownTimerForLoad.cancel();
        }
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        if (isfailed) {
            if (mADParam != null) {
                mADParam.openFail();
            }
        }

        isAdOpen=false;
        removeSplash();
    }

    private void removeSplash()
    {
        VigameLog.i(TAG, "removeSplash");
        if (mVivoNativeAdContainer != null) {
            // Clearing the container is posted to its message queue, so it runs after the current
            // callback returns. The direct closeAd call below runs immediately.
            mVivoNativeAdContainer.post(new Runnable() {
                @Override
                public void run() {
                    mVivoNativeAdContainer.removeAllViews();
                    ADManager.getInstance().closeAd("splash");
                }
            });
        }
        if(mADParam!=null) {
            mADParam.setStatusClosed();
        }
        if(mOnSplashCallback!=null) {
            mOnSplashCallback.onRemove();
        }

        ADManager.getInstance().closeAd("splash");
    }
    /**
     * The display step shared by both open paths. It stops the load timer so it cannot close the
     * ad now being shown, then starts the 5-second countdown. It fills the picture, title and
     * description, turning null texts into empty ones, then registers the container with the
     * response and reports success.
     */
    private void openByData(NativeResponse nativeResponse, Bitmap bitmap)
    {
        VigameLog.i(TAG, "openByData ----  ");
        if(countDownTimerForLoad!=null){
            countDownTimerForLoad.cancel();
        }

        createTimer(5*1000);
        countDownTimer.start();
        ImageView mImagePic =  mRootView.findViewById(com.norneVio.R.id.img_pic);
        TextView mDescTV = mRootView.findViewById(com.norneVio.R.id.tv_desc);
        TextView mTitleTV = mRootView.findViewById(com.norneVio.R.id.tv_title);
        mImagePic.setImageBitmap(bitmap);
        mDescTV.setText(nativeResponse.getDesc()!=null?nativeResponse.getDesc():"");
        mTitleTV.setText(nativeResponse.getTitle() != null?nativeResponse.getTitle():"");

        if(nativeResponse.getAdLogo()!=null) {
            adLogo.setImageBitmap(nativeResponse.getAdLogo());
        }

        if (mVivoNativeAdContainer == null) {
            mVivoNativeAdContainer = new VivoNativeAdContainer(VigameLoader.mActivity);
            mVivoNativeAdContainer.addView(mRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            ADManager.getInstance().addView("splash",mVivoNativeAdContainer);
        }
        // registerView needs the container holding the ad views, which is why the null case above
        // creates one first.
        nativeResponse.registerView(mVivoNativeAdContainer, null, null);
        if(mADParam!=null) {
            mADParam.openSuccess();
        }
        ADManager.getInstance().onADTJ(mADParam,1,1);
        if(mOnSplashCallback!=null) {
            mOnSplashCallback.onShow();
        }
    }
    /**
     * Order matters here. initView must build the hidden layout before showAd, because the
     * listener's callbacks fill and reveal it. The SDK is initialised only when an app id is given
     * and it is not yet inited; appKey is only logged. The load timer starts last, giving the load
     * 3000 ms.
     */
    public void openSplash(final String adid, final String appid, final String appKey, OnSplashCallback callback)
    {
        VigameLog.i(TAG,"openSplash - id = " + adid + " appId = " + appid + "  appKey = " + appKey);
        mOnSplashCallback = callback;
        initView(false);

        if(appid != null){
            if(!VivoADAPI.getInstance().isInited()){
                VivoADAPI.getInstance().init(VigameLoader.mActivity, appid);
            }
        }
        showAd(VigameLoader.mActivity, adid);

        createTimerForLoad(3*1000);
        countDownTimerForLoad.start();
    }
    /**
     * Used when the response and its picture are already loaded: the layout is built visible and
     * shown at once, with no load timer.
     */
    public void openSplash(ADParam adParam, final NativeResponse nativeResponse, Bitmap bitmap, OnSplashCallback callback)
    {
        VigameLog.i(TAG, "openSplash - adparam=" + adParam.toString());
        mOnSplashCallback = callback;
        mADParam = adParam;
        initView(true);
        openByData(nativeResponse, bitmap);
    }
    public class SplashAdListener implements NativeAdListener
    {
        @Override
        public void onADLoaded(final List<NativeResponse> list) {
            VigameLog.i(TAG, "onADLoaded");
            // A null or empty result counts as a failed open.
            if (list == null || list.size() <= 0) {
                VigameLog.i(TAG,"NativeResponse List is null");
                ADManager.getInstance().onADTJ(mADParam,0,0);
                closeAD(true);
                return;
            }
            // Only the first response is used; any others are ignored.
            final NativeResponse nativeResponse = list.get(0);

            NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue(VigameLoader.mActivity);
            // The splash is shown only after the icon picture arrives. If the picture fails, the
            // splash closes without reporting a failed open.
            normalLoadPictrue.getPicture(nativeResponse.getIconUrl(), new NormalLoadPictrue.PicLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    VigameLog.i(TAG,"onPicLoaded");
                    // The load timeout may have closed the splash already.
                    if (!isAdOpen) {
                        return;
                    }
                    mRootView.setVisibility(View.VISIBLE);
                    openByData(nativeResponse, bitmap);
                }

                @Override
                public void onFail() {
                    VigameLog.i(TAG,"onPicLoadFail");
                    closeAD(false);
                }
            });
        }

        @Override
        public void onNoAD(AdError adError) {
            VigameLog.d(TAG, "onNoAD" + adError.getErrorMsg());
            if(mADParam!=null) {
                mADParam.openFail();
            }
            ADManager.getInstance().onADTJ(mADParam,0,0);
            closeAD(true);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            VigameLog.d(TAG, "onClick");
            if(mADParam!=null) {
                mADParam.onClicked();
            }
            ADManager.getInstance().onADTJ(mADParam,2,1);
            closeAD(false);
        }
    }

    /**
     * Each call creates a new VivoNativeAd, replacing mNativeAd, and loads it with a
     * SplashAdListener bound to this instance. Results arrive only through that listener.
     */
    public void showAd(Activity appActivity,final String posId) {
        final  SplashAdListener splashAdListener = new SplashAdListener();
        NativeAdParams.Builder builder = new NativeAdParams.Builder(posId);
        mNativeAd = new VivoNativeAd(appActivity, builder.build(), splashAdListener);
        mNativeAd.loadAd();
    }
}
