/*
 * Gives the default locale's short date format as a SimpleDateFormat, the type that
 * EntryBuilder.describe uses.
 */
package com.brabeza.entry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateFormats {

    /** A new short date format of the default locale. */
    public static SimpleDateFormat getDateFormat() {
        return (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
    }
}
