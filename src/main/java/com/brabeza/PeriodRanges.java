/*
 * Builds the date ranges a filter uses, each factory returning a new list that holds one range, or
 * two for otherPeriod. Dates are snapped to local midnight through dayOf, and days counts local
 * days for counted ranges. Descriptor.format writes a list as text and parse reads it back, so the
 * field order in both must match the constructor's.
 */
package com.brabeza;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.TimeZone;

/**
 * A date range of a filter: its start and end (null where open), whether the end belongs to it,
 * its type and, for counted ranges, the number of days it counts.
 */
public class PeriodRanges implements Serializable {

    /** Type of a range whose days are counted. */
    public static final int COUNTED_TYPE = 1;

    /**
     * Milliseconds in one day, the divisor that days uses.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final int count;
    private final int type;
    private final Date start;
    private final Date end;
    private final boolean inclusive;

    public PeriodRanges(int count, int type, Date start, Date end, boolean inclusive) {
        this.count = count;
        this.type = type;
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public boolean isInclusive() {
        return inclusive;
    }

    /** From the start of the first day to the end of the last. */
    public static LinkedList between(Date first, Date last) {
        // The end is one second before the next midnight, so a single day runs from 00:00:00 to
        // 23:59:59.
        return range(startOfDay(first), endOfDay(last), true);
    }

    public static LinkedList range(Date start, Date end, boolean inclusive) {
        return list(new PeriodRanges(0, Constants.DEFAULT_TYPE, start, end, inclusive));
    }

    /** The current period of a kind: 2 with its end, 3 without. */
    public static LinkedList rangeOfKind(int kind, Date start, Date end) {
        return list(new PeriodRanges(0, kind, start, end, kind == 2));
    }

    public static LinkedList countedRange(Date start, Date end) {
        // The count is the number of local days from start to end, rounded up; see days.
        return list(new PeriodRanges(days(start, end), COUNTED_TYPE, start, end, true));
    }

    /** The range counted in the days from its start until now. */
    public static LinkedList countedToNow(Date start, Date end) {
        // The count runs up to the current moment, while the stored end stays as given.
        return list(new PeriodRanges(days(start, new Date()), COUNTED_TYPE, start, end, true));
    }

    public static LinkedList countedBetween(Date first, Date last) {
        return countedRange(startOfDay(first), endOfDay(last));
    }

    public static LinkedList singleDay(Date day) {
        return between(day, day);
    }

    public static LinkedList weekToDate() {
        GregorianCalendar cal = today();
        // Steps back to the week's first day: with Monday first and today Wednesday, (4 - 2 + 7) %
        // 7 gives 2 days back. Adding 7 keeps the result from going negative, as with Monday first
        // on a Sunday: (1 - 2 + 7) % 7 is 6.
        cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7));
        return toNow(cal);
    }

    public static LinkedList monthToDate() {
        GregorianCalendar cal = today();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return toNow(cal);
    }

    public static LinkedList quarterToDate() {
        GregorianCalendar cal = today();
        // Because the day is 1, moving to the quarter's first month can never land past that
        // month's end.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Integer division finds the quarter's first month: zero-based month 7 gives 7 / 3 * 3 =
        // 6.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
        return toNow(cal);
    }

    public static LinkedList yearToDate() {
        GregorianCalendar cal = today();
        cal.set(Calendar.DAY_OF_YEAR, 1);
        return toNow(cal);
    }

    public static LinkedList lastYear() {
        GregorianCalendar cal = today();
        cal.set(Calendar.DAY_OF_YEAR, 1);
        // One second before this year's first midnight is last year's final second; the calendar
        // then moves back a year to give the start.
        Date end = new Date(cal.getTimeInMillis() - 1000);
        cal.add(Calendar.YEAR, -1);
        return range(cal.getTime(), end, true);
    }

    /** All dates outside the current year: before its first day and after its last. */
    public static LinkedList otherPeriod() {
        GregorianCalendar cal = today();
        cal.set(Calendar.DAY_OF_YEAR, 1);
        Date first = cal.getTime();
        cal.add(Calendar.YEAR, 1);
        // The first range is open at the start and leaves out this year's first day; the second
        // begins at next year's first day and is open at the end.
        LinkedList ranges = range(null, first, false);
        ranges.add(new PeriodRanges(0, Constants.DEFAULT_TYPE, cal.getTime(), null, true));
        return ranges;
    }

    /**
     * Reads the ranges that {@link Descriptor#format(LinkedList)} wrote; a custom value keeps its dates
     * but becomes a plain range. Gives null for text in no such form.
     */
    public static LinkedList parse(String text, boolean custom, Descriptor descriptor) {
        // Empty text means no ranges and gives null, not an empty list.
        if (text.length() == 0) {
            return null;
        }
        LinkedList ranges = new LinkedList();
        try {
            for (String item : text.split(Descriptor.RANGE_SEPARATOR)) {
                // The limit -1 keeps trailing empty fields: 0,0,true,, splits into five parts,
                // where the default split would drop the two empty dates and parts[3] would throw.
                String[] parts = item.split(Descriptor.FIELD_SEPARATOR, -1);
                int type = custom ? Constants.DEFAULT_TYPE : Integer.parseInt(parts[0]);
                ranges.add(new PeriodRanges(Integer.parseInt(parts[1]), type, descriptor.parseDate(parts[3]),
                        descriptor.parseDate(parts[4]), Boolean.parseBoolean(parts[2])));
            }
        } catch (Exception e) {
            return null;
        }
        return ranges;
    }

    private static LinkedList list(PeriodRanges range) {
        LinkedList ranges = new LinkedList();
        ranges.add(range);
        return ranges;
    }

    private static LinkedList toNow(GregorianCalendar start) {
        return range(start.getTime(), new Date(), true);
    }

    /** Whole or begun days from start to end, counted on the local clock so a 23 or 25 hour day counts once. */
    private static int days(Date start, Date end) {
        TimeZone zone = TimeZone.getDefault();
        // Each instant is shifted by its own zone offset so both are on local clock time; local
        // midnight to 23:59:59 gives (86399000 + 86399999) / 86400000 = 1 day.
        long localStart = start.getTime() + zone.getOffset(start.getTime());
        long localEnd = end.getTime() + zone.getOffset(end.getTime());
        return (int) ((localEnd - localStart + DAY - 1) / DAY);
    }

    private static GregorianCalendar today() {
        return dayOf(new Date());
    }

    private static GregorianCalendar dayOf(Date day) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static Date startOfDay(Date day) {
        return dayOf(day).getTime();
    }

    private static Date endOfDay(Date day) {
        GregorianCalendar cal = dayOf(day);
        cal.add(Calendar.DATE, 1);
        cal.add(Calendar.SECOND, -1);
        return cal.getTime();
    }
}
