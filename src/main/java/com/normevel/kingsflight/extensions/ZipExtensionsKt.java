/*
 * Copies bytes between files and streams and extracts zip archives. unzip walks the archive
 * entries lazily through three steps: it maps each entry to a checked target file, creates that
 * file's parent folders, and drops directory entries. It then streams each remaining entry to disk
 * and reports its size through the progress callback. Every opened stream and the zip file are
 * closed with closeFinally, which records any close error as suppressed on an exception already in
 * flight.
 */
package com.normevel.kingsflight.extensions;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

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
    /**
     * Takes ownership of the receiver: the output stream is closed when the copy ends, even if
     * opening the file fails.
     */
    public static final void copyFileToStream(OutputStream output, File file) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(output, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                kotlin.io.ByteStreamsKt.copyTo(fileInputStream, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(fileInputStream, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(fileInputStream, null);
        } catch (Throwable throwable) {
            CloseableKt.closeFinally(output, throwable);
            throw throwable;
        }
        CloseableKt.closeFinally(output, null);
    }

    /**
     * Mirrors copyFileToStream: writes the input to the file, creating or truncating it, and
     * closes the caller's input stream on every path.
     */
    public static final void copyStreamToFile(InputStream input, File file) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(input, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                kotlin.io.ByteStreamsKt.copyTo(input, fileOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(fileOutputStream, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(fileOutputStream, null);
        } catch (Throwable throwable) {
            CloseableKt.closeFinally(input, throwable);
            throw throwable;
        }
        CloseableKt.closeFinally(input, null);
    }

    public static final Object unzip(File zipFile, File destinationFolder, Function1<? super Long, Unit> progress, Continuation<? super Unit> continuation) throws IOException {
        // With no destination, unzips next to the archive into a folder named after it, so
        // /data/app/pack.zip goes to /data/app/pack.
        File outputFile = destinationFolder != null ? destinationFolder : new File(zipFile.getParentFile().getAbsolutePath() + File.separator + kotlin.io.FilesKt.getNameWithoutExtension(zipFile));
        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }
        // Everything after this point runs inside the try, so the ZipFile is closed even when an
        // entry fails.
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration enumeration = zip.entries();

            // Maps each zip entry to its target file inside the output folder
            final class TargetFileMapper extends kotlin.jvm.internal.Lambda<ZipIO> implements Function1<ZipEntry, ZipIO> {
                TargetFileMapper() {
                    super(1);
                }

                @Override
                public final ZipIO invoke(ZipEntry entry) {
                    File file;
                    try {
                        // Rejects entries that would land outside outputFile; the IOException is
                        // rethrown unchecked because Function1.invoke cannot declare it.
                        file = entryTargetFile(outputFile, entry);
                    } catch (IOException exception) {
                        throw ZipExtensionsKt.<RuntimeException>rethrow(exception);
                    }
                    Intrinsics.checkNotNullExpressionValue(entry, "it");
                    return new ZipIO(entry, file);
                }
            }

            // Sequences are lazy, so each entry passes through every step just before it is
            // written, and a rejected entry stops the unzip after earlier entries are already on
            // disk.
            Iterator iterator = SequencesKt.filter(SequencesKt.map(SequencesKt.map(SequencesKt.asSequence(CollectionsKt.iterator(enumeration)), new TargetFileMapper()), ZipEntryParentDirsCreator.instance), ZipEntryFileFilter.instance).iterator();
            while (iterator.hasNext()) {
                ZipIO zipIO = (ZipIO) iterator.next();
                ZipEntry entry = zipIO.component1();
                File file = zipIO.component2();
                InputStream input = zip.getInputStream(entry);
                try {
                    FileOutputStream output = new FileOutputStream(file);
                    try {
                        Intrinsics.checkNotNullExpressionValue(input, "input");
                        kotlin.io.ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                    } catch (Throwable throwable) {
                        CloseableKt.closeFinally(output, throwable);
                        throw throwable;
                    }
                    CloseableKt.closeFinally(output, null);
                    // Reports the entry's uncompressed size only after its output stream has been
                    // closed.
                    progress.invoke(entry.getSize());
                } catch (Throwable throwable) {
                    CloseableKt.closeFinally(input, throwable);
                    throw throwable;
                }
                CloseableKt.closeFinally(input, null);
            }
        } catch (Throwable throwable) {
            CloseableKt.closeFinally(zip, throwable);
            throw throwable;
        }
        CloseableKt.closeFinally(zip, null);
        return Unit.INSTANCE;
    }

    // Lets the IOException out of the mapping lambda unchanged, as unzip declares it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Builds the target as the folder plus the entry name and accepts it only if its canonical
     * path is the folder itself or lies under it. With folder /data/out, entry ../x resolves to
     * /data/x and throws, and /data/out2/x also throws because the prefix is /data/out/ with the
     * separator.
     */
    private static File entryTargetFile(File folder, ZipEntry entry) throws IOException {
        String folderPath = folder.getCanonicalPath();
        // The returned file keeps this uncanonicalized path; only the check uses the canonical
        // form.
        File file = new File(folder.getAbsolutePath() + File.separator + entry.getName());
        String filePath = file.getCanonicalPath();
        String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        if (!filePath.equals(folderPath) && !filePath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target folder: " + entry.getName());
        }
        return file;
    }
}
