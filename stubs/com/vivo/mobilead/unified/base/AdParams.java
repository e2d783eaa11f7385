package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: the position an ad is asked for.
 */
public class AdParams {
    public final String posId;

    private AdParams(Builder builder) {
        posId = builder.posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
