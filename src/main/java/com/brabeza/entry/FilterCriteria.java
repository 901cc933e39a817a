/*
 * Holds a filter as a name and a list of field values, copying any list it is given. An empty name
 * marks the default filter, whose label is then built from its values.
 */
package com.brabeza.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A filter: its name and a value for each FilterField.
 */
public class FilterCriteria implements Serializable {

    private String name;
    private ArrayList values;

    public FilterCriteria(String name, ArrayList values) {
        this.name = name;
        // The list is copied, so later changes to the caller's list don't alter this filter; the
        // list that getValues returns is not a copy.
        this.values = new ArrayList(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getValues() {
        return values;
    }

    public void setValues(ArrayList values) {
        this.values = new ArrayList(values);
    }

    /** The name, or the values for an unnamed filter. */
    public String getLabel() {
        // With no name, the values [Open, Task] give "Open | Task"; every value must be a
        // CharSequence for join.
        return name.length() > 0 ? name : String.join(" | ", values);
    }

    /** An unnamed filter is the default one. */
    public boolean isDefault() {
        return name.length() == 0;
    }
}
