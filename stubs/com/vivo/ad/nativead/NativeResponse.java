package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: one native ad's content, as the ad
 * network hands it in. registerView makes the container and the action view report clicks.
 */
public class NativeResponse {
    public String title;
    public String desc;
    public String iconUrl;
    public List<String> imgUrl;
    public int[] imgDimensions = {0, 0};
    public int materialMode;
    public int adType;
    public int appStatus;
    public Bitmap adLogo;
    public String adMarkUrl;
    public String adMarkText;
    public String adTag;
    /** The listener of the load that handed this response out. */
    public NativeAdListener listener;

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getIconUrl() { return iconUrl; }
    public List<String> getImgUrl() { return imgUrl; }
    public int[] getImgDimensions() { return imgDimensions; }
    public int getMaterialMode() { return materialMode; }
    public int getAdType() { return adType; }
    public int getAPPStatus() { return appStatus; }
    public Bitmap getAdLogo() { return adLogo; }
    public String getAdMarkUrl() { return adMarkUrl; }
    public String getAdMarkText() { return adMarkText; }
    public String getAdTag() { return adTag; }

    public void registerView(VivoNativeAdContainer container, List<View> clickViews, View actionView) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        };
        container.setOnClickListener(click);
        if (actionView != null) {
            actionView.setOnClickListener(click);
        }
    }

    public void registerView(VivoNativeAdContainer container, List<View> clickViews, View actionView, NativeVideoView videoView) {
        registerView(container, clickViews, actionView);
    }
}
