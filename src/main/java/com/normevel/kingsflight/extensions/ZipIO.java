/*
 * Pairs a zip entry with the file it will be written to and carries both through the unzip
 * sequence. component1 and component2 let callers unpack both parts at once, and equality and
 * hashing use both fields.
 */
package com.normevel.kingsflight.extensions;

import java.io.File;
import java.util.zip.ZipEntry;

import kotlin.jvm.internal.Intrinsics;

public final class ZipIO {
    private final ZipEntry entry;
    private final File output;

    public ZipIO(ZipEntry entry, File output) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        Intrinsics.checkNotNullParameter(output, "output");
        this.entry = entry;
        this.output = output;
    }

    /**
     * Destructuring accessors; unzip reads the entry and the file through these.
     */
    public final ZipEntry component1() {
        return this.entry;
    }

    public final File component2() {
        return this.output;
    }

    public final ZipEntry getEntry() {
        return this.entry;
    }

    public final File getOutput() {
        return this.output;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ZipIO)) {
            return false;
        }
        ZipIO other = (ZipIO) object;
        if (!Intrinsics.areEqual(this.entry, other.entry)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.output, other.output)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.entry.hashCode();
        // Combines the two field hashes with the usual factor of 31, so equal ZipIO values hash
        // alike.
        result = result * 31 + this.output.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ZipIO(entry=" + this.entry + ", output=" + this.output + ')';
    }
}
