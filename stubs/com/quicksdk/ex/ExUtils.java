// Stand-in for the channel SDK's ExUtils, which no registry serves: only what ApkDownloader calls.
package com.quicksdk.ex;

import android.util.Log;

public final class ExUtils {
    private static final String TAG = "ExUtils";

    public static void printThrowableInfo(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
