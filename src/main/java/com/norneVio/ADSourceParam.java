package com.norneVio;

/**
 * The ad network's account, as the game hands it to the adapter.
 */
public class ADSourceParam {
    private final String appId;

    public ADSourceParam(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
