/*
 * Describes one open file by its path and turns filter ranges into text and back. format writes
 * each range as five comma-separated fields and joins ranges with semicolons; PeriodRanges.parse
 * splits that text and calls parseDate for the two date fields. The font name is static, so one
 * value is shared by every descriptor.
 */
package com.brabeza;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * Describes the open file: its path, the pages it leaves out, how it shows dates and how its
 * filter ranges are written as text.
 */
public class Descriptor {

    static final String RANGE_SEPARATOR = ";";
    static final String FIELD_SEPARATOR = ",";
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private static String fontName = null;
    private final String path;

    public Descriptor(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Indexes of the pages this file leaves out: none. */
    public ArrayList getExcludedItems() {
        return new ArrayList();
    }

    /** True while the described file is there. */
    public boolean isEnabled() {
        // False both when nothing exists at the path and when the path names a folder.
        return new File(path).isFile();
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    public static String getFontName() {
        return fontName;
    }

    public int getFirstDayOfWeek() {
        // Follows the calendar of the default locale.
        return Calendar.getInstance().getFirstDayOfWeek();
    }

    public DateOptions getDateOptions() {
        return new DateOptions(false, 0, Unit.DAY.name());
    }

    /** Writes ranges as text that {@link PeriodRanges#parse} reads back. */
    public String format(LinkedList ranges) {
        // Example: one range of type 0, count 0, inclusive, with open start and end, is written as
        // 0,0,true,, with its last two fields empty.
        StringBuilder text = new StringBuilder();
        for (Object item : ranges) {
            PeriodRanges range = (PeriodRanges) item;
            if (text.length() > 0) {
                text.append(RANGE_SEPARATOR);
            }
            text.append(range.getType()).append(FIELD_SEPARATOR).append(range.getCount())
                    .append(FIELD_SEPARATOR).append(range.isInclusive())
                    .append(FIELD_SEPARATOR).append(formatDate(range.getStart()))
                    .append(FIELD_SEPARATOR).append(formatDate(range.getEnd()));
        }
        return text.toString();
    }

    private String formatDate(Date date) {
        // A null date becomes an empty field, and a new format object is made on each call.
        return date == null ? "" : new SimpleDateFormat(DATE_PATTERN).format(date);
    }

    Date parseDate(String text) throws ParseException {
        // An empty field reads back as null, undoing formatDate; any other text must match the
        // pattern or ParseException is thrown.
        return text.length() == 0 ? null : new SimpleDateFormat(DATE_PATTERN).parse(text);
    }
}
