/*
 * Sums the lengths of all files under a folder, recursing into subdirectories.
 */
package com.zenririo.comicsreader.utils;

import java.io.File;

public class FileUtils {

    /**
     * 计算文件夹大小
     */
    public static synchronized long getFolderSize(File folder) {
        long readSizes = 0;
        try {
            // listFiles returns null for a non-directory or unreadable path. The resulting
            // exception is caught, and whatever was summed so far is returned for that level.
            File[] fileList = folder.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    readSizes = readSizes + getFolderSize(fileList[i]);
                } else {
                    readSizes = readSizes + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readSizes;
    }
}
