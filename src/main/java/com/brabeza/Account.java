/*
 * Holds an account's values in one array, read back by fixed index: 0 the id as a Long, 1 the
 * title, 2 the opening date.
 */
package com.brabeza;

import java.io.Serializable;
import java.util.Date;

/**
 * An account: its id, its title and its fields (0 the id, 1 the title, 2 the date it was opened).
 */
public class Account implements Serializable {

    private final Object[] fields;

    public Account(long id, String title, Date opened) {
        fields = new Object[]{Long.valueOf(id), title, opened};
    }

    public long getId() {
        return ((Long) fields[0]).longValue();
    }

    public String getTitle() {
        return (String) fields[1];
    }

    /**
     * Any index outside 0 to 2 throws.
     */
    public Object getField(int index) {
        return fields[index];
    }
}
