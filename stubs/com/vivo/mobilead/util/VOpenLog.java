package com.vivo.mobilead.util;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here: whether the SDK logs.
 */
public class VOpenLog {
    public static boolean enabled;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }
}
