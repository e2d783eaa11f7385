/*
 * Loads native ads from the vivo ad SDK and shows them as banner, interstitial, message or splash
 * views. A load asks the SDK for one ad per ADParam, copies its title, description, logo, icon and
 * images into a NativeBean, and stores that bean in mNativeBeanMap under the param id. Each open
 * method reads that bean back, builds a view, registers the view with the stored NativeResponse
 * and hands it to ADManager. The matching close method drops the bean, so an id must be loaded
 * again before it can be opened again. setActivity must run before any load or open, and openMsg
 * shares its video view with closeMsg and the lifecycle methods.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.NativeBean;
import com.norneVio.VivoNativeAD.VivoNativeSplash;
import com.norneVio.VivoUtils.VivoADAPI;
import com.norneVio.adapter.VivoAdapter;
import com.norneVio.utils.NormalLoadPictrue;
import com.selnoVio.VigameLog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VivoNativeAgent {
   public static final String TAG = "VivoNativeAgent";
   /**
    * Keyed by ADParam id. onADLoaded puts a bean here, and closeAD and openSplash remove it. A
    * second load for the same id replaces the earlier bean, and an open with no entry fails at
    * once.
    */
   public SparseArray<NativeBean> mNativeBeanMap = new SparseArray<>();
   /**
    * Must be set through setActivity before any load or open, because the permission check, layout
    * inflation, resource lookups and screen sizes all go through it.
    */
   public Activity mActivity;
   /**
    * Set only by openMsg's video case. closeMsg, onResume, onPause and onDestroy act on this
    * field, and never on the interstitial's video view, which is a local.
    */
   public NativeVideoView videoView;
   public VivoNativeSplash mVivoNativeSplash;
   /**
    * Set by openMsg's pre-draw listener when the class name of the video view's first child
    * contains "qq". Cleared by closeMsg and onDestroy. While true, onResume only starts the video
    * and skips the pause before it.
    */
   public boolean isQQVideo;
   /**
    * Only the first loadAD call on this instance is delayed. Calls made during that delay go
    * straight through, so they can finish before the first one.
    */
   public boolean isFirstTime = true;

   /**
    * Marks the param closed, asks ADManager to remove the view registered under adApiKey, then
    * drops the cached bean. Any later open for this id fails until loadAD runs again.
    */
   private void closeAD(String adApiKey, final ADParam adParam) {
      VigameLog.i(TAG, "closeAD " + adParam.getType());
      adParam.setStatusClosed();
      ADManager.getInstance().closeAd(adApiKey);
      NativeBean nativeBean = this.mNativeBeanMap.get(adParam.getId());
      if (nativeBean != null) {
         this.mNativeBeanMap.remove(adParam.getId());
      }

   }

   /**
    * Entry point for preloading. The first call waits 5000 ms before calling loadNativeAD, and
    * every later call runs it at once.
    */
   public void loadAD(ADParam adParam) {
      VigameLog.i(TAG, "loadAD adParam:" + adParam.getId() + " -- getType:" + adParam.getType());
      if (this.isFirstTime) {
         VigameLog.d(TAG, "It's the first time to loadAD, delay 5s");
         this.isFirstTime = false;
         // Handler() with no arguments binds to the calling thread's Looper, so this first call
         // must come from a thread that has one, such as the main thread.
         new Handler().postDelayed(new Runnable() {
            public void run() {
               VigameLog.d(TAG, "5s gone, loadVivoMsgPlaque");
               VivoNativeAgent.this.loadNativeAD(adParam);
            }
         }, 5000L);
      } else {
         this.loadNativeAD(adParam);
      }

   }

   /**
    * Params marked as splash are skipped here, because openSplash fetches those ads itself. For
    * every other param the outcome is reported only through the listener below, as a status on
    * adParam plus an ADManager report.
    */
   public void loadNativeAD(final ADParam adParam) {
      if (TextUtils.equals(adParam.getValue("isSplash"), "Splash")) {
         return;
      }
      VigameLog.i(TAG, "loadAD adParam.getId:" + adParam.getId() + " -- adParam.getType:" + adParam.getType());
      //没有存储权限时标记加载失败
      if (ContextCompat.checkSelfPermission(this.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
         VigameLog.i(TAG, "loadAD:onNoStoragePermission,loadFail");
         adParam.setStatusLoadFail();
         ADManager.getInstance().onADTJ(adParam, 0, 0);
         return;
      }
      // The param's code becomes the builder's placement argument, and the defaults are used for
      // all other options.
      NativeAdParams.Builder builder = new NativeAdParams.Builder(adParam.getCode());
      VivoNativeAd vivoNativeAd = new VivoNativeAd(this.mActivity, builder.build(), new NativeAdListener() {
         // Only the first response in the list is used. The bean goes into the map before any
         // picture callback has run, so an early open can find a bean whose icon, logo or image is
         // still null.
         public void onADLoaded(List<NativeResponse> list) {
            if (list != null && list.size() > 0) {
               final NativeResponse mAdData = list.get(0);
               final NativeBean nativeBean = new NativeBean();
               VivoNativeAgent.this.mNativeBeanMap.put(adParam.getId(), nativeBean);
               //加载厂商log
               if (mAdData.getAdLogo() != null) {
                  nativeBean.setLogo(mAdData.getAdLogo());
               } else if (mAdData.getAdMarkUrl() != null) {
                  NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
                  normalLoadPictrue.getPicture(mAdData.getAdMarkUrl(), new NormalLoadPictrue.PicLoadListener() {
                     public void onLoaded(Bitmap map) {
                        VigameLog.i(TAG, "logo load success");
                        nativeBean.setLogo(map);
                     }

                     public void onFail() {
                        VigameLog.i(TAG, "logo load failed");
                        if (!TextUtils.isEmpty(mAdData.getAdMarkText())) {
                           // text2Bitmap is given 12.0F, which it applies as a raw pixel text
                           // size.
                           nativeBean.setLogo(VivoNativeAgent.this.text2Bitmap(12.0F, mAdData.getAdMarkText()));
                        }

                     }
                  });
               } else if (!TextUtils.isEmpty(mAdData.getAdMarkText())) {
                  nativeBean.setLogo(VivoNativeAgent.this.text2Bitmap(12.0F, mAdData.getAdMarkText()));
               }

               //加载icon
               String urlIcon = mAdData.getIconUrl();
               // A failed icon is only logged. openBanner then falls back to the main image.
               if (urlIcon != null) {
                  (new NormalLoadPictrue()).getPicture(urlIcon, new NormalLoadPictrue.PicLoadListener() {
                     public void onFail() {
                        VigameLog.i(TAG, "icon load failed" + adParam.getId());
                     }

                     public void onLoaded(Bitmap map) {
                        nativeBean.setIcon(map);
                     }
                  });
               }

               nativeBean.setTittle(mAdData.getTitle());
               nativeBean.setDesc(mAdData.getDesc());
               // Every open method casts this back to NativeResponse to register its views and
               // read the ad type and app status.
               nativeBean.setData(mAdData);
               // Java picks the branch by label, not by position, so mode 4 goes to case 4 even
               // though default comes first. Modes 2 and 3 and any unknown value, such as -1, go
               // to default. Default ends in break, so it never falls into case 4.
               switch(mAdData.getMaterialMode()) {
               case 1:   //组图
                  // A group ad needs more than two URLs. For example, three URLs start three
                  // downloads, while two URLs mark the load as failed.
                  if (mAdData.getImgUrl() != null && mAdData.getImgUrl().size() > 2) {
                     // Bitmaps are appended only as their onLoaded callbacks arrive, and failed or
                     // null URLs add nothing. The list can therefore end up shorter than the URL
                     // list, which is why openIntersitial and openMsg check the size again.
                     nativeBean.setImgList(new ArrayList<>());
                     Iterator<String> iterator = mAdData.getImgUrl().iterator();

                     while(iterator.hasNext()) {
                        String imgUrl = iterator.next();
                        if (imgUrl != null) {
                           NormalLoadPictrue picture = new NormalLoadPictrue();
                           picture.getPicture(imgUrl, new NormalLoadPictrue.PicLoadListener() {
                              public void onLoaded(Bitmap map) {
                                 VigameLog.i(TAG, "原生广告img加载成功");
                                 nativeBean.getImgList().add(map);
                              }

                              public void onFail() {
                                 VigameLog.i(TAG, "NormalLoadPictrue onFail, setStatusLoadFail");
                              }
                           });
                        }
                     }

                     // Success is recorded once every download has been started. It does not
                     // depend on how many bitmaps have actually arrived.
                     adParam.setStatusLoadSuccess();
                     ADManager.getInstance().onADTJ(adParam, 0, 1);
                  } else {
                     adParam.setStatusLoadFail();
                     ADManager.getInstance().onADTJ(adParam, 0, 0);
                  }
                  break;
               default:
                  // Other modes need a non-null first image URL. Only that first URL is
                  // downloaded.
                  if (mAdData.getImgUrl() != null && mAdData.getImgUrl().size() > 0 && mAdData.getImgUrl().get(0) != null) {
                     NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue(VivoNativeAgent.this.mActivity);
                     normalLoadPictrue.getPicture(mAdData.getImgUrl().get(0), new NormalLoadPictrue.PicLoadListener() {
                        public void onLoaded(Bitmap map) {
                           nativeBean.setImg(map);
                           VigameLog.i(TAG, "原生广告img加载成功");
                        }

                        // natBanner params ignore a failed image, because openBanner can show the
                        // icon instead. For any other type, this failure report can follow the
                        // success already recorded further down.
                        public void onFail() {
                           if (!TextUtils.equals(adParam.getType(), "natBanner")) {
                              VigameLog.i(TAG, "NormalLoadPictrue onFail, setStatusLoadFail");
                              ADManager.getInstance().onADTJ(adParam, 0, 0);
                              adParam.setStatusLoadFail();
                           }
                        }
                     });
                  } else if (!TextUtils.equals(adParam.getType(), "natBanner")) {
                     VigameLog.i(TAG, "imgurl is null, setStatusLoadFail");
                     ADManager.getInstance().onADTJ(adParam, 0, 0);
                     adParam.setStatusLoadFail();
                     break;
                  }

                  // Reached when an image URL exists (for any type) or when a natBanner has none.
                  adParam.setStatusLoadSuccess();
                  ADManager.getInstance().onADTJ(adParam, 0, 1);
                  break;
               // For video, the cover image is optional. Success is recorded whether or not an
               // image URL was present.
               case 4:
                  if (mAdData.getImgUrl() != null && mAdData.getImgUrl().size() > 0 && mAdData.getImgUrl().get(0) != null) {
                     NormalLoadPictrue normalLoadPictrue2 = new NormalLoadPictrue(VivoNativeAgent.this.mActivity);
                     normalLoadPictrue2.getPicture(mAdData.getImgUrl().get(0), new NormalLoadPictrue.PicLoadListener() {
                        public void onLoaded(Bitmap map) {
                           VigameLog.i(TAG, "原生广告img加载成功");
                           nativeBean.setImg(map);
                        }

                        public void onFail() {
                           VigameLog.i(TAG, "NormalLoadPictrue onFail, setStatusLoadFail");
                        }
                     });
                  }

                  adParam.setStatusLoadSuccess();
                  ADManager.getInstance().onADTJ(adParam, 0, 1);
                  break;
               }
            } else {
               VigameLog.i(TAG, "loadAD - native ad NativeResponse is null, setStatusLoadFail");
               ADManager.getInstance().onADTJ(adParam, 0, 0);
               adParam.setStatusLoadFail();
            }

         }

         // No fill: the param is reported and marked failed. The map is not touched, so a bean
         // from an earlier load of this id stays usable.
         public void onNoAD(AdError error) {
            VigameLog.d(TAG, "native ad load onNoAD: " + error.getErrorMsg());
            ADManager.getInstance().onADTJ(adParam, 0, 0);
            adParam.setStatusLoadFail();
         }

         // Fires for any view registered against this response, including banner, interstitial and
         // message views.
         public void onClick(NativeResponse adData) {
            VigameLog.d(TAG, "native ad onClick");
            adParam.onClicked();
            ADManager.getInstance().onADTJ(adParam, 2, 1);
         }
      });
      // Starts the request. Every result arrives through the listener above.
      vivoNativeAd.loadAd();
   }

   /**
    * Two paths. A splash-marked param gets a fresh VivoNativeSplash that fetches its own ad using
    * the code and the appid and appkey values. Any other param reuses the preloaded response and
    * icon. With neither, only openFail is called, and unlike the other opens nothing is reported
    * to ADManager. Each call replaces mVivoNativeSplash.
    */
   public void openSplash(ADParam adParam, VivoNativeSplash.OnSplashCallback callback) {
      if (TextUtils.equals(adParam.getValue("isSplash"), "Splash")) {
         this.mVivoNativeSplash = new VivoNativeSplash();
         this.mVivoNativeSplash.openSplash(adParam.getCode(), adParam.getValue("appid"), adParam.getValue("appkey"), callback);
      } else if (this.mNativeBeanMap.get(adParam.getId()) != null) {
         this.mVivoNativeSplash = new VivoNativeSplash();
         this.mVivoNativeSplash.openSplash(adParam, (NativeResponse)this.mNativeBeanMap.get(adParam.getId()).getData(), this.mNativeBeanMap.get(adParam.getId()).getIcon(), callback);
         // The bean is removed once the response has been passed on, so a second openSplash for
         // this id fails until the id is loaded again.
         this.mNativeBeanMap.remove(adParam.getId());
      } else {
         adParam.openFail();
      }

   }

   /**
    * The layout and its ids are looked up by name at runtime, so the host app must provide
    * native_all_banner containing img_icon, img_logo, tv_tittle, tv_desc and img_close. The layout
    * is inflated before the bean check.
    */
   public void openBanner(final ADParam adParam) {
      VigameLog.i(TAG, "openBanner adParam.getId:" + adParam.getId());
      RelativeLayout nativeBannerAdView = (RelativeLayout)this.mActivity.getLayoutInflater().inflate(this.mActivity.getResources().getIdentifier("native_all_banner", "layout", this.mActivity.getPackageName()), null);
      ImageView imgIcon = nativeBannerAdView.findViewById(this.mActivity.getResources().getIdentifier("img_icon", "id", this.mActivity.getPackageName()));
      ImageView imgLogo = nativeBannerAdView.findViewById(this.mActivity.getResources().getIdentifier("img_logo", "id", this.mActivity.getPackageName()));
      NativeBean nativeBean = this.mNativeBeanMap.get(adParam.getId());
      if (nativeBean == null) {
         adParam.openFail();
         ADManager.getInstance().onADTJ(adParam, 1, 0);
         return;
      }
      if (nativeBean.getLogo() != null) {
         imgLogo.setImageBitmap(nativeBean.getLogo());
      } else {
         // INVISIBLE rather than GONE, so the logo keeps its slot and the rest of the layout does
         // not shift.
         imgLogo.setVisibility(View.INVISIBLE);
      }

      // The icon is preferred and the main image is the fallback. With neither, the banner fails,
      // even when text is present.
      if (nativeBean.getIcon() != null) {
         imgIcon.setImageBitmap(nativeBean.getIcon());
      } else if (nativeBean.getImg() != null) {
         imgIcon.setImageBitmap(nativeBean.getImg());
      } else {
         adParam.openFail();
         ADManager.getInstance().onADTJ(adParam, 1, 0);
         return;
      }

      TextView tvTittle = nativeBannerAdView.findViewById(this.mActivity.getResources().getIdentifier("tv_tittle", "id", this.mActivity.getPackageName()));
      String tittle = nativeBean.getTittle();
      // Null title or description becomes an empty string, and both are trimmed, so a
      // whitespace-only value counts as empty in the check below.
      if (tittle != null) {
         tittle = tittle.trim();
      } else {
         tittle = "";
      }

      tvTittle.setText(tittle);
      TextView tvDesc = nativeBannerAdView.findViewById(this.mActivity.getResources().getIdentifier("tv_desc", "id", this.mActivity.getPackageName()));
      String desc = nativeBean.getDesc();
      if (desc != null) {
         desc = desc.trim();
      } else {
         desc = "";
      }

      tvDesc.setText(desc);
      VigameLog.i(TAG, "tittle=" + tittle + ",desc=" + desc);
      ImageView imgClose = nativeBannerAdView.findViewById(this.mActivity.getResources().getIdentifier("img_close", "id", this.mActivity.getPackageName()));
      // Closing goes through closeAD, which also drops the bean, so the next banner for this id
      // needs a new load.
      imgClose.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            VivoNativeAgent.this.closeBanner(adParam);
         }
      });
      // The banner is shown only if the title or the description has text. When both are empty,
      // the method ends with no open status and no report.
      if (!TextUtils.isEmpty(tittle) || !TextUtils.isEmpty(desc)) {
         adParam.openSuccess();
         ADManager.getInstance().onADTJ(adParam, 1, 1);
         NativeResponse response = (NativeResponse)nativeBean.getData();
         // The container, not the inflated layout, is what the response registers and what
         // ADManager shows under the key banner50, which closeBanner later closes.
         VivoNativeAdContainer container = new VivoNativeAdContainer(this.mActivity);
         container.addView(nativeBannerAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         response.registerView(container, null, null);
         ADManager.getInstance().addView("banner50", container);
      }

   }

   public void closeBanner(ADParam adParam) {
      VigameLog.i(TAG, "closeBanner " + adParam.getId());
      this.closeAD("banner50", adParam);
   }

   /**
    * Uses a layout and ids compiled into R, unlike the banner and message views, which look theirs
    * up by name. A missing bean or an unusable image set fails the open before anything is added.
    */
   public void openIntersitial(final ADParam adParam) {
      final NativeBean nativeBean = this.mNativeBeanMap.get(adParam.getId());
      if (nativeBean == null) {
         adParam.openFail();
         ADManager.getInstance().onADTJ(adParam, 0, 0);
         return;
      }
      final NativeResponse response = (NativeResponse)nativeBean.getData();
      // scale is the shorter screen side divided by 350 in integer math, and it only sizes the
      // close icon. For example, a 1080 × 2340 screen gives 1080 / 350 = 3.
      final int width = VivoADAPI.getInstance().getScreenWidth(this.mActivity);
      int height = VivoADAPI.getInstance().getScreenHeight(this.mActivity);
      int pxBannerHeight = 350;
      int pxBannerWith = 350;
      int scale;
      if (width < height) {
         scale = width / pxBannerWith;
      } else {
         scale = height / pxBannerHeight;
      }

      RelativeLayout plaqueView = (RelativeLayout)LayoutInflater.from(this.mActivity).inflate(R.layout.layout_stream_large_image, null);
      final ImageView ivImage = plaqueView.findViewById(R.id.iv_image);
      LinearLayout llAppInfo = plaqueView.findViewById(R.id.ll_app_info);
      TextView tvAppTitle = plaqueView.findViewById(R.id.tv_app_title);
      Button btnInstall = plaqueView.findViewById(R.id.btn_install);
      TextView tvTitle = plaqueView.findViewById(R.id.tv_title);
      ImageView ivAdLogo = plaqueView.findViewById(R.id.iv_ad_mark_logo);
      TextView tvAdText = plaqueView.findViewById(R.id.tv_ad_mark_text);
      VivoNativeAdContainer container;
      RelativeLayout.LayoutParams params;
      ImageView imgClose;
      // Modes outside 1 to 4 skip every case. The common setup below still runs, but no container
      // is made and nothing is registered, so plaqueView itself is what gets added.
      switch(response.getMaterialMode()) {
      case 1:   //组图
         List<Bitmap> imgList = nativeBean.getImgList();
         // Checked again here because failed downloads can leave fewer bitmaps than URLs.
         if (imgList.size() <= 2) {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam, 0, 0);
            return;
         }

         Iterator<Bitmap> iterator = imgList.iterator();

         // indexOf returns the first matching position, and positions 0, 1 and 2 map to the left,
         // middle and right slots. A null entry hides its slot, and entries after the third are
         // ignored.
         while(iterator.hasNext()) {
            Bitmap imgBitmap = iterator.next();
            if (imgBitmap != null) {
               if (imgList.indexOf(imgBitmap) == 0) {
                  ImageView imgLeft = plaqueView.findViewById(R.id.img_left);
                  imgLeft.setImageBitmap(imgBitmap);
               } else if (imgList.indexOf(imgBitmap) == 1) {
                  ImageView imgMiddle = plaqueView.findViewById(R.id.img_middle);
                  imgMiddle.setImageBitmap(imgBitmap);
               } else if (imgList.indexOf(imgBitmap) == 2) {
                  ImageView imgRight = plaqueView.findViewById(R.id.img_right);
                  imgRight.setImageBitmap(imgBitmap);
               }
            } else if (imgList.indexOf(imgBitmap) == 0) {
               plaqueView.findViewById(R.id.img_left).setVisibility(View.GONE);
            } else if (imgList.indexOf(imgBitmap) == 1) {
               plaqueView.findViewById(R.id.img_middle).setVisibility(View.GONE);
            } else if (imgList.indexOf(imgBitmap) == 2) {
               plaqueView.findViewById(R.id.img_right).setVisibility(View.GONE);
            }
         }

         container = new VivoNativeAdContainer(this.mActivity);
         container.addView(plaqueView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         // The install button is passed as the response's third registerView argument.
         response.registerView(container, null, btnInstall);
         break;
      case 2:    //图文
      case 3:    //图文
         // Modes 2 and 3 need the main image. Without it the open fails and nothing is shown.
         if (nativeBean.getImg() == null) {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam, 0, 0);
            return;
         }
         // The listener waits for layout so ivImage has a measured width, then sets its height to
         // match the response's image aspect ratio. For example, a 1280 × 720 image at a measured
         // width of 1000 gives 1000 / 1280 × 720 = 562.5, which rounds to 563. The listener
         // removes itself first, so this runs once.
         ViewTreeObserver viewTreeObserver = plaqueView.getViewTreeObserver();
         viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
               public void onGlobalLayout() {
                  plaqueView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                  int width = response.getImgDimensions()[0];
                  int height = response.getImgDimensions()[1];
                  int currentWidth = ivImage.getMeasuredWidth();
                  int currentHeight = Math.round((float)currentWidth / width * height);
                  RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams)ivImage.getLayoutParams();
                  ll.height = currentHeight;
                  ivImage.setLayoutParams(ll);
                  ivImage.setImageBitmap(nativeBean.getImg());
               }
            });
         container = new VivoNativeAdContainer(this.mActivity);
         container.addView(plaqueView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         response.registerView(container, null, btnInstall);
         break;
      case 4:    //视频
         // The cover is optional for video and is sized the same way as for modes 2 and 3.
         if (nativeBean.getImg() != null) {
            plaqueView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
               public void onGlobalLayout() {
                  plaqueView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                  int width = response.getImgDimensions()[0];
                  int height = response.getImgDimensions()[1];
                  int currentWidth = ivImage.getMeasuredWidth();
                  int currentHeight = Math.round((float)currentWidth / width * height);
                  RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams)ivImage.getLayoutParams();
                  ll.height = currentHeight;
                  ivImage.setLayoutParams(ll);
                  ivImage.setImageBitmap(nativeBean.getImg());
               }
            });
         }

         FrameLayout videoContainer = plaqueView.findViewById(R.id.fl_videoContainer);
         // A local view, so closeMsg, onPause, onResume and onDestroy never act on it.
         NativeVideoView videoView = new NativeVideoView(this.mActivity);
         FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         videoParams.gravity = Gravity.CENTER;
         videoContainer.addView(videoView, videoParams);
         container = new VivoNativeAdContainer(this.mActivity);
         container.addView(plaqueView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         response.registerView(container, null, btnInstall, videoView);
         // Playback starts right after registration. onVideoStart below hides the cover, and
         // onVideoError shows it again.
         videoView.start();
         videoView.setMediaListener(new MediaListener() {
            public void onVideoStart() {
               ivImage.setVisibility(View.GONE);
               VigameLog.i(TAG, "Plaque video start");
            }

            public void onVideoError(VivoAdError vivoAdError) {
               ivImage.setVisibility(View.VISIBLE);
               VigameLog.i(TAG, "Plaque video error,errorCode=" + vivoAdError.getCode() + ",errorMsg=" + vivoAdError.getMsg());
            }

            public void onVideoPlay() {
               VigameLog.i(TAG, "Plaque video play");
            }

            public void onVideoCompletion() {
               VigameLog.i(TAG, "Plaque video Completion");
            }

            public void onVideoPause() {
               VigameLog.i(TAG, "Plaque video pause");
            }
         });
         // The video case also records a load success and report, on top of the open report and
         // openSuccess at the end of the method.
         adParam.setStatusLoadSuccess();
         ADManager.getInstance().onADTJ(adParam, 0, 1);
      }

      // Ad type 1 hides the app-info row and shows the bean's title. Any other type shows the
      // response's title in the app row instead. Type 8 also hides the install button, and every
      // remaining type styles it through setButton.
      if (response.getAdType() == 1) {
         llAppInfo.setVisibility(View.GONE);
         tvTitle.setText(nativeBean.getTittle());
      } else {
         tvTitle.setVisibility(View.GONE);
         tvAppTitle.setText(response.getTitle());
         if (response.getAdType() == 8) {
            btnInstall.setVisibility(View.GONE);
         } else {
            this.setButton(response, btnInstall);
         }
      }

      // Without a logo bitmap, the label text falls back in order: mark text, then ad tag, then a
      // fixed string.
      if (nativeBean.getLogo() != null) {
         ivAdLogo.setVisibility(View.VISIBLE);
         tvAdText.setVisibility(View.GONE);
         ivAdLogo.setImageBitmap(nativeBean.getLogo());
      } else {
         String adText;
         if (!TextUtils.isEmpty(response.getAdMarkText())) {
            adText = response.getAdMarkText();
         } else if (!TextUtils.isEmpty(response.getAdTag())) {
            adText = response.getAdTag();
         } else {
            adText = "广告";
         }

         tvAdText.setVisibility(View.VISIBLE);
         ivAdLogo.setVisibility(View.GONE);
         tvAdText.setText(adText);
      }

      imgClose = new ImageView(this.mActivity);
      params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The close button sits in the top-right corner.
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      imgClose.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            VivoNativeAgent.this.closeIntersitial(adParam);
         }
      });
      // If the asset cannot be opened, the close view is still added, only without an image.
      AssetManager am = this.mActivity.getResources().getAssets();

      Bitmap closeBitmap = null;
      try {
         InputStream is = am.open("bnclose.png");
         closeBitmap = BitmapFactory.decodeStream(is);
         is.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

      if (null != closeBitmap) {
         DisplayMetrics metrics = new DisplayMetrics();
         this.mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
         Matrix matrix = new Matrix();
         // The icon is drawn at 0.9 × scale. For the 1080-wide example above that is 0.9 × 3 = 2.7
         // times the asset size.
         float s = (float)(0.9D * scale);
         matrix.postScale(s, s);
         Bitmap scaledBitmap = Bitmap.createBitmap(closeBitmap, 0, 0, closeBitmap.getWidth(), closeBitmap.getHeight(), matrix, true);
         imgClose.setImageBitmap(scaledBitmap);
      }

      plaqueView.addView(imgClose, params);
      FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The ad container that plaqueView was wrapped in is what is shown.
      ADManager.getInstance().addPlaque(plaqueView.getParent() != null ? (View)plaqueView.getParent() : plaqueView, adParam, params2);
      // The open is reported before openSuccess is set, the reverse of the order used in
      // openBanner.
      ADManager.getInstance().onADTJ(adParam, 1, 1);
      adParam.openSuccess();
   }

   public void closeIntersitial(ADParam adParam) {
      VigameLog.i(TAG, "closeIntersitial " + adParam.getId());
      this.closeAD("plaque", adParam);
   }

   /**
    * Builds the message view from native_msg, looked up by name. Its size and position come from
    * the param's width, x and y values, read as pixels. It is shown under the key msg, and
    * closeMsg closes it under that key.
    */
   public void openMsg(final ADParam adParam) {
      NativeBean nativeBean = this.mNativeBeanMap.get(adParam.getId());
      if (nativeBean == null) {
         adParam.openFail();
         ADManager.getInstance().onADTJ(adParam, 0, 0);
         return;
      }
      final VivoNativeAdContainer container = new VivoNativeAdContainer(this.mActivity);
      final NativeResponse response = (NativeResponse)nativeBean.getData();
      int layoutId = this.mActivity.getResources().getIdentifier("native_msg", "layout", this.mActivity.getPackageName());
      final RelativeLayout nativeMsgAdView = (RelativeLayout)this.mActivity.getLayoutInflater().inflate(layoutId, null);
      FrameLayout msgContent = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("fl_videoView", "id", this.mActivity.getPackageName()));
      container.addView(nativeMsgAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      AQuery aq = new AQuery(nativeMsgAdView);
      List<Bitmap> imgList = nativeBean.getImgList();
      // img takes the main image; when the bean has group images, it takes the first group bitmap,
      // else the icon.
      Bitmap img = nativeBean.getImg();
      // img is used only by modes 2 and 3.
      if (imgList != null && nativeBean.getImgList().size() > 0) {
         if (nativeBean.getImgList().size() > 0 && nativeBean.getImgList().get(0) != null) {
            img = nativeBean.getImgList().get(0);
         } else {
            img = nativeBean.getIcon();
         }
      }

      TextView actionView = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("tv_action", "id", this.mActivity.getPackageName()));
      final ImageView imgBig = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("img_big", "id", this.mActivity.getPackageName()));
      // Mode -1 is marked as a load failure, not an open failure. Any other mode outside 1 to 4
      // returns with no status and no report.
      switch(response.getMaterialMode()) {
      case -1:
         VigameLog.i(TAG, "Msg load failed,native mode is unknown");
         adParam.setStatusLoadFail();
         ADManager.getInstance().onADTJ(adParam, 0, 0);
         return;
      case 1:    //组图
         LinearLayout imgGroupView = (LinearLayout)this.mActivity.getLayoutInflater().inflate(R.layout.native_vivo_group_imgs, null);
         msgContent.addView(imgGroupView);
         // Requires at least three bitmaps, the same rule as the load.
         if (imgList.size() <= 2) {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam, 0, 0);
            return;
         }

         Bitmap imgBitmap;
         for(Iterator<Bitmap> iterator = imgList.iterator(); iterator.hasNext(); ) {
            imgBitmap = iterator.next();
            if (imgBitmap != null) {
               if (imgList.indexOf(imgBitmap) == 0) {
                  ImageView imgLeft = imgGroupView.findViewById(R.id.img_left);
                  imgLeft.setImageBitmap(imgBitmap);
               } else if (imgList.indexOf(imgBitmap) == 1) {
                  ImageView imgMiddle = imgGroupView.findViewById(R.id.img_middle);
                  imgMiddle.setImageBitmap(imgBitmap);
               } else if (imgList.indexOf(imgBitmap) == 2) {
                  ImageView imgRight = imgGroupView.findViewById(R.id.img_right);
                  imgRight.setImageBitmap(imgBitmap);
               }
            } else if (imgList.indexOf(imgBitmap) == 0) {
               imgGroupView.findViewById(R.id.img_left).setVisibility(View.GONE);
            } else if (imgList.indexOf(imgBitmap) == 1) {
               imgGroupView.findViewById(R.id.img_middle).setVisibility(View.GONE);
            } else if (imgList.indexOf(imgBitmap) == 2) {
               imgGroupView.findViewById(R.id.img_right).setVisibility(View.GONE);
            }
         }

         response.registerView(container, null, null);
         break;
      case 2:
      case 3:    //图文
         if (img == null) {
            adParam.openFail();
            ADManager.getInstance().onADTJ(adParam, 0, 0);
            return;
         }

         imgBig.setImageBitmap(img);
         response.registerView(container, null, null);
         break;
      case 4:    //视频
         // Cover order for video: the main image first, then the logo, then the icon. The logo and
         // icon are centered, not scaled, because they are small.
         if (nativeBean.getImg() != null) {
            imgBig.setImageBitmap(nativeBean.getImg());
         } else if (nativeBean.getLogo() != null) {
            imgBig.setImageBitmap(nativeBean.getLogo());
            imgBig.setScaleType(ImageView.ScaleType.CENTER);
         } else if (nativeBean.getIcon() != null) {
            imgBig.setImageBitmap(nativeBean.getIcon());
            imgBig.setScaleType(ImageView.ScaleType.CENTER);
         }

         // Stored in the field so that closeMsg and the activity lifecycle methods can pause,
         // resume and release it.
         this.videoView = new NativeVideoView(this.mActivity);
         RelativeLayout rl_middle = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("rl_middle", "id", this.mActivity.getPackageName()));
         // The margin is 2 dp, converted with the system density.
         int px2dp = dip2px(2);
         RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         videoParams.setMargins(px2dp, px2dp, px2dp, px2dp);
         // Inserted at index 1, after rl_middle's first child, so the video draws above that
         // child.
         rl_middle.addView(this.videoView, 1, videoParams);
         // actionView is passed as the response's third registerView argument.
         response.registerView(container, null, actionView, this.videoView);
         this.videoView.setMediaListener(new MediaListener() {
            public void onVideoStart() {
               VigameLog.i(TAG, "Msg video start");
               imgBig.setVisibility(View.GONE);
            }

            public void onVideoError(VivoAdError vivoAdError) {
               VigameLog.e(TAG, "Msg video error,errorCode=" + vivoAdError.getCode() + ",errorMsg=" + vivoAdError.getMsg());
            }

            public void onVideoPlay() {
               VigameLog.i(TAG, "Msg video play");
            }

            public void onVideoCompletion() {
               VigameLog.e(TAG, "Msg video complete");
            }

            public void onVideoPause() {
               VigameLog.i(TAG, "Msg video pause");
            }
         });
         break;
      default:
         return;
      }

	   // From here on, the setup is shared by modes 1 to 4.
	   TextView tvTittle1 = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("tv_tittle", "id", this.mActivity.getPackageName()));
	   TextView tvDesc1 = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("tv_desc", "id", this.mActivity.getPackageName()));
	   ImageView imgLogo1 = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("img_logo", "id", this.mActivity.getPackageName()));
	   if (!TextUtils.isEmpty(nativeBean.getTittle())) {
	      tvTittle1.setText(nativeBean.getTittle());
	   } else {
	      tvTittle1.setVisibility(View.GONE);
	   }

	   if (!TextUtils.isEmpty(nativeBean.getDesc())) {
	      // An empty description leaves the view visible here. The sizing section below hides it.
	      tvDesc1.setText(nativeBean.getDesc());
	   }

	   if (nativeBean.getLogo() != null) {
	      imgLogo1.setImageBitmap(nativeBean.getLogo());
	   } else {
	      imgLogo1.setVisibility(View.GONE);
	   }

	   VigameLog.i(TAG, "type=" + response.getAdType());
	   // Types 1 and 8 use INVISIBLE rather than GONE, so the action slot keeps the space the
	   // layout rules below give it. For other types the label follows app status 0, 1 or any
	   // other value.
	   if (response.getAdType() == 1) {
	      actionView.setVisibility(View.INVISIBLE);
	   } else if (response.getAdType() == 8) {
	      actionView.setVisibility(View.INVISIBLE);
	   } else {
	      switch(response.getAPPStatus()) {
	      case 0:
	         actionView.setText("立即下载");
	         break;
	      case 1:
	         actionView.setText("立即打开");
	         break;
	      default:
	         actionView.setText("立即查看");
	      }
	   }

	   if (nativeBean.getIcon() != null) {
	      aq.id(this.mActivity.getResources().getIdentifier("img_icon", "id", this.mActivity.getPackageName())).image(nativeBean.getIcon());
	   }

	   // The fl_videoView frame is hidden for every mode.
	   nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("fl_videoView", "id", this.mActivity.getPackageName())).setVisibility(View.GONE);
	   ImageView imgClose = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("close", "id", this.mActivity.getPackageName()));
	   imgClose.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	         VigameLog.i(TAG, "Msg closed");
	         VivoNativeAgent.this.closeMsg(adParam);
	      }
	   });
	   FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	   String widthStr = adParam.getValue("width");//?dp
	   int width2 = -1;
	   // The width value is used directly as a pixel width, and the height is set 3 px larger. For
	   // example, "600" gives 600 × 603. An empty value leaves width2 at -1, the same value as
	   // MATCH_PARENT.
	   if (widthStr.length() > 0) {
	      width2 = Integer.parseInt(widthStr);
	      params.width = Integer.parseInt(widthStr);
	      params.height = Integer.parseInt(widthStr) + 3;
	   }

	   String xstr = adParam.getValue("x");
	   int x = -1;
	   if (xstr.length() > 0) {
	      x = Integer.parseInt(xstr);
	   }

	   String ystr = adParam.getValue("y");
	   int y = -1;
	   if (ystr.length() > 0) {
	      // y is moved up by the description row's height plus its bottom margin. For example,
	      // width2 720 and y 1000 give 1000 − (84 + 6) = 910.
	      y = Integer.parseInt(ystr) - (width2 * 28 * 3 / 720 + width2 * 2 * 3 / 720);
	   }

	   // -1 is used for any of x or y that was empty.
	   params.setMargins(x, y, -1, -1);
	   VigameLog.i(TAG, "x=" + x + "  y=" + y + " with=" + params.width + " height=" + params.height);
	   int px30dp = dip2px(30);
	   int px20dp = dip2px(20);
	   int px11dp = dip2px(11);
	   int px10dp = dip2px(10);
	   // The button height scales 110 px per 598 px of width. At width2 720 that is 79200 / 598 =
	   // 132 px.
	   int btnHeight = width2 * 110 / 598;
	   VigameLog.i(TAG, "width=" + width2 + "  height=" + -1 + " 30dp=" + px30dp + " 20dp=" + px20dp + " 描述11dp=" + px11dp + " 标题10dp=" + px10dp + "  按钮高度:" + btnHeight);
	   // When the description is hidden, this 10 dp becomes the top margin of the middle area.
	   int tvDetailHeight = 0;
	   TextView tvDesc = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("tv_desc", "id", this.mActivity.getPackageName()));
	   if (!TextUtils.isEmpty(nativeBean.getDesc())) {
	      // The description row is width2 × 84 / 720 tall with a width2 × 6 / 720 bottom margin,
	      // so width 720 gives 84 and 6 px. These are the two amounts subtracted from y above.
	      RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(width2, width2 * 28 * 3 / 720);
	      descParams.bottomMargin = width2 * 2 * 3 / 720;
	      descParams.rightMargin = descParams.leftMargin = dip2px(10);
	      descParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	      tvDesc.setLayoutParams(descParams);
	      // The text size is in raw pixels: 33 px at width 720.
	      tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, width2 * 33 / 720);
	   } else {
	      tvDesc.setVisibility(View.GONE);
	      tvDetailHeight = dip2px(10);
	   }

	   LinearLayout ll = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("ll_tittle", "id", this.mActivity.getPackageName()));
	   RelativeLayout.LayoutParams titleParams;
	   int tvTittleHeight;
	   // The title row is hidden only when both the title and the logo are missing. A 10 dp bottom
	   // margin then takes its place under the middle area.
	   if (TextUtils.isEmpty(nativeBean.getTittle()) && nativeBean.getLogo() == null) {
	      tvTittleHeight = dip2px(10);
	      ll.setVisibility(View.GONE);
	   } else {
	      // The title row is width2 × 54 / 720 tall, pinned to the bottom, and its text is width2
	      // × 30 / 720 px. At width 720 that is 54 px and 30 px.
	      titleParams = new RelativeLayout.LayoutParams(width2, width2 * 18 * 3 / 720);
	      titleParams.topMargin = width2 * 2 * 3 / 720;
	      titleParams.rightMargin = titleParams.leftMargin = dip2px(10);
	      titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	      ll.setLayoutParams(titleParams);
	      TextView tv_tittle = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("tv_tittle", "id", this.mActivity.getPackageName()));
	      tv_tittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width2 * 30 / 720);
	      tvTittleHeight = 0;
	   }

	   // The middle area sits between the description row and the title row, with 10 dp side
	   // margins. The margins set above fill the space of whichever row is hidden.
	   final RelativeLayout rl = nativeMsgAdView.findViewById(this.mActivity.getResources().getIdentifier("rl_middle", "id", this.mActivity.getPackageName()));
	   RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(width2, ViewGroup.LayoutParams.MATCH_PARENT);
	   middleParams.leftMargin = dip2px(10);
	   middleParams.rightMargin = dip2px(10);
	   middleParams.topMargin = tvDetailHeight;
	   middleParams.bottomMargin = tvTittleHeight;
	   middleParams.addRule(RelativeLayout.BELOW, tvDesc.getId());
	   middleParams.addRule(RelativeLayout.ABOVE, ll.getId());
	   rl.setLayoutParams(middleParams);
	   RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(width2 / 2, btnHeight);
	   // Text size in sp is 40 percent of the button height converted to dp. For example, at
	   // width2 720 and density 3.0 the height is 132.4 px, which gives 44 dp and a size of 44 × 4
	   // / 10 = 17.
	   actionView.setTextSize(this.px2dip(width2 * 110.0F / 598.0F) * 4 / 10);
	   actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	   actionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	   // The top margin is width2 × 15 / 720, which is 15 px at width 720.
	   actionParams.topMargin = width2 * 5 * 3 / 720;
	   actionView.setLayoutParams(actionParams);
	   // No ADManager report is made for this open. Only openSuccess is set.
	   ADManager.getInstance().addView("msg", container, params);
	   adParam.openSuccess();

	   try {
	      // Runs once before the first draw. It moves an ImageView found at index 1 of the ad
	      // view's parent into the bottom-right of the middle area, then sets isQQVideo from the
	      // video view's first child. Any error is printed and swallowed, so the listener never
	      // throws.
	      nativeMsgAdView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
	         public boolean onPreDraw() {
	            try {
	               nativeMsgAdView.getViewTreeObserver().removeOnPreDrawListener(this);
	               View viewParent = (View)nativeMsgAdView.getParent();
	               if (viewParent instanceof ViewGroup) {
	                  int floatImageIndex = 1;
	                  if (viewParent != null && ((ViewGroup)viewParent).getChildCount() > floatImageIndex) {
	                     View view = ((ViewGroup)viewParent).getChildAt(floatImageIndex);
	                     if (view instanceof ImageView) {
	                        ((ViewGroup)viewParent).removeView(view);
	                        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	                        logoParams.setMargins(0, 0, VivoNativeAgent.dip2px(2), VivoNativeAgent.dip2px(2));
	                        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	                        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	                        rl.addView(view, logoParams);
	                     }
	                  }
	               }

	               if (VivoNativeAgent.this.videoView.getChildCount() > 0) {
	                  String name = VivoNativeAgent.this.videoView.getChildAt(0).getClass().getName();
	                  if (name.contains("qq")) {
	                     VivoNativeAgent.this.isQQVideo = true;
	                  } else {
	                     VivoNativeAgent.this.isQQVideo = false;
	                  }
	               }
	            } catch (Throwable e) {
	               e.printStackTrace();
	            }

	            // Returning false cancels this draw pass, so the next frame draws the view after
	            // the move.
	            return false;
	         }
	      });
	   } catch (Throwable e) {
	      e.printStackTrace();
	   }

   }

   /**
    * Returns a static flag from VivoNativeSplash, so the answer is the same for every instance of
    * this agent.
    */
   public boolean onBackPressed() {
      return VivoNativeSplash.isAdOpen;
   }

   public void setActivity(Activity activity) {
      this.mActivity = activity;
   }

   /**
    * The video is paused and released before the view closes. The field is then cleared, so the
    * lifecycle methods stop acting on it.
    */
   public void closeMsg(ADParam adParam) {
      if (this.videoView != null) {
         this.videoView.pause();
         this.videoView.release();
         this.videoView = null;
      }

      this.isQQVideo = false;
      this.closeAD("msg", adParam);
   }

   /**
    * Uses the system display density, not the activity's, and rounds to the nearest pixel. For
    * example, 10 dp at density 3.0 gives 30 px.
    */
   public static int dip2px(int dip) {
      DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
      return Math.round(dip * metrics.density);
   }

   /**
    * Uses the activity's density. Adding 0.5 before the cast rounds positive values, so 132.4 px
    * at density 3.0 gives 44.13 + 0.5, which truncates to 44.
    */
   private int px2dip(float pxValue) {
      float scale = this.mActivity.getResources().getDisplayMetrics().density;
      return (int)(pxValue / scale + 0.5F);
   }

   /**
    * Without the flag, the video is paused and then started again. With it, the video is only
    * started. Any Throwable from the video view is printed and swallowed.
    */
   public void onResume(Activity activity) {
      if (this.videoView != null) {
         VigameLog.i(VivoAdapter.TAG, "videoView onResume");

         try {
            if (!this.isQQVideo) {
               this.videoView.pause();
            }

            this.videoView.start();
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Pauses only the message video held in the field.
    */
   public void onPause(Activity activity) {
      if (this.videoView != null) {
         VigameLog.i(VivoAdapter.TAG, "videoView onPause");
         this.videoView.pause();
      }

   }

   /**
    * Releases the message video and clears the flag.
    */
   public void onDestroy(Activity activity) {
      if (this.videoView != null) {
         this.videoView.release();
         this.isQQVideo = false;
      }

   }

   /**
    * Background by app status: 0 uses bg_install_btn, 1 uses bg_open_btn, and any other value uses
    * bg_detail_btn.
    */
   private void setButton(NativeResponse adData, Button btnInstall) {
      switch(adData.getAPPStatus()) {
      case 0:
         btnInstall.setBackgroundDrawable(this.mActivity.getResources().getDrawable(R.drawable.bg_install_btn));
         break;
      case 1:
         btnInstall.setBackgroundDrawable(this.mActivity.getResources().getDrawable(R.drawable.bg_open_btn));
         break;
      default:
         btnInstall.setBackgroundDrawable(this.mActivity.getResources().getDrawable(R.drawable.bg_detail_btn));
      }

   }

   /**
    * Draws black text at the given px size into a fixed 20dp square; longer text is clipped at the
    * right edge.
    */
   private Bitmap text2Bitmap(float size, String text) {
      Paint paint = new Paint();
      paint.setTextSize(size);
      paint.setTextAlign(Paint.Align.LEFT);
      paint.setColor(Color.BLACK);
      Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
      // The bitmap is always 20 × 20 dp, whatever the text length or size.
      Bitmap bitmap = Bitmap.createBitmap(dip2px(20), dip2px(20), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // Ascent is negative, so leading − ascent puts the baseline one ascent below the top edge.
      // For instance, an ascent of -11 with leading 0 gives a baseline at y 11, and the text
      // starts at x 0.
      canvas.drawText(text, 0.0F, metrics.leading - metrics.ascent, paint);
      canvas.save();
      return bitmap;
   }
}
