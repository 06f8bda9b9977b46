package com.normevel.kingsflight.extensions;

import j.c0.c.l_2;

import java.io.File;

final class ZipEntryParentDirsCreator extends j.c0.d.k_2<ZipIO> implements l_2<ZipIO, ZipIO> {
    public static final ZipEntryParentDirsCreator instance;

    ZipEntryParentDirsCreator() {
        super(1);
    }

    @Override
    public final ZipIO invoke(ZipIO it) {
        j.c0.d.j_2.e(it, "it");
        File file = it.getOutput().getParentFile();
        if (file != null && file.exists() == false) {
            file.mkdirs();
        }
        return it;
    }

    static {
        instance = new ZipEntryParentDirsCreator();
    }
}
