package com.normevel.kingsflight.extensions;

import j.c0.c.l_2;

final class ZipEntryFileFilter extends j.c0.d.k_2 implements l_2 {
    public static final ZipEntryFileFilter instance;

    ZipEntryFileFilter() {
        super(1);
    }

    public final boolean isNotDirectory(ZipIO it) {
        j.c0.d.j_2.e(it, "it");
        return it.getEntry().isDirectory() == false;
    }

    @Override
    public Object invoke(Object object) {
        ZipIO p1 = (ZipIO) object;
        return this.isNotDirectory(p1);
    }

    static {
        instance = new ZipEntryFileFilter();
    }
}
