/*
 * Singleton predicate for the unzip sequence that keeps an item only when its zip entry is not a
 * directory, so directory entries are never opened as output files.
 */
package com.normevel.kingsflight.extensions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ZipEntryFileFilter extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final ZipEntryFileFilter instance;

    ZipEntryFileFilter() {
        super(1);
    }

    public final boolean isNotDirectory(ZipIO it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return !it.getEntry().isDirectory();
    }

    @Override
    public Object invoke(Object object) {
        // Boxes the boolean so the Kotlin Function1 contract is met.
        return this.isNotDirectory((ZipIO) object);
    }

    static {
        instance = new ZipEntryFileFilter();
    }
}
