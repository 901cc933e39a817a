/*
 * Holds period codes; DATE, with value 1, stands for a single date.
 */
package com.brabeza.entry;

/**
 * What a single date selector asks for.
 */
public class Period {

    public static final int DATE = 1;
}
