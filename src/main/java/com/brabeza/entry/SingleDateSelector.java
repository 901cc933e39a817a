/*
 * Asks the user for a date in an input dialog and keeps the outcome in static fields, which
 * getResult and getDate read after show returns.
 */
package com.brabeza.entry;

import java.awt.Frame;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Asks for one date in the short date pattern.
 */
public class SingleDateSelector {

    private static int result = JOptionPane.CANCEL_OPTION;
    private static Date date = null;

    public static void show(Frame owner, int period) {
        SimpleDateFormat format = DateFormats.getDateFormat();
        // Parsing is strict, so a month of 13 is refused instead of rolling over into the next
        // year.
        format.setLenient(false);
        String text = JOptionPane.showInputDialog(owner, format.toPattern().toLowerCase());
        // Both fields are reset only after the dialog closes; a cancel or a parse failure leaves
        // CANCEL_OPTION and a null date, and success sets the result to 1.
        result = JOptionPane.CANCEL_OPTION;
        date = null;
        if (text != null) {
            try {
                date = format.parse(text.trim());
                result = 1;
            } catch (ParseException e) {
                ErrorLogger.warn(e.getMessage());
            }
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getDate() {
        return date;
    }
}
