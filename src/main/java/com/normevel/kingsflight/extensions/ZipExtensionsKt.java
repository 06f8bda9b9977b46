package com.normevel.kingsflight.extensions;

import j.a0.c_2;
import j.c0.c.l_2;
import j.h0.f_2;
import j.v;
import j.w.m_2;
import j.y.d_2;
import j.y.j.b_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipExtensionsKt {
    public static final void copyFileToStream(OutputStream $this$copyFileToStream, File file) throws FileNotFoundException {
        j.c0.d.j_2.e($this$copyFileToStream, "<this>");
        j.c0.d.j_2.e(file, "file");
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                j.a0.b_2.b(fileInputStream, $this$copyFileToStream, 0, 2, null);
            } catch (Throwable throwable) {
                c_2.a(fileInputStream, throwable);
                throw throwable;
            }
            c_2.a(fileInputStream, null);
        } catch (Throwable throwable) {
            c_2.a($this$copyFileToStream, throwable);
            throw throwable;
        }
        c_2.a($this$copyFileToStream, null);
    }

    public static final void copyStreamToFile(InputStream $this$copyStreamToFile, File file) throws FileNotFoundException {
        j.c0.d.j_2.e($this$copyStreamToFile, "<this>");
        j.c0.d.j_2.e(file, "file");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                j.a0.b_2.b($this$copyStreamToFile, fileOutputStream, 0, 2, null);
            } catch (Throwable throwable) {
                c_2.a(fileOutputStream, throwable);
                throw throwable;
            }
            c_2.a(fileOutputStream, null);
        } catch (Throwable throwable) {
            c_2.a($this$copyStreamToFile, throwable);
            throw throwable;
        }
        c_2.a($this$copyStreamToFile, null);
    }

    public static final Object unzip(File $this$unzip, File destinationFolder, l_2<? super Long, v> progress, d_2<? super v> continuation) throws IOException {
        File outputFile = destinationFolder != null ? destinationFolder : new File($this$unzip.getParentFile().getAbsolutePath() + File.separator + j.a0.j_2.j($this$unzip));
        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }
        ZipFile zip = new ZipFile($this$unzip);
        try {
            Enumeration enumeration = zip.entries();
            j.c0.d.j_2.d(enumeration, "zip\n            .entries()");

            // Maps each zip entry to its target file inside the output folder
            final class TargetFileMapper extends j.c0.d.k_2<ZipIO> implements l_2<ZipEntry, ZipIO> {
                TargetFileMapper() {
                    super(1);
                }

                @Override
                public final ZipIO invoke(ZipEntry entry) {
                    File file;
                    try {
                        file = entryTargetFile(outputFile, entry);
                    } catch (IOException exception) {
                        throw new IllegalStateException(exception);
                    }
                    j.c0.d.j_2.d(entry, "it");
                    return new ZipIO(entry, file);
                }
            }

            Iterator iterator = f_2.e(f_2.f(f_2.f(f_2.b(m_2.n(enumeration)), new TargetFileMapper()), ZipEntryParentDirsCreator.instance), ZipEntryFileFilter.instance).iterator();
            while (iterator.hasNext()) {
                ZipIO zipIO = (ZipIO) iterator.next();
                ZipEntry entry = zipIO.component1();
                File file = zipIO.component2();
                InputStream input = zip.getInputStream(entry);
                try {
                    FileOutputStream output = new FileOutputStream(file);
                    try {
                        j.c0.d.j_2.d(input, "input");
                        j.y.k.a.b_2.c(j.a0.b_2.b(input, output, 0, 2, null));
                    } catch (Throwable throwable) {
                        c_2.a(output, throwable);
                        throw throwable;
                    }
                    c_2.a(output, null);
                    progress.invoke(j.y.k.a.b_2.c(entry.getSize()));
                } catch (Throwable throwable) {
                    c_2.a(input, throwable);
                    throw throwable;
                }
                c_2.a(input, null);
            }
        } catch (Throwable throwable) {
            c_2.a(zip, throwable);
            throw throwable;
        }
        c_2.a(zip, null);
        b_2.c();
        return v.a;
    }

    private static File entryTargetFile(File folder, ZipEntry entry) throws IOException {
        String folderPath = folder.getCanonicalPath();
        File file = new File(folder.getAbsolutePath() + File.separator + entry.getName());
        String filePath = file.getCanonicalPath();
        String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        if (!filePath.equals(folderPath) && !filePath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target folder: " + entry.getName());
        }
        return file;
    }
}
