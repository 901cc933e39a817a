/*
 * Looks up replacement labels in a map keyed by page index.
 */
package com.brabeza;

import java.util.Map;

/**
 * The labels given in place of the pages' own labels, by page index.
 */
public class LabelOverrides {

    private final Map<Integer, LabelOverride> overrides;

    public LabelOverrides(Map<Integer, LabelOverride> overrides) {
        this.overrides = overrides;
    }

    public LabelOverride getOverride(int index) {
        // Gives null for a page index the map does not hold.
        return overrides.get(index);
    }
}
