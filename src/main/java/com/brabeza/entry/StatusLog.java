/*
 * Holds one shared text; each log call replaces it rather than adding to it.
 */
package com.brabeza.entry;

/**
 * The data entry panel's current note, handed on with each entry.
 */
public class StatusLog {

    private static String log = "";

    public static void log(String text) {
        log = text;
    }

    public static String getLog() {
        return log;
    }
}
