package com.vivo.mobilead.video;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: the position an ad is asked for.
 */
public class VideoAdParams {
    public final String posId;

    private VideoAdParams(Builder builder) {
        posId = builder.posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public VideoAdParams build() {
            return new VideoAdParams(this);
        }
    }
}
