/*
 * Gives the cache folder of the application context that CrashHandler stores or looks up.
 */
package com.seldarel.xtlib_utils.utils;

import java.io.File;

public class PathUtils {

    /** The application's cache folder. */
    public static File getCacheDir() {
        return CrashHandler.app().getCacheDir();
    }
}
