/*
 * Static helpers shared across the package. unitNames is filled once, when the class loads, with
 * each Unit constant's name in declaration order.
 */
package com.brabeza.entry;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import com.brabeza.Unit;

/**
 * Shared string helpers. The program's own strings are blank in this source, so decode and lookup
 * hand back what they are given.
 */
public class StringDecoder {

    /** Always 0: the program's alternate control flow stays off. */
    public static int mode = 0;
    public static final String separator = File.separator;
    public static final Vector unitNames = new Vector();

    static {
        for (Unit unit : Unit.values()) {
            unitNames.add(unit.name());
        }
    }

    public static String decode(String text) {
        return text;
    }

    public static String lookup(String text) {
        return text;
    }

    public static int indexOf(String[] items, String item) {
        // Items are matched with equals, and an absent item gives -1.
        return Arrays.asList(items).indexOf(item);
    }
}
