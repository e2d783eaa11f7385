package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: why a banner was not served.
 */
public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
