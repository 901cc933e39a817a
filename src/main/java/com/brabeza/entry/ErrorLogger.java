/*
 * Every message goes to standard error, prefixed with its kind. status also shows the message in
 * the shared status label, and log with a level also opens a box whose icon follows the level.
 */
package com.brabeza.entry;

import java.awt.GraphicsEnvironment;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Writes the log, shows the status line and shows messages to the user.
 * Levels: 10 information, 20 warning, 30 error.
 */
public class ErrorLogger {

    /** The main window's status line. */
    static final JLabel statusLine = new JLabel(" ");

    public static void debug(String message) {
        // Debug and info lines are written only while AccessGuard allows logging.
        if (AccessGuard.isLoggingEnabled()) {
            write("DEBUG", message);
        }
    }

    public static void info(String message) {
        if (AccessGuard.isLoggingEnabled()) {
            write("INFO", message);
        }
    }

    public static void error(String message) {
        write("ERROR", message);
    }

    public static void log(String message) {
        write("LOG", message);
    }

    public static void status(String message) {
        write("STATUS", message);
        statusLine.setText(message);
    }

    public static void warn(String message) {
        // Warnings use level 20 and so show a warning box.
        log(20, message);
    }

    /** Writes the message to the log and shows it. */
    public static void log(int level, String message) {
        write("LOG " + level, message);
        alert(level, message);
    }

    /** Shows the message in a box of its level. */
    public static void alert(int level, String message) {
        if (GraphicsEnvironment.isHeadless()) {
            // Without a display no box can open; the message has already been written.
            return;
        }
        // At 30 or above an error box, from 20 to 29 a warning, below 20 information.
        int type = level >= 30 ? JOptionPane.ERROR_MESSAGE
                : level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        JOptionPane.showMessageDialog(MainWindow.frame, message, null, type);
    }

    private static void write(String kind, String message) {
        System.err.println(kind + ": " + message);
    }
}
