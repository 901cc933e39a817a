/*
 * Checks that DatedNode.compareDate orders accounts by their opening date and returns exactly -1,
 * 1 or 0. The ids run against the dates, so an ordering by id would fail the test.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

import com.brabeza.Account;

public class DatedNodeTest {

    private static DatedNode opened(long id, int year) {
        // Month 5 is June in Calendar's zero-based months; every account opens on the same day of
        // its year.
        return new DatedNode(new Account(id, "a" + id, new GregorianCalendar(year, 5, 1).getTime()));
    }

    @Test
    public void comparesAccountsByTheDateTheyWereOpened() {
        DatedNode older = opened(9, 2019);
        DatedNode newer = opened(1, 2021);
        assertEquals(-1, older.compareDate(newer));
        assertEquals(1, newer.compareDate(older));
        // The same opening date with a different id compares as equal.
        assertEquals(0, newer.compareDate(opened(5, 2021)));
        // A null other node compares as equal instead of throwing.
        assertEquals(0, older.compareDate(null));
    }
}
