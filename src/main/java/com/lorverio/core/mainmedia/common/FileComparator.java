/*
 * Orders files by last-modified time, newest first: times 200 and 100 give -1, so the 200 file
 * sorts earlier, and ties give 0.
 */
package com.lorverio.core.mainmedia.common;

import java.io.File;
import java.util.Comparator;

/**
 * 根据文件最后修改时间排序，新的在前
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        if (lhs.lastModified() == rhs.lastModified()) {
            return 0;
        }
        return lhs.lastModified() > rhs.lastModified() ? -1 : 1;
    }
}
