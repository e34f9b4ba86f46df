/*
 * Walks the cache tree depth first, deleting each entry after its own contents.
 */
package com.gartadex.sleep.utils;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * 清空 /data/data/包名/cache 下的内容，目录本身保留。
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles() gives null for a missing or unreadable directory, and that case ends
        // quietly.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete() fails on a non-empty directory.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
