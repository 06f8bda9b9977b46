/*
 * Builds one zip archive from whole folders plus separate song files, copying each file into its
 * own entry in 1024-byte chunks. zipFolders walks the inputs and passes each file to addFileToZip,
 * which writes the entry and then posts that file's length to fileSize on the main thread. The
 * posted value is the latest file's length, not a running total.
 */
package com.normevel.kingsflight.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.normevel.kingsflight.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipUtil {
    /**
     * Backing store for fileSize; only addFileToZip sets it.
     */
    private val totalSize = MutableLiveData<Long>()
    private val appFolderName = MyApp.getAppContext().getString(R.string.app_folder_name)
    val fileSize: LiveData<Long>
        get() = totalSize

    private suspend fun addFileToZip(
        path: String,
        srcFile: String,
        zip: ZipOutputStream?
    ) {
        val file = File(srcFile)
        // Directories yield no entry, so nested subfolders of a listed folder are left out.
        if (file.isDirectory) return else {
            val data = ByteArray(1024)
            val fi = FileInputStream(srcFile)
            val fileLength: Long
            // The entry name is path, a slash and the file name, so an empty path turns song.mp3
            // into "/song.mp3".
            zip?.putNextEntry(ZipEntry("$path/" + file.name))
            while (true) {
                val readBytes = fi.read(data)
                if (readBytes <= 0) {
                    break
                }
                zip?.write(data, 0, readBytes)
            }
            fi.close()
            fileLength = file.length()
            // Publish the size of the file just added on the main thread
            withContext(Dispatchers.Main) {
                totalSize.value = fileLength
            }
        }
    }

    suspend fun zipFolders(
        srcFolderArray: Array<String>,
        songPathList: Array<String>,
        zipFile: String
    ) {
        // use closes the stream even when a copy throws, and closing finishes the archive.
        ZipOutputStream(FileOutputStream(zipFile)).use { zip ->

            for (element in srcFolderArray) {
                val folder = File(
                    element
                )
                // list() returns null for a missing or unreadable folder, which is then skipped.
                val files =
                    folder.list() ?: continue
                for (file in files) {
                    //Folder name inside zip file
                    val folderName: String =
                        if (folder.parentFile.name == appFolderName)
                            folder.name
                        else
                            folder.parentFile.name + "/" + folder.name
                    val srcFile = "$element/$file"
                    addFileToZip(folderName, srcFile, zip)
                }
            }

            for (element in songPathList) {
                val path = File(element).toString()
                addFileToZip("", path, zip)
            }
            zip.flush()
        }
    }
}
