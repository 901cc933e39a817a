/*
 * Checks the factory methods of PeriodRanges, which return lists of date ranges with a start, an
 * end, an inclusive flag, a type and a day count. Day-based ranges must start at midnight and end
 * at the last whole second of their final day, and to-date ranges must end near the current time.
 * Text produced by a Descriptor must parse back to equal ranges. Tests that depend on the clock
 * compute their expectations from the current date, and the daylight-saving test swaps the default
 * time zone and restores it afterwards.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.TimeZone;

import org.junit.Test;

public class PeriodRangesTest {

    private final Descriptor descriptor = new Descriptor("");

    /**
     * Builds a date in the default time zone; months are zero-based as in Calendar, and the
     * milliseconds are set explicitly so the dates compare exactly with the code's.
     */
    private static Date at(int year, int month, int day, int hour, int minute, int second, int milli) {
        GregorianCalendar cal = new GregorianCalendar(year, month, day, hour, minute, second);
        cal.set(Calendar.MILLISECOND, milli);
        return cal.getTime();
    }

    private static GregorianCalendar midnight() {
        GregorianCalendar cal = new GregorianCalendar();
        // Rebuilds today from its year, month and day, so the hours, minutes, seconds and
        // milliseconds are all zero.
        cal.setTime(at(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0));
        return cal;
    }

    /**
     * Fails unless the list holds exactly one range, so every factory is also checked not to split
     * its result.
     */
    private static PeriodRanges only(LinkedList ranges) {
        assertEquals(1, ranges.size());
        return (PeriodRanges) ranges.getFirst();
    }

    private static void assertRange(Date start, Date end, boolean inclusive, PeriodRanges range) {
        assertEquals(start, range.getStart());
        assertEquals(end, range.getEnd());
        assertEquals(inclusive, range.isInclusive());
    }

    private static void assertToNow(GregorianCalendar start, LinkedList ranges) {
        PeriodRanges range = only(ranges);
        assertEquals(start.getTime(), range.getStart());
        // The end comes from the clock when the range is built, so it may lie up to five seconds
        // from the test's own reading.
        assertTrue(Math.abs(System.currentTimeMillis() - range.getEnd().getTime()) < 5000);
        assertTrue(range.isInclusive());
    }

    @Test
    public void dayRangesRunFromTheFirstMidnightToTheLastSecond() {
        Date first = at(2024, Calendar.FEBRUARY, 27, 15, 30, 10, 500);
        Date last = at(2024, Calendar.MARCH, 2, 8, 0, 0, 0);
        Date start = at(2024, Calendar.FEBRUARY, 27, 0, 0, 0, 0);
        // The end has zero milliseconds: it is the start of the last second, not the last
        // millisecond of the day.
        Date end = at(2024, Calendar.MARCH, 2, 23, 59, 59, 0);
        PeriodRanges between = only(PeriodRanges.between(first, last));
        assertRange(start, end, true, between);
        assertEquals(Constants.DEFAULT_TYPE, between.getType());
        PeriodRanges counted = only(PeriodRanges.countedBetween(first, last));
        assertRange(start, end, true, counted);
        assertEquals(PeriodRanges.COUNTED_TYPE, counted.getType());
        // Counted inclusively, and the leap year puts a 29th into February between the two ends,
        // so five days.
        assertEquals(5, counted.getCount());
        assertRange(at(2024, Calendar.FEBRUARY, 29, 0, 0, 0, 0), at(2024, Calendar.FEBRUARY, 29, 23, 59, 59, 0), true,
                only(PeriodRanges.singleDay(at(2024, Calendar.FEBRUARY, 29, 12, 0, 0, 0))));
    }

    @Test
    public void countedDaysFollowTheCalendarAcrossDaylightSavingChanges() {
        TimeZone zone = TimeZone.getDefault();
        // Berlin changes its clocks on the last Sunday of October and of March, so each span below
        // holds a 25-hour or a 23-hour day; the finally block restores the old zone for later
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // Three calendar days although one of them lasts 25 hours: the count must follow
            // dates, not elapsed hours.
            assertEquals(3, only(PeriodRanges.countedBetween(at(2025, Calendar.OCTOBER, 25, 12, 0, 0, 0), at(2025, Calendar.OCTOBER, 27, 12, 0, 0, 0))).getCount());
            // Equal ends on the change day itself count as one day, not zero.
            assertEquals(1, only(PeriodRanges.countedBetween(at(2025, Calendar.OCTOBER, 26, 12, 0, 0, 0), at(2025, Calendar.OCTOBER, 26, 12, 0, 0, 0))).getCount());
            // The spring change gives a 23-hour day, and the count must still be three.
            assertEquals(3, only(PeriodRanges.countedBetween(at(2025, Calendar.MARCH, 29, 12, 0, 0, 0), at(2025, Calendar.MARCH, 31, 12, 0, 0, 0))).getCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void toDateRangesStartOnTheirFirstDayAndEndNow() {
        GregorianCalendar week = midnight();
        // Steps back to the default locale's first day of the week, so the expectation follows
        // whatever week definition that locale uses.
        while (week.get(Calendar.DAY_OF_WEEK) != week.getFirstDayOfWeek()) {
            week.add(Calendar.DATE, -1);
        }
        assertToNow(week, PeriodRanges.weekToDate());
        GregorianCalendar month = midnight();
        month.set(Calendar.DAY_OF_MONTH, 1);
        assertToNow(month, PeriodRanges.monthToDate());
        // Cloned from the month's first midnight, so the quarter and the year also start on day 1
        // at midnight.
        GregorianCalendar quarter = (GregorianCalendar) month.clone();
        // Moves back to the quarter's first month: for May, month index 4, 4 % 3 is 1, so one
        // month back to April.
        quarter.add(Calendar.MONTH, -(month.get(Calendar.MONTH) % 3));
        assertToNow(quarter, PeriodRanges.quarterToDate());
        GregorianCalendar year = (GregorianCalendar) month.clone();
        year.set(Calendar.MONTH, Calendar.JANUARY);
        assertToNow(year, PeriodRanges.yearToDate());
    }

    @Test
    public void lastYearAndOtherPeriodLieOutsideTheCurrentYear() {
        int year = new GregorianCalendar().get(Calendar.YEAR);
        assertRange(at(year - 1, Calendar.JANUARY, 1, 0, 0, 0, 0), at(year - 1, Calendar.DECEMBER, 31, 23, 59, 59, 0), true,
                only(PeriodRanges.lastYear()));
        LinkedList other = PeriodRanges.otherPeriod();
        assertEquals(2, other.size());
        // Everything before this year: no start, and an exclusive end at this year's first
        // midnight, so that midnight itself is left out.
        assertRange(null, at(year, Calendar.JANUARY, 1, 0, 0, 0, 0), false, (PeriodRanges) other.get(0));
        // Everything after this year: starts at next year's first midnight and has no end.
        assertRange(at(year + 1, Calendar.JANUARY, 1, 0, 0, 0, 0), null, true, (PeriodRanges) other.get(1));
    }

    @Test
    public void formattedRangesParseBackUnchanged() {
        LinkedList ranges = PeriodRanges.countedBetween(at(2023, Calendar.MAY, 4, 9, 0, 0, 0), at(2023, Calendar.MAY, 9, 9, 0, 0, 0));
        // An open start and an exclusive end with non-zero milliseconds check that the text keeps
        // both the missing bound and the sub-second part.
        ranges.addAll(PeriodRanges.range(null, at(2023, Calendar.JUNE, 1, 12, 34, 56, 789), false));
        ranges.addAll(PeriodRanges.rangeOfKind(3, at(2023, Calendar.JULY, 1, 0, 0, 0, 0), null));
        String text = descriptor.format(ranges);
        LinkedList parsed = PeriodRanges.parse(text, false, descriptor);
        assertEquals(ranges.size(), parsed.size());
        for (int i = 0; i < ranges.size(); i++) {
            PeriodRanges expected = (PeriodRanges) ranges.get(i);
            PeriodRanges actual = (PeriodRanges) parsed.get(i);
            assertRange(expected.getStart(), expected.getEnd(), expected.isInclusive(), actual);
            assertEquals(expected.getType(), actual.getType());
            assertEquals(expected.getCount(), actual.getCount());
        }
        // Formatting the parsed list must give back the very same text, so format and parse undo
        // each other in both directions.
        assertEquals(text, descriptor.format(parsed));
    }

    @Test
    public void customTextKeepsItsDatesAsAPlainRange() {
        Date start = at(2023, Calendar.MAY, 4, 0, 0, 0, 0);
        Date end = at(2023, Calendar.MAY, 9, 23, 59, 59, 0);
        // With the flag set, the counted range's text comes back as a default-type range, yet its
        // dates and its six-day count, the fourth to the ninth with both ends included, survive.
        PeriodRanges range = only(PeriodRanges.parse(descriptor.format(PeriodRanges.countedRange(start, end)), true, descriptor));
        assertEquals(Constants.DEFAULT_TYPE, range.getType());
        assertEquals(6, range.getCount());
        assertRange(start, end, true, range);
    }

    @Test
    public void textOutOfFormParsesToNull() {
        // Text that is not a range list gives null, not an empty list.
        assertNull(PeriodRanges.parse("abc", false, descriptor));
        assertNull(PeriodRanges.parse("", false, descriptor));
    }
}
