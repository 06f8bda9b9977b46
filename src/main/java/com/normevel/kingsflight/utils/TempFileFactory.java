package com.normevel.kingsflight.utils;

import java.io.File;

public final class TempFileFactory {
    private TempFileFactory() {
    }

    /**
     * @return a new file name for an image in the app's cache
     */
    public static File createImageFile() {
        return new File(MyApp.getAppContext().getCacheDir(), "IMG_" + System.nanoTime() + ".jpg");
    }
}
