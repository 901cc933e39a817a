/*
 * Static helpers for a licence key that is kept in a plain text file at a given path.
 */
package com.brabeza.entry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads and checks the licence file. The key format is not part of this source, so no key is valid.
 */
public class LicenseFile {

    public static boolean exists(String path) {
        // Only a regular file counts; a directory at the path gives false.
        return new File(path).isFile();
    }

    public static String read(String path) throws IOException {
        // The file is read as UTF-8 and trimmed, so a trailing newline never becomes part of the
        // key; a missing file throws IOException.
        return Files.readString(new File(path).toPath()).trim();
    }

    public static void write(String path, String key) throws IOException {
        // Creates the file or overwrites it, writing the key exactly as given.
        Files.writeString(new File(path).toPath(), key);
    }

    public static boolean isValid(String key, int version) {
        return false;
    }

    public static boolean isExpired(String key) {
        return true;
    }

    public static boolean isOutdated(String key) {
        return true;
    }
}
