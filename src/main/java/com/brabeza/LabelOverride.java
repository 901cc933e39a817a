/*
 * Wraps one fixed label string that can stand in for a page's label.
 */
package com.brabeza;

/**
 * A label given in place of a page's own label.
 */
public class LabelOverride {

    private final String label;

    public LabelOverride(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
