/*
 * Carries three date display settings from Descriptor to their readers; all are set once in the
 * constructor and never change.
 */
package com.brabeza;

/**
 * How a file shows its dates: the date mode, the index of its date pattern and its time unit.
 */
public class DateOptions {

    private final boolean secondMode;
    private final int formatIndex;
    /**
     * The time unit by name, as Descriptor fills it from Unit.name().
     */
    private final String unit;

    public DateOptions(boolean secondMode, int formatIndex, String unit) {
        this.secondMode = secondMode;
        this.formatIndex = formatIndex;
        this.unit = unit;
    }

    public boolean isSecondMode() {
        return secondMode;
    }

    public int getFormatIndex() {
        return formatIndex;
    }

    public String getUnit() {
        return unit;
    }
}
