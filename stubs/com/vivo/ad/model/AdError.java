package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: why an ad was not served.
 */
public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
