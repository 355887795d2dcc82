package com.seldarel.xtlib_utils.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the text (UTF-8), replacing the file and making its folder; false when it can't. */
    public static boolean writeText(String path, String text) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean writeString(String path, String text) {
        return writeText(path, text);
    }
}
