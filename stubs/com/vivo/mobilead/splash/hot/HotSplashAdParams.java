package com.vivo.mobilead.splash.hot;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: what a hot splash shows of the app; its
 * position is the one VivoAdManager.enableHotSplash was given.
 */
public class HotSplashAdParams {
    public final int fetchTimeout;
    public final String appTitle;
    public final String appDesc;

    private HotSplashAdParams(Builder builder) {
        fetchTimeout = builder.fetchTimeout;
        appTitle = builder.appTitle;
        appDesc = builder.appDesc;
    }

    public static class Builder {
        private int fetchTimeout;
        private String appTitle;
        private String appDesc;

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        public HotSplashAdParams build() {
            return new HotSplashAdParams(this);
        }
    }
}
