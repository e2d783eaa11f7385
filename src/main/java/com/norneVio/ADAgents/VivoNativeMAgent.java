/*
 * Loads and shows vivo native "msg" ads and vivo video interstitial ads for ADParam requests, and
 * reports each load, open and click to ADManager.onADTJ with event codes 0, 1 and 2 and a result
 * of 1 or 0. A msg load builds a view from the first ad response, chosen by its material mode, and
 * stores the wrapped container and any video view under the param id for openMsg to place through
 * ADManager and closeMsg to tear down. mNativeVideoView holds only the currently opened msg video,
 * and it drives the onPause, onResume and onDestroy hooks. Interstitials go through mVideodMap,
 * where a new load is deferred while one exists and replayed on close. The music volume is saved
 * on open and restored on close.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.VivoUtils.NativeImageView;
import com.norneVio.adapter.VivoAdapter;
import com.norneVio.utils.NormalLoadPictrue;
import com.selnoVio.VigameLog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.List;

/**
 * vivo
 * 二跳原生模板广告
 *
 */

public class VivoNativeMAgent {
    /**
     * Used for inflation, ad construction and the audio service, so setActivity must be called
     * before any load or open.
     */
    public Activity mActivity;
    public final String TAG = "VivoNativeMAgent";

    /**
     * Video view of the msg that is open now; openMsg sets it from msgVideoArray, which may give
     * null, and closeMsg clears it.
     */
    public NativeVideoView mNativeVideoView;
    /**
     * Set by the pre-draw probe in openMsg when the video player's first child class name contains
     * "qq"; onResume uses it to pick its restart sequence.
     */
    public boolean isQQVideo;
    /**
     * Wrapped, ready-to-show msg containers keyed by ADParam id; a later load for the same id
     * overwrites the entry.
     */
    public SparseArray<VivoNativeAdContainer> msgViewMap = new SparseArray<>();
    /**
     * Cleared by the first loadMsg call so that only that call waits the 5 s delay.
     */
    public boolean isFirstTime = true;
    /**
     * Video views of material mode 4 msgs keyed by ADParam id; closeMsg removes the entry for the
     * closed id.
     */
    public SparseArray<NativeVideoView> msgVideoArray = new SparseArray<>();

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Pauses only the opened msg video; nothing else loaded here is paused.
     */
    public void onPause(Activity activity) {
        if (null != mNativeVideoView) {
            VigameLog.i(VivoAdapter.TAG, "mNativeVideoView onPause");
            mNativeVideoView.pause();
        }
    }

