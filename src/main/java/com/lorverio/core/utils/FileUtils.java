package com.lorverio.core.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders for display.
 */
public class FileUtils {

    /**
     * The size of a file, or of everything under a folder, as text such as "0B", "12.50KB" or
     * "3.20MB". A missing path gives "0B".
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatSize(size(new File(filePath)));
    }

    private static long size(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    private static String formatSize(long bytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return df.format(bytes / 1024d) + "KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return df.format(bytes / (1024d * 1024)) + "MB";
        }
        return df.format(bytes / (1024d * 1024 * 1024)) + "GB";
    }
}
