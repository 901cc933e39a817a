/*
 * Lists the units in index order; fromIndex turns an index into its unit, so 0 gives DAY and
 * indexes past 4 throw.
 */
package com.brabeza;

/**
 * The units an amount is counted in, in the order of the data entry panel's unit choices.
 */
public enum Unit {
    DAY, WEEK, MONTH, QUARTER, YEAR;

    public static Unit fromIndex(int index) {
        return values()[index];
    }
}
