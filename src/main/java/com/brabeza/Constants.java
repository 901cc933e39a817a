/*
 * Holds shared numeric constants, such as the type code of plain ranges.
 */
package com.brabeza;

public class Constants {

    /** Type of a plain date range from its start to its end. */
    public static final int DEFAULT_TYPE = 0;
}
