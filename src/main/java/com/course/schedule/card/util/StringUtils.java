package com.course.schedule.card.util;

import java.io.File;

public class StringUtils {
    /**
     * Creates the folder (and its parents) when missing; returns whether it exists afterwards.
     */
    public static boolean checkPath(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.exists();
    }
}
