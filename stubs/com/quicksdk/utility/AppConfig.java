// Stand-in for the channel SDK's AppConfig, which no registry serves: only what ApkDownloader calls.
// The SDK's own init, which would set the product code, is not in this project, so it is empty.
package com.quicksdk.utility;

public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getProductCode() {
        return "";
    }
}
