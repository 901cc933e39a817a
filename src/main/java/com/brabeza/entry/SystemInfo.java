/*
 * Turns a fixed list of date patterns into choices for a settings list. formats() renders every
 * pattern against one date, either as the bare sample or with the pattern in brackets. formatAt()
 * and indexOf() map between a list position and its pattern, and both follow the order of the
 * patterns array, so the shown list and the stored pattern stay in step.
 */
package com.brabeza.entry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The date patterns the settings offer. The first date mode shows each as a sample date,
 * the second shows the pattern beside it.
 */
public class SystemInfo {

    private static final String[] patterns = {"dd.MM.yyyy", "MM/dd/yyyy", "yyyy-MM-dd", "d MMM yyyy", "EEEE, d MMMM yyyy"};

    /** This system's own short date pattern. */
    public static String getInfo(boolean labels) {
        return DateFormats.getDateFormat().toPattern();
    }

    public static Vector formats(Date date, boolean first) {
        Vector formats = new Vector();
        for (String pattern : patterns) {
            String sample = new SimpleDateFormat(pattern).format(date);
            formats.add(first ? sample : sample + " (" + pattern + ")");
        }
        return formats;
    }

    /** The pattern at the index; the first one for no index. */
    public static String formatAt(int index, boolean first) {
        // A negative index falls back to the first pattern; an index at or past the pattern count
        // throws.
        return patterns[index < 0 ? 0 : index];
    }

    public static String defaultFormat(boolean first) {
        // The display form of the first pattern, rendered for the current moment.
        return (String) formats(new Date(), first).get(0);
    }

    public static int indexOf(String pattern) {
        return StringDecoder.indexOf(patterns, pattern);
    }
}
