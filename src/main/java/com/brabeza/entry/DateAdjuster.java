/*
 * Small date helpers that work on local calendar fields.
 */
package com.brabeza.entry;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateAdjuster {

    /** Sets the calendar to the start of its day, or of its month. */
    public static void truncate(GregorianCalendar cal, boolean toMonth) {
        // Alters the calendar passed in, in place.
        if (toMonth) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /** The quarter, 1 to 4, of a zero-based month. */
    public static int quarterOf(int month) {
        // Months 0 to 2 give 1, and months 9 to 11 give 4.
        return month / 3 + 1;
    }
}
