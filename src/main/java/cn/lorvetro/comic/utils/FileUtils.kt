/*
 * Cache and download file helpers built on java.io.File. For the cache, getFolderSize sums the
 * context's cache directory; that total feeds formatFileSizeToString for display and a 200 MiB
 * threshold in needClearCache, and clearCache removes the directory through the recursive
 * deleteFile. Download paths resolve under Constants.DOWNLOAD_PATH/comic/<dirName>, and the folder
 * is created when it is looked up. createFile and createDir build missing parent directories
 * recursively.
 */
package cn.lorvetro.comic.utils

import android.content.Context

import cn.lorvetro.comic.base.Constants

import java.io.File
import java.text.DecimalFormat

object FileUtils {

    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        // Null input falls through to false. Directories are emptied depth first because
        // File.delete fails on a non-empty directory, and the result reflects only the final
        // delete of this file, not of its children.
        try {
            if (file?.isFile == true) {
                return file.delete()
            } else if (file?.isDirectory == true) {
                val files = file.listFiles()
                if (files == null || files.isEmpty()) return file.delete()

                for (f in files) {
                    deleteFile(f)
                }
                return file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 获取缓存大小
     */
    @JvmStatic
    fun getCacheSizeString(context: Context): String {
        return formatFileSizeToString(getFolderSize(context.cacheDir.path))
    }

    /**
     * 检查是否需要清除
     */
    @JvmStatic
    fun needClearCache(context: Context): Boolean {
        // 1048576 bytes is one MiB, so this is true above 200 MiB.
        return getFolderSize(context.cacheDir.path).toDouble() / 1048576 > 200
    }

    /**
     * 清除缓存目录
     */
    @JvmStatic
    fun clearCache(context: Context) {
        // Deletes the cache directory itself along with its contents.
        deleteFile(File(context.cacheDir.path))
    }


    @JvmStatic
    @Throws(Exception::class)
    fun getFolderSize(dir: String): Long {
        var dirSize: Long = 0
        try {
            // listFiles returns null for a missing or unreadable path. The !! then throws, the
            // catch prints it, and this call returns the size summed so far, which is 0 here.
            val fileList = File(dir).listFiles()
            for (i in fileList!!.indices) {
                if (fileList[i].isDirectory) {
                    dirSize = dirSize + getFolderSize(fileList[i].absolutePath)
                } else {
                    dirSize = dirSize + fileList[i].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dirSize
    }


    @JvmStatic
    fun formatFileSizeToString(fileLen: Long): String {
        // The unit is the largest power of 1024 not above fileLen, shown with two decimals: 1536
        // gives 1.50K and 3221225472 gives 3.00G.
        val df = DecimalFormat("0.00")

        if (fileLen < 1024) {
            return df.format((fileLen).toDouble()) + "B"
        } else if (fileLen < 1048576) {
            return df.format((fileLen).toDouble() / 1024) + "K"
        } else if (fileLen < 1073741824) {
            return df.format((fileLen).toDouble() / 1048576) + "M"
        }else{
            return df.format((fileLen).toDouble() / 1073741824) + "G"
        }
    }

    @JvmStatic
    fun getDownloadPath(dirName:String,fileName: String):File{
        // Calls getDownloadFolder, so the folder is created as a side effect, and the name always
        // gets a .webp extension.
        return  File(getDownloadFolder(dirName).absolutePath + File.separator + "$fileName.webp")
    }

    @JvmStatic
    fun getDownloadFolder(dirName:String):File{
        var file=File(Constants.DOWNLOAD_PATH + File.separator + "comic" + File.separator + dirName)
        if (!file.exists()){
            file.mkdirs()
        }
        return file
    }

    fun createFile(file: File):String{
        try {
            // When the parent directory is missing, it is built through createDir before the file
            // is created. Failures are printed, not thrown.
            if (file.getParentFile().exists())
            {
                LogUtils.i("----- 创建文件" + file.getAbsolutePath())
                file.createNewFile();
                return file.absolutePath
            } else
            {
                createDir(file.getParentFile().absolutePath);
                file.createNewFile();
                LogUtils.i("----- 创建文件" + file.getAbsolutePath());
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun createDir(dirPath: String):String{
        try {
            var file=File(dirPath)
            // Recurses up to the first existing ancestor, then creates each level with mkdir on
            // the way back down.
            if (file.getParentFile().exists())
            {
                LogUtils.i("----- 创建文件夹" + file.getAbsolutePath())
                file.mkdir();
                return file.absolutePath
            } else
            {
                createDir(file.getParentFile().absolutePath)
                LogUtils.i("----- 创建文件夹" + file.getAbsolutePath())
                file.mkdir();
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return dirPath
    }
}
