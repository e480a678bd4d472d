// Stand-in for the channel SDK's StorageUtils, which no registry serves: only what ApkDownloader calls.
package com.quicksdk.utility;

public final class StorageUtils {
    /** The name of the folder the SDK keeps its files in. */
    public static String getRootDirName() {
        return "quicksdk";
    }
}
