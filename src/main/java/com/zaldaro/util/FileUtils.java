/*
 * Null-tolerant file checks: a null path returns false from both methods instead of throwing.
 */
package com.zaldaro.util;

import java.io.File;

public final class FileUtils {

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
