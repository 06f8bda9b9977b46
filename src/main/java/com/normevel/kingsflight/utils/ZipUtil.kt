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
    private val totalSize = MutableLiveData<Long>()
    private val appFolderName = MyApp.getAppContext().getString(R.string.app_folder_name)
    val fileSize: LiveData<Long>
        get() = totalSize

    private suspend fun addFileToZip(
        path: String,
        srcFile: String,
        zip: ZipOutputStream?
    ) {
        val folder = File(srcFile)
        if (folder.isDirectory) return else {
            val data = ByteArray(1024)
            val fi = FileInputStream(srcFile)
            val origin: Long
            zip?.putNextEntry(ZipEntry("$path/" + folder.name))
            while (true) {
                val readBytes = fi.read(data)
                if (readBytes <= 0) {
                    break
                }
                zip?.write(data, 0, readBytes)
            }
            fi.close()
            origin = folder.length()
            // Publish the size of the file just added on the main thread
            withContext(Dispatchers.Main) {
                totalSize.value = origin
            }
        }
    }

    suspend fun zipFolders(
        srcFolderArray: Array<String>,
        songPathList: Array<String>,
        zipFile: String
    ) {
        ZipOutputStream(FileOutputStream(zipFile)).use { zip ->

            for (element in srcFolderArray) {
                val folder = File(
                    element
                )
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
                val files = File(element).toString()
                addFileToZip("", files, zip)
            }
            zip.flush()
        }
    }
}