    /**
     * For players not detected as "qq" the video is paused before start is called, while "qq"
     * players are started directly; any exception from either call is printed and ignored.
     */
    public void onResume(Activity activity) {
        if (null != mNativeVideoView) {
            VigameLog.i(VivoAdapter.TAG, "mNativeVideoView onResume");
            try {
                if (!isQQVideo) {
                    mNativeVideoView.pause();
                }

                mNativeVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each call builds a new VivoNativeAd for the param's code and uses only the first
     * NativeResponse; every exit path either marks the param loaded and stores a container, or
     * marks it failed, except material modes that match no branch below.
     */
    private void loadVivoMsg(final ADParam adParam) {
        NativeAdParams.Builder mNativeAdParamsBuilder = new NativeAdParams.Builder(adParam.getCode());
        VivoNativeAd mVivoNativeAd = new VivoNativeAd(mActivity, mNativeAdParamsBuilder.build(), new NativeAdListener() {
            @Override
            public void onNoAD(AdError adError) {
                adParam.setStatusLoadFail();
                ADManager.getInstance().onADTJ(adParam, 0, 0);

                VigameLog.e(TAG, "Msg load failed.errorCode=" + adError.getErrorCode() + ", errorMsg=" + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // A null or empty list, or a null first element, counts as a load failure.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    adParam.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(adParam, 0, 0);
                    return;
                }
                final NativeResponse nativeResponse = list.get(0);

                LayoutInflater inflater = mActivity.getLayoutInflater();
                // Inflated with no parent because it is later added to a VivoNativeAdContainer
                // with its own layout params.
                final RelativeLayout bannerView = (RelativeLayout) inflater.inflate(R.layout.native_m_msg, null);
                final AQuery aq = new AQuery(bannerView);

                // Mode -1 fails at once; 1 is the three-image layout, 2 and 3 the big image, 4
                // video. Any other value skips every branch, so no status is set and no container
                // is stored before the text setup below.
                final int materialMode = nativeResponse.getMaterialMode();
                if (materialMode == -1) {
                    adParam.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(adParam, 0, 0);
                    return;
                }
                if (materialMode == 1) {
                    // Mode 1 needs at least three image URLs. Success is reported right after the
                    // downloads start, so the images may still be arriving when the msg is opened.
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 2) {
                        for (String url : nativeResponse.getImgUrl()) {
                            if (url != null) {
                                new NormalLoadPictrue().getPicture(url, new NormalLoadPictrue.PicLoadListener() {
                                    @Override
                                    public void onLoaded(Bitmap bitmap) {
                                        // The slot is found by indexOf, which returns the first
                                        // match: with URLs [a, b, c, d] index 3 fills nothing, and
                                        // a repeated URL always maps to its first position.
                                        if (nativeResponse.getImgUrl().indexOf(url) == 0) {
                                            ImageView img = bannerView.findViewById(R.id.img_left);
                                            img.setImageBitmap(bitmap);
                                        } else if (nativeResponse.getImgUrl().indexOf(url) == 1) {
                                            ImageView img = bannerView.findViewById(R.id.img_middle);
                                            img.setImageBitmap(bitmap);
                                        } else if (nativeResponse.getImgUrl().indexOf(url) == 2) {
                                            ImageView img = bannerView.findViewById(R.id.img_right);
                                            img.setImageBitmap(bitmap);
                                        }
                                    }

                                    @Override
                                    public void onFail() {
                                        // A failed download hides its slot instead of leaving an
                                        // empty image.
                                        if (nativeResponse.getImgUrl().indexOf(url) == 0) {
                                            View img = bannerView.findViewById(R.id.img_left);
                                            img.setVisibility(View.GONE);
                                        } else if (nativeResponse.getImgUrl().indexOf(url) == 1) {
                                            View img = bannerView.findViewById(R.id.img_middle);
                                            img.setVisibility(View.GONE);
                                        } else if (nativeResponse.getImgUrl().indexOf(url) == 2) {
                                            View img = bannerView.findViewById(R.id.img_right);
                                            img.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                        VivoNativeAdContainer nativeAdContainer = new VivoNativeAdContainer(mActivity);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        nativeAdContainer.addView(bannerView, params);
                        // Registers the container with the ad response so the SDK can handle
                        // impressions and clicks; the two null arguments are passed as they stand.
                        nativeResponse.registerView(nativeAdContainer, null, null);

                        adParam.setStatusLoadSuccess();
                        msgViewMap.put(adParam.getId(), nativeAdContainer);

                        ADManager.getInstance().onADTJ(adParam, 0, 1);
                    } else {
                        adParam.setStatusLoadFail();
                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                        return;
                    }
                } else if (materialMode == 2 || materialMode == 3) {
                    // Modes 2 and 3 use the first image URL and fall back to the icon URL; the
                    // load fails only when both are null.
                    NativeImageView img_big = bannerView.findViewById(R.id.img_big);
                    String imgUrl = null;
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
                        imgUrl = nativeResponse.getImgUrl().get(0);
                    }
                    if (null == imgUrl) {
                        imgUrl = nativeResponse.getIconUrl();
                    }
                    if (null == imgUrl) {
                        adParam.setStatusLoadFail();
                        ADManager.getInstance().onADTJ(adParam, 0, 0);
                        return;
                    }
                    VigameLog.i(TAG, "nativeM Msg ImgUrl=" + imgUrl);
                    // Success is reported only inside this callback, so the container exists only
                    // after the image loads, and openMsg called before then finds nothing and does
                    // nothing.
                    img_big.setImageURL(imgUrl, new NativeImageView.SetImgCallBack() {

                        @Override
                        public void success() {
                            VigameLog.i(TAG, "Msg load success");

                            VivoNativeAdContainer nativeAdContainer = new VivoNativeAdContainer(mActivity);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            nativeAdContainer.addView(bannerView, params);
                            nativeResponse.registerView(nativeAdContainer, null, null);

                            adParam.setStatusLoadSuccess();
                            msgViewMap.put(adParam.getId(), nativeAdContainer);

                            ADManager.getInstance().onADTJ(adParam, 0, 1);
                        }

                        @Override
                        public void failed() {
                            VigameLog.i(TAG, "Msg load failed");

                            adParam.setStatusLoadFail();
                            ADManager.getInstance().onADTJ(adParam, 0, 0);
                        }
                    });
                } else if (materialMode == 4) {
                    // In mode 4 the cover image is optional and its failure is only logged; the
                    // load still succeeds because it rests on the video view.
                    final NativeImageView img_big = bannerView.findViewById(R.id.img_big);
                    String imgUrl = null;
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
                        imgUrl = nativeResponse.getImgUrl().get(0);
                    }
                    if (null != imgUrl) {
                        VigameLog.i(TAG, "nativeM Msg ImgUrl=" + imgUrl);
                        img_big.setImageURL(imgUrl, new NativeImageView.SetImgCallBack() {
                            @Override
                            public void success() {
                                VigameLog.i(TAG, "Msg load success");
                            }

                            @Override
                            public void failed() {
                                VigameLog.i(TAG, "Msg load failed");
                            }
                        });
                    }

                    // The video view fills fl_videoContainer and is centred in it.
                    NativeVideoView nativeVideoView = new NativeVideoView(mActivity);
                    FrameLayout videoContainer = bannerView.findViewById(R.id.fl_videoContainer);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    videoContainer.addView(nativeVideoView, params);

                    VivoNativeAdContainer nativeAdContainer = new VivoNativeAdContainer(mActivity);
                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nativeAdContainer.addView(bannerView, params2);

                    // This overload also passes the video container and view, so the SDK binds the
                    // video to the response.
                    nativeResponse.registerView(nativeAdContainer, null, videoContainer, nativeVideoView);

                    nativeVideoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                            // Hides the cover image once playback starts, so it only shows before
                            // the video begins.
                            img_big.setVisibility(View.GONE);
                            VigameLog.i(TAG, "Msg video start");
                        }

                        @Override
                        public void onVideoPlay() {
                            VigameLog.i(TAG, "Msg video play");
                        }

                        @Override
                        public void onVideoPause() {
                            VigameLog.i(TAG, "Msg video pause");
                        }

                        @Override
                        public void onVideoError(VivoAdError adError) {
                            VigameLog.e(TAG, "Msg video error,errorCode=" + adError.getCode() + ",errorMsg=" + adError.getMsg());
                        }

                        @Override
                        public void onVideoCompletion() {
                            VigameLog.e(TAG, "Msg video complete");
                        }
                    });
                    // Success is reported at once, before any video plays, and the video view is
                    // stored under the same id so openMsg can find it.
                    adParam.setStatusLoadSuccess();
                    msgViewMap.put(adParam.getId(), nativeAdContainer);

                    ADManager.getInstance().onADTJ(adParam, 0, 1);

                    msgVideoArray.put(adParam.getId(), nativeVideoView);
                }

                // Title and description are set after the mode branch on the shared bannerView, so
                // they also appear in containers that the async mode 2 and 3 callback creates
                // later.
                if (nativeResponse.getTitle() != null) {
                    aq.id(R.id.title_tv).text(nativeResponse.getTitle());
                }
                if (nativeResponse.getDesc() != null) {
                    aq.id(R.id.desc_tv).text(nativeResponse.getDesc());
                }

                // Logo priority is the SDK logo bitmap, then the mark URL, then the mark text
                // drawn at 12 px by text2Bitmap.
                if (nativeResponse.getAdLogo() != null) {
                    aq.id(R.id.img_logo).image(nativeResponse.getAdLogo());
                } else if (nativeResponse.getAdMarkUrl() != null) {
                    aq.id(R.id.img_logo).image(nativeResponse.getAdMarkUrl());
                } else if (nativeResponse.getAdMarkText() != null) {
                    aq.id(R.id.img_logo).image(text2Bitmap(12, nativeResponse.getAdMarkText()));
                }


                // The close button runs the same teardown as an external closeMsg call.
                ImageView close = bannerView.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VigameLog.i(TAG, "Msg closed");
                        closeMsg(adParam);
                    }
                });
            }

            // A click marks the param clicked first and then reports event 2 with result 1.
            @Override
            public void onClick(NativeResponse nativeResponse) {
                VigameLog.i(TAG, "Msg onClick");

                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam, 2, 1);
            }

        });
        mVivoNativeAd.loadAd();
    }

    /**
     * Draws black left-aligned text into a transparent 20dp square bitmap; the baseline is leading
     * minus ascent, and ascent is negative, so with ascent -11 and leading 0 the text sits at y =
     * 11 and its top touches the edge. Text wider than the square is clipped.
     */
    private Bitmap text2Bitmap(float text_size, String text_string) {
        /* 设置绘图的画笔 */
        Paint text_paint = new Paint();
        /* 设置画笔颜色为黑色 */
        text_paint.setColor(Color.BLACK);
        /* 设置字号 */
        text_paint.setTextSize(text_size);
        /* 左右对齐的文本内容 */
        text_paint.setTextAlign(Paint.Align.LEFT);
        /* 返回所定义的 FontMetricsInt 的规格 */
        Paint.FontMetricsInt fontMetrics = text_paint.getFontMetricsInt();
        /* 创建图像 */
        Bitmap text_bitmap = Bitmap.createBitmap(dip2px(20), dip2px(20), Bitmap.Config.ARGB_8888);
        /* 所画出的文本放置在 20dp乘以20dp的图片中 */
        Canvas canvas = new Canvas(text_bitmap);
        /* 从左边缘、首行基线的位置开始画文字 */
        canvas.drawText(text_string, 0, fontMetrics.leading - fontMetrics.ascent, text_paint);
        /* 保存图层 */
        canvas.save();
        return text_bitmap;
    }

    /**
     * Converts dp to pixels with the system display density, rounding to nearest: at density 3.0,
     * 20 dp gives 60 px, and at 1.5, 15 dp gives 22.5, which rounds to 23.
     */
    public static int dip2px(int dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }

    /**
     * Does nothing, and reports nothing, when no container is stored for the id. Each of width,
     * height, x and y is read as a string, and length() is called on it, so the values must be
     * non-null; an empty one picks the default, and a non-numeric one makes parseInt throw.
     */
    public void openMsg(ADParam param) {
        final VivoNativeAdContainer nativeAdContainer = msgViewMap.get(param.getId());
        if (null != nativeAdContainer) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            String widthStr = param.getValue("width");
            if (widthStr.length() > 0) {
                params.width = Integer.parseInt(widthStr);
            } else {
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }

            String heightStr = param.getValue("height");
            if (heightStr.length() > 0) {
                params.height = Integer.parseInt(heightStr);
            } else {
                // An empty height selects MATCH_PARENT, so the WRAP_CONTENT height given to the
                // constructor is always replaced.
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            }

            String Xstr = param.getValue("x");
            int x = -1;
            if (Xstr.length() > 0) {
                x = Integer.parseInt(Xstr);
            }
            String Ystr = param.getValue("y");
            int y = -1;
            if (Ystr.length() > 0) {
                y = Integer.parseInt(Ystr);
            }
            // x and y become the left and top margins, -1 when not given, and the right and bottom
            // margins are fixed at -1.
            params.setMargins(x, y, -1, -1);
            VigameLog.i(TAG, "x=" + x + "  y=" + y + " with=" + params.width + " height=" + params.height);
            ADManager.getInstance().addView("msg", nativeAdContainer, params);
            // Replaces the tracked video with this msg's video, or with null for non-video msgs,
            // so pause and resume follow the last opened msg.
            mNativeVideoView = msgVideoArray.get(param.getId());
            if (null != mNativeVideoView) {
                mNativeVideoView.start();
            }

            param.openSuccess();
            ADManager.getInstance().onADTJ(param, 1, 1);

            try {
                // On the first pre-draw the listener removes itself and checks the class name of
                // the video view's first child to set isQQVideo. With no video view the call
                // throws and the catch absorbs it, leaving isQQVideo as it was. Returning false
                // cancels that one drawing pass.
                nativeAdContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            nativeAdContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (mNativeVideoView.getChildCount() > 0) {
                                String name = mNativeVideoView.getChildAt(0).getClass().getName();
                                if (name.contains("qq")) {
                                    isQQVideo = true;
                                } else {
                                    isQQVideo = false;
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The video is paused before it is released, and the field is nulled so the lifecycle hooks
     * stop acting on it. The container stays in msgViewMap, while the video entry for this id is
     * removed.
     */
    public void closeMsg(ADParam param) {
        if (null != mNativeVideoView) {
            mNativeVideoView.pause();
            mNativeVideoView.release();
            mNativeVideoView = null;
        }
        isQQVideo = false;
        ADManager.getInstance().closeAd("msg");
        param.setStatusClosed();

        NativeVideoView videoView = msgVideoArray.get(param.getId());
        if (null != videoView) {
            msgVideoArray.remove(param.getId());
        }
    }

    /**
     * The very first call waits 5000 ms through a Handler on the calling thread's looper. The flag
     * is cleared at once, so any call made during that wait loads immediately.
     */
    public void loadMsg(final ADParam adParam) {
        VigameLog.i(TAG, "loadMsg adParam:" + adParam.getId());
        /**
         *  首次加载延迟5s
         */
        if (isFirstTime) {
            VigameLog.d(TAG, "It's the first time to loadVivoMsgPlaque, delay 5s");
            isFirstTime = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VigameLog.d(TAG, "5s gone, loadVivoMsgPlaque");
                    loadVivoMsg(adParam);
                }
            }, 5000);
        } else {
            loadVivoMsg(adParam);
        }
    }

    /**
     * Releases the current video and resets the player flag; the field still refers to the
     * released view.
     */
    public void onDestroy(Activity activity) {
        if (null != mNativeVideoView) {
            mNativeVideoView.release();
            isQQVideo = false;
        }
    }


    /*************************************************
     * 视屏流插屏广告
     ************************************************/
    public ADParam videoOpenParam;
    /**
     * Interstitials that are loading or loaded, keyed by ADParam id; a load starts only when this
     * is empty, so it holds at most one entry.
     */
    public SparseArray<UnifiedVivoInterstitialAd> mVideodMap = new SparseArray<>();
    /**
     * Music stream volume saved just before an interstitial is shown, restored when it closes.
     */
    public int currentVol = 0;

    public void loadVideoIntersitial(final ADParam adParam) {
        AdParams.Builder adParamsBuilder = new AdParams.Builder(adParam.getCode());
        // While an interstitial is stored, the newest request is only remembered in
        // videoOpenParam, replacing any earlier one, and nothing is loaded or reported yet.
        if (mVideodMap.size() > 0) {
            videoOpenParam = adParam;
            return;
        }
        UnifiedVivoInterstitialAdListener listener = new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                VigameLog.i(TAG, "video load success");
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam, 0, 1);
            }

            @Override
            public void onAdShow() {
                VigameLog.i(TAG, "video show");
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam, 1, 1);

            }

            @Override
            public void onAdClick() {
                VigameLog.i(TAG, "video clicked");
                ADManager.getInstance().onADTJ(adParam, 2, 1);
                adParam.onClicked();
            }

            @Override
            public void onAdClose() {
                VigameLog.i(TAG, "video closed");
                // Puts the music volume back to the value saved in openVideoIntersitial; flag 0
                // shows no system volume UI.
                AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 0);

                adParam.setStatusClosed();
                mVideodMap.remove(adParam.getId());
                // The remove above empties the map, so the remembered request now loads; the field
                // is cleared after the call. With load A open and requests B then C, only C loads
                // when A closes.
                if (null != videoOpenParam) {
                    loadVideoIntersitial(videoOpenParam);
                    videoOpenParam = null;
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                VigameLog.i(TAG, "video load fail" + vivoAdError.toString());
                ADManager.getInstance().onADTJ(adParam, 0, 0);

                adParam.setStatusLoadFail();
                mVideodMap.remove(adParam.getId());
            }
        };

        UnifiedVivoInterstitialAd unifiedVivoInterstitial =
                new UnifiedVivoInterstitialAd(mActivity, listener, adParamsBuilder.build());
        MediaListener videoListener = new MediaListener() {
            @Override
            public void onVideoStart() {
                VigameLog.i(TAG, "video Start");
            }

            @Override
            public void onVideoPause() {
                VigameLog.i(TAG, "video Pause");
            }

            @Override
            public void onVideoPlay() {
                VigameLog.i(TAG, "video Play");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                VigameLog.i(TAG, "video error" + vivoAdError.toString());
            }

            @Override
            public void onVideoCompletion() {
                VigameLog.i(TAG, "video Completion");
            }
        };
        // The media listener only logs playback events.
        unifiedVivoInterstitial.setMediaListener(videoListener);
        unifiedVivoInterstitial.loadVideoAd();
        // The entry is stored as soon as loading starts, before onAdReady, so it blocks further
        // loads from this point on.
        mVideodMap.put(adParam.getId(), unifiedVivoInterstitial);
    }

    /**
     * When an interstitial is stored for the id, the current music volume is saved and the ad is
     * shown; otherwise the open fails, the param is closed and event 1 is reported with result 0.
     */
    public void openVideoIntersitial(ADParam param) {
        VigameLog.d(TAG, "Open video .paramId=" + param.getId());
        UnifiedVivoInterstitialAd unifiedVivoInterstitialAd = mVideodMap.get(param.getId());
        if (unifiedVivoInterstitialAd != null) {
            AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            //获取当前音量
            currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            unifiedVivoInterstitialAd.showVideoAd(mActivity);
        } else {
            param.openFail();
            param.setStatusClosed();
            ADManager.getInstance().onADTJ(param, 1, 0);
        }
    }
}
