/*
 * Singleton map step for the unzip sequence that creates the parent directories of each entry's
 * output file, then passes the same ZipIO on unchanged.
 */
package com.normevel.kingsflight.extensions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

final class ZipEntryParentDirsCreator extends kotlin.jvm.internal.Lambda<ZipIO> implements Function1<ZipIO, ZipIO> {
    public static final ZipEntryParentDirsCreator instance;

    ZipEntryParentDirsCreator() {
        super(1);
    }

    @Override
    public final ZipIO invoke(ZipIO it) {
        Intrinsics.checkNotNullParameter(it, "it");
        File file = it.getOutput().getParentFile();
        if (file != null && !file.exists()) {
            // The mkdirs result is ignored; if creation fails, opening the output file fails later
            // instead.
            file.mkdirs();
        }
        return it;
    }

    static {
        instance = new ZipEntryParentDirsCreator();
    }
}
