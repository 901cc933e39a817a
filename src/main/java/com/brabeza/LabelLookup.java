/*
 * Builds 200 labels once, when the class loads, from Page 001 to Page 200, so index 0 gives Page
 * 001; indexes outside 0 to 199 throw.
 */
package com.brabeza;

/**
 * The 200 pages a report can show, each with its label.
 */
public class LabelLookup {

    private static final LabelOverride[] descriptors = new LabelOverride[200];

    static {
        for (int i = 0; i < descriptors.length; i++) {
            descriptors[i] = new LabelOverride(String.format("Page %03d", i + 1));
        }
    }

    public static LabelOverride getDescriptor(int index) {
        return descriptors[index];
    }
}
