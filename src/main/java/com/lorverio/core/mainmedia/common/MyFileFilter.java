package com.lorverio.core.mainmedia.common;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the picture files of a folder (jpg, jpeg and png, in any case).
 */
public class MyFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        String name = filename.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
