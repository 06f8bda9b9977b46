package com.normevel.kingsflight.utils;

import java.io.File;

public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * @return whether the path names an existing file
     */
    public static boolean isValidPath(String path) {
        return path != null && new File(path).isFile();
    }
}
