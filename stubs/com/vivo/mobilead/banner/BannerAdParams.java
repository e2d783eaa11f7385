package com.vivo.mobilead.banner;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: the position an ad is asked for.
 */
public class BannerAdParams {
    public final String posId;

    private BannerAdParams(Builder builder) {
        posId = builder.posId;
    }

    public static class Builder {
        private final String posId;
        private int refreshIntervalSeconds;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            refreshIntervalSeconds = seconds;
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(this);
        }
    }
}
